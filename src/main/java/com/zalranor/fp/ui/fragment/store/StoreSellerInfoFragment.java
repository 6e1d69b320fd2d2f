/*
 * Shows one store's details: opening time, phone, address, description, a grid of store pictures,
 * a list of services and the latest notice. The Store arrives as a Parcelable under STORE in the
 * arguments and is read in onCreateView, right after the views are bound. onViewCreated sets up
 * the two lists, fills the text fields and asks the presenter for services and notices; the
 * presenter answers through the IStoreServiceActivity callbacks, which fill the service list and
 * the notice row. Picture URLs are built from a JSON array in the store's image field; tapping one
 * opens GalleryActivity with the thumbnail's screen bounds, the phone icon confirms and then
 * places a call, and the next icon scrolls the grid.
 */
package com.zalranor.fp.ui.fragment.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.data.entity.StoreService;
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.presenter.StoreSellerInfoFragmentPresenter;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.gallery.GalleryActivity;
import com.zalranor.fp.ui.adapter.StorePicTemplateAdapter;
import com.zalranor.fp.ui.adapter.StoreServiceAdapter;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyGridLayoutManager;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.ui.fragment.BaseFragment;
import com.zalranor.fp.ui.popupwindow.StoreInfoWindow;
import com.zalranor.fp.ui.view.IStoreServiceActivity;
import com.zalranor.fp.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选在门店的超市详情
 */
public class StoreSellerInfoFragment extends BaseFragment<StoreSellerInfoFragmentPresenter> implements BGAOnRVItemClickListener, IStoreServiceActivity {

    /**
     * Argument key for the Store parcelable; a bundle passed to newInstance needs the store under
     * this key for the page to show anything.
     */
    public final static String STORE = "store";

    private String mTitle = "Default";
    /**
     * Stays null until onCreateView finds a Store in the arguments.
     */
    private Store mStore = null;

    @Bind(R.id.tv_store_opentime)
    TextView tvStoreOpentime;
    @Bind(R.id.tv_store_phone)
    TextView tvStorePhone;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ly_store_pic)
    LinearLayout lyStorePic;
    @Bind(R.id.tv_store_desc)
    TextView tvStoreDesc;
    private LinearLayoutManager mLinearLayoutManager;
    private FullyGridLayoutManager mFullyGridLayoutManager;
    private FullyLinearLayoutManager mFullyLinearLayoutManager;
    private StorePicTemplateAdapter mAdapter;
    /**
     * Raw image names parsed from the store's JSON; replaced on each parse, and doNextPics uses
     * its size as the scroll limit.
     */
    private ArrayList<String> mPicNames = new ArrayList<>();
    /**
     * Full picture URLs in the same order as mPicNames; it is both the picture adapter's data and
     * the array handed to the gallery, so a grid position indexes the same URL in both.
     */
    private ArrayList<String> links = new ArrayList<>();

    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.iv_next)
    ImageView ivNext;

    @Bind(R.id.pg_service)
    SpinKitView pgService;
    @Bind(R.id.rv_storeservice)
    RecyclerView rvStoreservice;

    private StoreServiceAdapter mStoreServiceAdapter;
    @Bind(R.id.ly_store_service)
    LinearLayout lyStoreService;

    @Bind(R.id.tv_store_notice)
    TextView tvStoreNotice;
    @Bind(R.id.ly_store_notice)
    LinearLayout lyStoreNotice;

    /**
     * Built on the first tap of the notice row and reused for every later tap.
     */
    StoreInfoWindow mStoreInfoWindow;

    /**
     * Only attaches the bundle as arguments; the store inside it is read later in onCreateView.
     */
    public static StoreSellerInfoFragment newInstance(Context context, Bundle bundle) {
        StoreSellerInfoFragment newFragment = new StoreSellerInfoFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before anything touches the view fields, including the setup steps
        // in onViewCreated.
        ButterKnife.bind(this, rootView);
        // Without arguments mStore stays null and initViews skips displayStore.
        if (getArguments() != null) {
            mStore = getArguments().getParcelable(STORE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initVariables must run before initViews, because displayStore fills mAdapter, which
        // initVariables creates.
        this.initVariables();
        this.initViews();
        this.loadData();
        // Reads mStore.id directly, so a Store has to be in the arguments by now; the id goes as a
        // string, and the result arrives in onLoadStoreNoticeSuccess or onLoadStoreNoticeFailed.
        mPresenter.findAllNoticeBySid(String.format("%s", mStore.id));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // IStoreServiceActivity methods below.
        mPresenter = new StoreSellerInfoFragmentPresenter(getActivity(), this);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so any presenter callback that touches
        // them needs the view to be alive.
        ButterKnife.unbind(this);
    }

    /**
     * @desc 联系商家
     */
    public void doCall() {
        // Asks for confirmation before any call is placed; cancelling only closes the dialog.
        final AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle("拨打商家电话");
        builer.setMessage("您确定要联系商家吗 ? ");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // ACTION_CALL dials straight away; a refused permission or a missing handler
                    // throws, which is caught here and shown as a toast.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mStore.storePhone));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLong("拨打失败!");
                }
                // Runs after both a started call and a failure, so the dialog always closes.
                dialog.dismiss();
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    /**
     * 游客登录
     */
    public void doSignIn() {

        // Confirmation dialog; confirming opens AccountLoginActivity and cancelling only closes
        // it.
        final AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle("请登录账号");
        builer.setMessage("请先登录账号再执行该操作 ? ");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), AccountLoginActivity.class));
                dialog.dismiss();
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // The tapped item's iv_pic image is the thumbnail the gallery opens from; position indexes
        // links because the adapter was given that same list.
        ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
        String[] urls = (String[]) links.toArray(new String[links.size()]);
        this.toGallery(iv, urls, position);
    }

    /**
     * 跳入大图
     *
     * @param imageView
     * @param urls
     * @param position
     */
    public void toGallery(ImageView imageView, String[] urls, int position) {
        // Filled with the thumbnail's on-screen x and y, which the gallery receives as its start
        // point.
        int[] location = new int[2];

        // From API 19 the y coordinate also gets the top of the window's visible frame added; for
        // example a frame top of 72 and a thumbnail at y 400 give 472.
        if (Build.VERSION.SDK_INT >= 19) {
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            imageView.getLocationOnScreen(location);
            location[1] += statusBarHeight;
        } else {
            imageView.getLocationOnScreen(location);
        }

        imageView.invalidate();
        // Width and height go with the x and y below, so the gallery gets the thumbnail's full
        // bounds.
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        Bundle b = new Bundle();
        // The gallery reads the URL array and the selected position from these keys.
        b.putStringArray("PHOTO_SOURCE_ID", urls);
        intent.putExtras(b);
        intent.putExtra("PHOTO_SELECT_POSITION", position);
        intent.putExtra("PHOTO_SELECT_X_TAG", location[0]);
        intent.putExtra("PHOTO_SELECT_Y_TAG", location[1]);
        intent.putExtra("PHOTO_SELECT_W_TAG", width);
        intent.putExtra("PHOTO_SELECT_H_TAG", height);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(0, 0); //不设置进入退出动画
    }

    /**
     * 初始化各种变量
     */
    void initVariables() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Four columns per row; doNextPics moves ahead by four positions, one row.
        mFullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 4);
        // Item clicks on the picture grid come back to onRVItemClick.
        mAdapter = new StorePicTemplateAdapter(rv, R.layout.viewholder_store_pic);
        mAdapter.setOnRVItemClickListener(this);
        rv.setLayoutManager(mFullyGridLayoutManager);
        rv.setNestedScrollingEnabled(true);
        rv.setAdapter(mAdapter);


        // Adds a divider between service rows.
        rvStoreservice.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        FullyLinearLayoutManager manger = new FullyLinearLayoutManager(FeiPuApp.mContext);
        rvStoreservice.setLayoutManager(manger);

        mFullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mStoreServiceAdapter = new StoreServiceAdapter(rvStoreservice, R.layout.template_store_service);
        // This second setLayoutManager replaces the one set just above, so
        // mFullyLinearLayoutManager is the manager in use.
        rvStoreservice.setLayoutManager(mFullyLinearLayoutManager);
        rvStoreservice.setNestedScrollingEnabled(true);
        rvStoreservice.setAdapter(mStoreServiceAdapter);
    }

    void initViews() {
        // Both checks are needed: arguments can be present without a parcelable under STORE.
        if (getArguments() != null && mStore != null) {
            displayStore(mStore);
        }
    }

    /**
     * 加载各种数据
     */
    void loadData() {

    }

    void displayStore(final Store store) {
        if (mStore != null) {
            // A null value shows as empty text; otherwise the value is joined to an empty string
            // to turn it into text.
            tvStoreOpentime.setText(mStore.storeOpenTime == null ? "" : ("" + mStore.storeOpenTime));
            tvStorePhone.setText(mStore.storePhone == null ? "" : ("" + mStore.storePhone));
            tvStoreAddress.setText(mStore.storeAddress == null ? "" : ("" + mStore.storeAddress));
            tvStoreDesc.setText(mStore.storeDesc == null ? "" : ("" + mStore.storeDesc));
            //service
            mPresenter.quary(String.valueOf(mStore.id));
            try {
                // When the image field is null or empty, the picture section and links are left
                // untouched.
                if (!TextUtils.isEmpty(mStore.storeImages)) {
                    Gson gson = new Gson();
                    // Gson turns the JSON array into an ArrayList; malformed JSON throws and is
                    // caught below, leaving links as it was.
                    mPicNames = gson.fromJson(mStore.storeImages, ArrayList.class);
                    // An empty array hides the picture section; any names show it.
                    if (mPicNames != null && mPicNames.size() > 0) {
                        lyStorePic.setVisibility(View.VISIBLE);
                    } else {
                        lyStorePic.setVisibility(View.GONE);
                    }
                    if (mPicNames != null && mPicNames.size() > 0) {
                        links.clear();
                        // Each name gets the FeiPuApp.qiniu prefix; for ["a.jpg","b.jpg"] links
                        // becomes that prefix plus a.jpg, then plus b.jpg.
                        for (String key : mPicNames) {
                            links.add(FeiPuApp.qiniu + key);
                        }
                        mAdapter.setData(links);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void displayStorePics() {

    }

    void doNextPics() {
        // Example with 10 pictures: if position 3 is the last visible, 3 + 4 = 7 is within 10, so
        // the grid smooth-scrolls to 7; if position 8 is the last visible, 12 exceeds 10, so it
        // jumps straight to position 10.
        if (mFullyGridLayoutManager != null) {
            int mLastVisibleItemPosition = mFullyGridLayoutManager.findLastVisibleItemPosition();
            int mLastItemPosition = mPicNames.size();
            int mNextPosition = mLastVisibleItemPosition + 4;
            if (mNextPosition <= mLastItemPosition) {
                mFullyGridLayoutManager.smoothScrollToPosition(rv, null, mNextPosition);
            } else {
                mFullyGridLayoutManager.scrollToPosition(mLastItemPosition);
            }
        }
    }

    @OnClick({R.id.iv_phone, R.id.iv_next})
    public void onClick(View view) {
        // The ids here match those wired in the binder and in @OnClick; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_phone:
                doCall();
                break;
            case R.id.iv_next:
                doNextPics();
                break;
        }
    }

    //商家服务
    @Override
    public void onLoadStoreServiceSuccess(List<StoreService> storeServices) {
        // Clearing first makes each successful load replace the list instead of adding to it.
        mStoreServiceAdapter.clear();
        mStoreServiceAdapter.setData(storeServices);
    }

    @Override
    public void onLoadStoreServiceFailed() {

    }

    @Override
    public void onSaveStoreServiceSuccess() {

    }

    @Override
    public void onSaveStoreServiceFailed() {

    }

    @Override
    public void onDelStoreServiceSuccess() {

    }

    @Override
    public void onDelStoreServiceFailed() {

    }

    @Override
    public void onUpdateStoreServiceSuccess() {

    }

    @Override
    public void onUpdateStoreServiceFailed() {

    }

    //店铺公告
    @Override
    public void onLoadStoreNoticeSuccess(final List<StoreNotice> storeNoticeList) {
        // Only the first notice shows in the row; an empty list shows the no-notice text.
        tvStoreNotice.setText(storeNoticeList.size() < 1 ? "暂无公告" : storeNoticeList.get(0).noticeContent);
        //弹出更多公告
        setStoreInfoWindow(mStore, storeNoticeList);
    }

    /**
     * Each load replaces the row's click listener, but once the popup exists it keeps the store
     * and list from the tap that created it.
     */
    public void setStoreInfoWindow(final Store store, final List<StoreNotice> storeNoticeList) {
        lyStoreNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStoreInfoWindow == null) {
                    mStoreInfoWindow = new StoreInfoWindow(getActivity(), store, storeNoticeList);
                }
                // Shown over the fragment's root view, filling it vertically.
                mStoreInfoWindow.showAtLocation(getView(), Gravity.FILL_VERTICAL, 0, 0);
            }
        });
    }

    @Override
    public void onLoadStoreNoticeFailed() {
        // Only the text is set here; the row keeps whatever click listener an earlier successful
        // load attached.
        tvStoreNotice.setText("暂无公告");
    }
}
