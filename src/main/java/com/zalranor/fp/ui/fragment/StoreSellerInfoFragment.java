/*
 * Shows a store's opening time, phone, address and a horizontal strip of pictures, all taken from
 * the "store" argument once the view is created. The picture names come from parsing the store's
 * image field as a JSON array. Tapping the phone icon opens a confirmation dialog, and confirming
 * places a call to the store's number. The presenter is created but not called in this fragment.
 */
package com.zalranor.fp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.StoreSellerInfoFragmentPresenter;
import com.zalranor.fp.ui.adapter.StorePicsAdapter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

public class StoreSellerInfoFragment extends BaseFragment<StoreSellerInfoFragmentPresenter> implements IBaseView {

    @Bind(R.id.tv_store_opentime)
    TextView tvStoreOpentime;
    @Bind(R.id.tv_store_phone)
    TextView tvStorePhone;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.rv_pics)
    RecyclerView rvPics;
    /**
     * Set in onViewCreated from the arguments. The call dialog reads the phone number from it.
     */
    private Store _store;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setVisibility(View.GONE);

        // Expects arguments that carry a "store" parcelable.
        _store = getArguments().getParcelable("store");

        // Appending "" turns each value into text, so a null field shows as the word null.
        tvStoreOpentime.setText(_store.storeOpenTime + "");
        tvStorePhone.setText(_store.storePhone + "");
        tvStoreAddress.setText(_store.storeAddress + "");

        Gson gson = new Gson();
        // Parsing with the raw ArrayList type gives a list of the JSON array's elements. For
        // example, ["a.jpg","b.jpg"] yields two names for the adapter.
        ArrayList<String> image_names = gson.fromJson(_store.storeImages, ArrayList.class);
        StorePicsAdapter storePicsAdapter = new StorePicsAdapter(getActivity(), image_names);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The pictures scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(linearLayoutManager);
        rvPics.setAdapter(storePicsAdapter);
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter=new StoreSellerInfoFragmentPresenter(getActivity(),this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_store_seller_info;
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields must be bound here, before onViewCreated fills them.
        View rootView=super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The call starts only after the user confirms. "android.intent.action.CALL" dials straight
     * away instead of opening the dialer. Any exception from starting the call, such as a missing
     * permission or no handler, is caught and shown as a toast.
     */
    @OnClick(R.id.iv_phone)
    public void onClick() {
        final MaterialDialog mMaterialDialog=new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("温馨提示");
        mMaterialDialog.setMessage("您确定要联系商家吗?");
        mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the call starts, so it does not stay on screen
                // behind the call.
                mMaterialDialog.dismiss();
                try{
                    Intent intent=new Intent("android.intent.action.CALL",
                            Uri.parse("tel:"+_store.storePhone));
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showLong("拨打失败!");
                }
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

}
