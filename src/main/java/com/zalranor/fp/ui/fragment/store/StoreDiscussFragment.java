/*
 * Shows one store's comments in the SUCCESS state in a paged, pull-to-refresh list, and lets a
 * logged-in user open the screen for writing a new comment. The store arrives through the fragment
 * arguments. onViewCreated wires the SpringView and the adapter and requests the first page, and
 * StoreDiscussPresenter answers through the IStoreDiscuss callbacks. The refresh and load-more
 * listeners share startIndex and isRefresh with onDiscussLoadedSuccess: a refresh replaces the
 * list, and a load-more appends to it. Each row shows the author, text, time, avatar and a
 * horizontal strip of pictures that opens the gallery.
 */
package com.zalranor.fp.ui.fragment.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Discuss;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.StoreDiscussPresenter;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.gallery.GalleryActivity;
import com.zalranor.fp.ui.activity.store.StoreSaveDiscussActivity;
import com.zalranor.fp.ui.adapter.PicTemplateAdapter;
import com.zalranor.fp.ui.fragment.BaseFragment2;
import com.zalranor.fp.ui.view.IStoreDiscuss;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺评论列表
 */
public class StoreDiscussFragment extends BaseFragment2<StoreDiscussPresenter> implements IStoreDiscuss {
    @Bind(R.id.myrecyclerView)
    RecyclerView myRecyclerView;
    @Bind(R.id.sv)
    SpringView sv;

        @Bind(R.id.btn_save_discuss)
    Button btnSaveDiscuss;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;

    private Store mStore;
    private DiscussAdapter discussAdapter;
    /**
     * Index of the next page to request. It is reset to 0 on refresh and raised by one after each
     * non-empty page; for example, after pages 0 and 1 come back with items it is 2.
     */
    private int startIndex = 0;
    /**
     * Tells the result callbacks whether an answer belongs to a refresh (replace the list, show
     * the empty view on failure) or a load-more (append, ignore failure).
     */
    private boolean isRefresh = true;

    /**
     * The list given to the adapter. After a refresh it is the very list returned for that page,
     * and later pages are added to that same object.
     */
    private List<Discuss> mDiscusses = new ArrayList<>();

    /**
     * The store is put into the arguments under "store", which onCreate reads back; arguments are
     * kept when the fragment is recreated.
     */
    public static StoreDiscussFragment newInstance(Context context, Store store) {
        StoreDiscussFragment newFragment = new StoreDiscussFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("store", store);
        newFragment.setArguments(mBundle);
        return newFragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoreDiscussPresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_store_comment;
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    /**
     * Only code 1002 shows its message as a short toast; every other code is ignored.
     */
    @Override
    public void doSomthing(String msg, int code) {
        switch (code) {
            case 1002:
                ToastUtils.showShort(msg);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is read from the arguments only while mStore is still unset, so a store
        // already held is kept.
        if (mStore == null) {
            if (getArguments() != null) {
                mStore = getArguments().getParcelable("store");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binding after the base class has inflated the root fills the @Bind fields used from
        // onViewCreated on; onDestroyView unbinds them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sv.setType(SpringView.Type.FOLLOW);//跟随模式
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The header is closed at once, before the request is made, so the indicator does
                // not wait for the response.
                sv.onFinishFreshAndLoad();
                isRefresh = true;
                startIndex = 0;
                // A refresh asks for page 0 of the store's comments in the SUCCESS state; both
                // values are turned into strings with String.format.
                mPresenter.findDiscussBySid(String.format("%s", mStore.id), String.format("%s", Discuss.DiscussState.SUCCESS.getState()), startIndex);
            }

            @Override
            public void onLoadmore() {
                sv.onFinishFreshAndLoad();
                isRefresh = false;
                // A load-more keeps startIndex, which already points past the last page that came
                // back with items.
                mPresenter.findDiscussBySid(String.format("%s", mStore.id), String.format("%s", Discuss.DiscussState.SUCCESS.getState()), startIndex);
            }
        });

        sv.setHeader(new DefaultHeader(getActivity()));
        // The footer is a DefaultHeader too.
        sv.setFooter(new DefaultHeader(getActivity()));
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        discussAdapter = new DiscussAdapter(myRecyclerView, R.layout.tp_store_discuss);
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        myRecyclerView.addItemDecoration(divider);
        myRecyclerView.setAdapter(discussAdapter);

        // The first page is requested only when a store was passed. isRefresh is still true at
        // this point, so the result replaces the list.
        if (mStore != null) {
            mPresenter.findDiscussBySid(String.format("%s", mStore.id), String.format("%s", Discuss.DiscussState.SUCCESS.getState()), startIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDiscussLoadedSuccess(List<Discuss> discusses) {
        // An empty page changes neither the list nor startIndex, so the next load-more asks for
        // the same page again. For example, with startIndex 2 and an empty answer, the next
        // request is page 2 again.
        if (discusses.size() > 0) {
            if (isRefresh) {
                mDiscusses = discusses;
                discussAdapter.setData(mDiscusses);

            } else {
                mDiscusses.addAll(discusses);
                discussAdapter.setData(mDiscusses);
            }
            startIndex++;
        }
        // The empty view is hidden after any successful answer, including one with no items.
        empty.setVisibility(View.GONE);
    }

    @Override
    public void onDiscussLoadedFaild() {
        // A failed load-more keeps the current list. Only a failed refresh clears the adapter and
        // shows the no-comments text.
        if (isRefresh) {
            discussAdapter.clear();//异常就设置空
            tvEmpty.setText("无相关评论");
            empty.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onAuditChange() {

    }

    @Override
    public void onTokenLoaded(QiNiuTokenData result) {

    }

    @Override
    public void onSaveDiscussSuccess(Discuss discuss) {

    }

    @Override
    public void onSaveDiscussFailed() {

    }


    @OnClick(R.id.btn_save_discuss)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_discuss:
                // Without a login, a dialog offers the login screen. Otherwise the store and the
                // saved account are passed to StoreSaveDiscussActivity.
                if (!PreferenceManagerUtil.getInstance().isLogin()) {
                    showDialog();
                }else {
                    startActivity(StoreSaveDiscussActivity.getIntent(getActivity(), mStore,PreferenceManagerUtil.getInstance().getAccount()));
                }

                break;
        }
    }




    /**
     * Adapter for the comment rows. Every bind builds the row's picture strip again with a new
     * PicTemplateAdapter.
     */
    public class DiscussAdapter extends BGARecyclerViewAdapter<Discuss> {

        public DiscussAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);

        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Discuss discuss) {
            final User mUser = discuss.users;

            // A missing author, content or date falls back to an empty string, so a recycled row
            // never keeps the previous comment's text.
            String username = (discuss != null && discuss.users != null) ? discuss.users.name : "";
            String content = (discuss != null && discuss.content != null) ? discuss.content : "";
            String datetime = (discuss != null && discuss.dateTime != null) ? discuss.dateTime : "";


            bgaViewHolderHelper.setText(R.id.tv_user_name, username)
                    .setText(R.id.tv_discuss_content, content)
                    .setText(R.id.tv_discuss_datetime, datetime);

            // With an author, the avatar URL is FeiPuApp.qiniu followed by the user's picture key,
            // with the default icon as placeholder. Without an author, the default icon itself is
            // loaded. Both are resized to 100 by 100 and center-cropped.
            if (discuss != null && discuss.users != null) {
                ImageView imageView = bgaViewHolderHelper.getView(R.id.iv_userhead);
                Picasso.with(getActivity()).load(FeiPuApp.qiniu + mUser.picture).placeholder(R.drawable.user_default_icon).resize(100, 100).centerCrop().into(imageView);

            }else {
                ImageView imageView = bgaViewHolderHelper.getView(R.id.iv_userhead);
                Picasso.with(getActivity()).load(R.drawable.user_default_icon).resize(100, 100).centerCrop().into(imageView);
            }

            RecyclerView recy = bgaViewHolderHelper.getView(R.id.recy_discuss_thumb);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy.setLayoutManager(linearLayoutManager);
            final PicTemplateAdapter imgAdapter = new PicTemplateAdapter(recy, R.layout.template_pic);
            recy.setAdapter(imgAdapter);


            Gson gson = new Gson();
            // discuss.picture holds a JSON array of picture keys. Gson returns null for a null
            // string, and then the strip stays empty. For example, ["a.jpg","b.jpg"] becomes
            // FeiPuApp.qiniu + "a.jpg" and FeiPuApp.qiniu + "b.jpg".
            ArrayList<String> mPicNames = gson.fromJson(discuss.picture, ArrayList.class);
            final ArrayList<String> links = new ArrayList<>();

            if (mPicNames != null && mPicNames.size() > 0) {
                for (String key : mPicNames) {
                    String link = FeiPuApp.qiniu + key;
                    links.add(link);
                }
                imgAdapter.setData(links);
            }


            // A tap passes the full link list, the tapped index and the tapped thumbnail to
            // toGallery, which uses the thumbnail for its place on screen.
            imgAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
                    String[] urls = links.toArray(new String[links.size()]);
                    toGallery(iv, urls, position);
                }
            });
        }
    }

    /**
     * Opens GalleryActivity at the given picture. The thumbnail's screen position and size travel
     * in the extras, so the gallery knows where the tapped image sits.
     */
    public void toGallery(ImageView v, String url[], int position) {
        int[] location = new int[2];
        // For example, a frame top of 48 and a screen y of 300 send 348 as PHOTO_SELECT_Y_TAG,
        // while below API 19 the unadjusted 300 is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4 以上通过可见窗口区域获取状态栏高度
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;//StatusBar的高度就是顶部非界面内容布局的高度
            v.getLocationOnScreen(location); //相对于屏幕左上角，界面元素 x、y 位置
            location[1] += statusBarHeight; //加上状态栏高度
        } else {
            v.getLocationOnScreen(location); //相对于屏幕左上角，界面元素 x、y 位置
        }
        v.invalidate();
        int width = v.getWidth();
        int height = v.getHeight();

        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("PHOTO_SOURCE_ID", url);
        intent.putExtras(bundle);
        intent.putExtra("PHOTO_SELECT_POSITION", position);


        intent.putExtra("PHOTO_SELECT_X_TAG", location[0]);
        intent.putExtra("PHOTO_SELECT_Y_TAG", location[1]);
        intent.putExtra("PHOTO_SELECT_W_TAG", width);
        intent.putExtra("PHOTO_SELECT_H_TAG", height);

        getActivity().startActivity(intent);
        // Passing 0 and 0 turns off the default enter and exit animations for this switch.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Asks the user to log in. Confirming dismisses the dialog and opens AccountLoginActivity;
     * cancelling only dismisses it.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请登录账号");
        builder.setMessage("请先登录账号再执行该操作");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), AccountLoginActivity.class));
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }



}
