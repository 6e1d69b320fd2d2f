/*
 * Lists a store's comments in the normal state so the store manager can approve or delete each
 * one, with pull-to-refresh and load-more paging. onCreate reads the Store from the "store" extra,
 * sets up SpringView and the adapter, then asks the presenter for page startIndex. The presenter
 * answers through the IStoreDiscuss callbacks, where isRefresh decides whether a page replaces or
 * extends mDiscusses, and startIndex advances after each non-empty page. Approve and delete
 * buttons confirm with a dialog, then send the comment id to the presenter; onAuditChange then
 * reloads from the first page. Tapping a thumbnail opens GalleryActivity with that image's screen
 * position and size.
 */
package com.zalranor.fp.ui.activity.store;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.gallery.GalleryActivity;
import com.zalranor.fp.ui.adapter.PicTemplateAdapter;
import com.zalranor.fp.ui.view.IStoreDiscuss;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreMangerDiscussActivity extends BasePresenterActivity<StoreDiscussPresenter> implements IStoreDiscuss {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.rv)
    EmptyRecyclerView rv;
    private Store mStore;
    /**
     * Sent as the page argument of findDiscussBySid and raised by one per non-empty page, so it
     * counts pages already loaded rather than items; after the first load and one load-more it is
     * 2.
     */
    private int startIndex = 0;//分页显示的起始索引
    /**
     * True while the pending request replaces the list (first load and pull-down refresh); false
     * for load-more, whose results are appended.
     */
    private boolean isRefresh = true;
    /**
     * On refresh this field is replaced by the presenter's list object itself, and later load-more
     * pages are appended to that object.
     */
    private List<Discuss> mDiscusses = new ArrayList<>();
    private StoreMangerDiscussAdapter mStoreMangerDiscussAdapter;

    @Override
    protected void initKProgressHUD() {
        // 这行语句重写屏蔽KProgressHUD显示
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoreDiscussPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_manger_discuss;
    }

    @Override
    public void onDiscussLoadedSuccess(List<Discuss> discusses) {
        // An empty page changes nothing: the list stays and startIndex does not advance, so the
        // next load-more asks for the same page again.
        if (discusses.size() > 0) {
            if (isRefresh) {//是否为下拉刷新
                mDiscusses = discusses;
                mStoreMangerDiscussAdapter.setData(mDiscusses);
            } else {//否为上拉加载
                mDiscusses.addAll(discusses);
                mStoreMangerDiscussAdapter.setData(mDiscusses);
            }
            // Advances only after data arrived, so a failed or empty load-more retries the same
            // page.
            startIndex++;
        }
    }

    @Override
    public void onDiscussLoadedFaild() {
        DebugUtil.i("onDiscussLoadedFaild()");
        // A failed refresh empties the adapter so stale rows are not kept; a failed load-more
        // leaves the rows already listed.
        if (isRefresh) {
            mStoreMangerDiscussAdapter.clear();
        }
    }

    @Override
    public void onAuditChange() {
        // Asks SpringView to refresh, which runs onRefresh below and reloads from page 0 after an
        // approve or delete.
        sv.callFresh();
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

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {
        // Only code 1002 shows its message as a toast; every other code is ignored.
        switch (code) {
            case 1002:
                ToastUtils.showShort(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("", true);
        toolbarTitle.setText("用户评论");

        DebugUtil.i("DiscussState.NORMAL = " + Discuss.DiscussState.NORMAL.getState());

        // The store arrives as the Parcelable put under "store" by getIntent(Context, Store);
        // without extras mStore stays null.
        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
        }

        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The spring animation is finished right away instead of waiting for the result;
                // the list changes only when the presenter calls back.
                sv.onFinishFreshAndLoad();
                isRefresh = true;
                // Paging restarts at page 0, and because isRefresh is set the result replaces the
                // whole list.
                startIndex = 0;
                // Store id and state are both sent as strings, and the state is always the NORMAL
                // state, so only comments in that state are requested.
                mPresenter.findDiscussBySid(String.format("%s", mStore.id), String.format("%s", Discuss.DiscussState.NORMAL.getState()), startIndex);
            }

            @Override
            public void onLoadmore() {
                sv.onFinishFreshAndLoad();
                // startIndex is left as is, since it already points past the last page that
                // returned data; isRefresh false makes the result append.
                isRefresh = false;
                mPresenter.findDiscussBySid(String.format("%s", mStore.id), String.format("%s", Discuss.DiscussState.NORMAL.getState()), startIndex);
            }
        });

        sv.setHeader(new DefaultHeader(this));
        // The footer uses the same DefaultHeader class as the header.
        sv.setFooter(new DefaultHeader(this));

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();

        rv.addItemDecoration(divider);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Each row uses tp_store_manger_discuss and is filled by fillData below.
        mStoreMangerDiscussAdapter = new StoreMangerDiscussAdapter(rv, R.layout.tp_store_manger_discuss);
        rv.setAdapter(mStoreMangerDiscussAdapter);


        // The empty view comes from the activity layout; its title is set before it is handed to
        // rv as its empty view.
        View viewForEmpty = findViewById(R.id.id_empty_view);

        TextView textView = (TextView) viewForEmpty.findViewById(R.id.tv_empty_title);
        textView.setText("暂无用户评论");

        rv.setEmptyView(viewForEmpty);
        // First load: startIndex is 0 and isRefresh is true, so the first page replaces the empty
        // list.
        mPresenter.findDiscussBySid(String.format("%s", mStore.id), String.format("%s", Discuss.DiscussState.NORMAL.getState()), startIndex);
    }

    /**
     * Puts the Store under the "store" key, the only extra onCreate reads.
     */
    public static Intent getIntent(Context context, Store store) {
        Intent intent = new Intent();
        intent.setClass(context, StoreMangerDiscussActivity.class);

        Bundle bundel = new Bundle();
        bundel.putParcelable("store", store);
        intent.putExtras(bundel);

        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow acts as back; the item is still passed on to super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 跳转到照片插件
     *
     * @param v 被点击View
     */
    public void toGallery(ImageView v, String[] urls, int position) {
        int[] location = new int[2];

        // From API 19 the status bar height (top of the visible display frame) is added to y;
        // below 19 the raw screen location is sent. For example, a thumbnail at y 400 under a 50
        // px status bar is sent as 450.
        if (Build.VERSION.SDK_INT >= 19) {
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // 获取状态栏高度
            int statusBarHeight = frame.top;
            // 获取成员位置
            v.getLocationOnScreen(location);
            location[1] += statusBarHeight;
        } else {
            v.getLocationOnScreen(location);
        }
        v.invalidate();
        //获取图片宽度
        int width = v.getWidth();
        int height = v.getHeight();
        Intent intent = new Intent(getActivity(), GalleryActivity.class);

        // 图片源数据地址路径
        Bundle b = new Bundle();
        // The URL array goes in a Bundle; position, coordinates and size go in separately as plain
        // int extras under the PHOTO_* keys.
        b.putStringArray("PHOTO_SOURCE_ID", urls);
        intent.putExtras(b);

        // 当前选择图片的位置
        intent.putExtra("PHOTO_SELECT_POSITION", position);
        // 当前图片的x坐标
        intent.putExtra("PHOTO_SELECT_X_TAG", location[0]);
        // 当前图片的Y坐标
        intent.putExtra("PHOTO_SELECT_Y_TAG", location[1]);
        // 当前图片的宽度
        intent.putExtra("PHOTO_SELECT_W_TAG", width);
        // 当前图片的高度
        intent.putExtra("PHOTO_SELECT_H_TAG", height);

        getActivity().startActivity(intent);
        // Passing 0, 0 turns off the default window transition animation for the gallery.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Returns this activity so the adapter and click listeners can pass it as a Context.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * An inner, non-static class, so each row can reach mPresenter and toGallery of the enclosing
     * activity.
     */
    public class StoreMangerDiscussAdapter extends BGARecyclerViewAdapter<Discuss> {

        public StoreMangerDiscussAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, final Discuss discuss) {
            final User mUser = discuss.users;
            // A missing user, content or date is shown as empty text.
            String username = discuss != null && discuss.users != null ? discuss.users.name : "";
            String content = discuss != null && discuss.content != null ? discuss.content : "";
            String datetime = discuss != null && discuss.dateTime != null ? discuss.dateTime : "";
            bgaViewHolderHelper
                    .setText(R.id.tv_user_name, username)
                    .setText(R.id.tv_discuss_content, content)
                    .setText(R.id.tv_discuss_datetime, datetime);

            // With a user, the avatar loads from FeiPuApp.qiniu plus the user's picture name,
            // showing the default icon until then; without a user the default icon itself is
            // loaded. Both are resized to 100×100 px and centre-cropped.
            if (discuss != null && discuss.users != null) {
                ImageView imageView = bgaViewHolderHelper.getView(R.id.iv_userhead);
                Picasso.with(StoreMangerDiscussActivity.this.getActivity())
                        .load(FeiPuApp.qiniu + mUser.picture)
                        .placeholder(R.drawable.user_default_icon)
                        .resize(100, 100)
                        .centerCrop()
                        .into(imageView);
            } else {
                ImageView imageView = bgaViewHolderHelper.getView(R.id.iv_userhead);
                Picasso.with(StoreMangerDiscussActivity.this.getActivity())
                        .load(R.drawable.user_default_icon)
                        .resize(100, 100)
                        .centerCrop()
                        .into(imageView);
            }

            // Every bind gives the row's thumbnail strip a new horizontal layout manager and
            // PicTemplateAdapter, because row views are recycled between comments.
            RecyclerView recy = bgaViewHolderHelper.getView(R.id.recy_discuss_thumb);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StoreMangerDiscussActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy.setLayoutManager(linearLayoutManager);
            PicTemplateAdapter imgAdapter = new PicTemplateAdapter(recy, R.layout.template_pic);
            recy.setAdapter(imgAdapter);

            Gson gson = new Gson();
            // discuss.picture holds a JSON array of image names, and each name gets the
            // FeiPuApp.qiniu prefix; ["a.jpg","b.jpg"] becomes qiniu+"a.jpg" and qiniu+"b.jpg".
            // With no names the strip adapter gets no data.
            ArrayList<String> mPicNames = gson.fromJson(discuss.picture, ArrayList.class);
            final ArrayList<String> links = new ArrayList<>();

            if (mPicNames != null && mPicNames.size() > 0) {
                for (String key : mPicNames) {
                    links.add(FeiPuApp.qiniu + key);
                }
                imgAdapter.setData(links);
            }

            // links is captured per row, so a tap opens the gallery with this comment's images at
            // the tapped index.
            imgAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
                    String[] urls = new String[links.size()];
                    links.toArray(urls);
                    toGallery(iv, urls, position);
                }
            });

            Button btnPassDiscuss = bgaViewHolderHelper.getView(R.id.btn_pass_discuss);
            Button btnDelDiscuss = bgaViewHolderHelper.getView(R.id.btn_del_discuss);
            // Approve: after confirmation the comment id is sent as a string to AuditSuccess;
            // cancelling only closes the dialog.
            btnPassDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builer = new AlertDialog.Builder(StoreMangerDiscussActivity.this);
                    builer.setTitle("审核评论");
                    builer.setMessage("审核通过后，店铺将显示该评论！");

                    builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.AuditSuccess(discuss.id+"");
                        }
                    });

                    builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builer.create();
                    dialog.show();
                }
            });
            // Delete follows the same confirm pattern but sends the id to AuditFail.
            btnDelDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builer = new AlertDialog.Builder(StoreMangerDiscussActivity.this);
                    builer.setTitle("删除评论");
                    builer.setMessage("删除评论，店铺将不再显示该评论！");

                    builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.AuditFail(discuss.id+"");
                        }
                    });

                    builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builer.create();
                    dialog.show();
                }
            });
        }
    }
}
