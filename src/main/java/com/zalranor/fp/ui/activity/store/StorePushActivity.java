/*
 * Shows stored push messages in a pull-to-refresh list and lets the user open or delete them.
 * onCreate binds the views, sets up the SpringView, the list adapter and the empty view, then
 * calls refreshPushMessage. That method queries the database manager on an io thread and hands the
 * list to the adapter on the main thread. A tap opens the store an item names; a long press asks
 * for confirmation, deletes the row and triggers another refresh. The inner adapter fills each row
 * from a StorePush and loads its picture with Picasso.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.StorePush;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.hyphenate.util.DateUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;

import java.sql.Timestamp;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des: 推送消息界面
 */

public class StorePushActivity extends AppCompatActivity implements BGAOnRVItemClickListener, BGAOnRVItemLongClickListener {
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.rv)
    EmptyRecyclerView rv;
    /**
     * Created in onCreate; every callback below reads it, so they depend on onCreate having run
     * first.
     */
    StorePushAdapter mAdapter;

    /**
     * Builds an explicit intent to this screen; the attached bundle is empty and this activity
     * reads no extras.
     */
    public static Intent getIntent(Context ctx){
        Intent intent = new Intent(ctx, StorePushActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_push);
        // Must follow setContentView so the bound ids exist in the inflated layout; until then
        // titlebar, sv and rv are null.
        ButterKnife.bind(this);
        titlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The pull animation is closed at once, before the query returns; the list itself
                // changes later in onNext.
                sv.onFinishFreshAndLoad();
                refreshPushMessage();
            }

            @Override
            public void onLoadmore() {
                // Load-more has no data source here; it only closes the footer after one second.
                // The Handler is created on the main thread, so the Runnable runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        sv.setHeader(new DefaultHeader(StorePushActivity.this));
        sv.setFooter(new DefaultHeader(StorePushActivity.this));
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new StorePushAdapter(rv, R.layout.viewholder_store_push);
        rv.setAdapter(mAdapter);

        // The empty view comes from the activity layout, gets its title text and is handed to rv
        // as its empty view.
        View view = findViewById(R.id.id_empty_view);
        TextView tvEmptyTitle = (TextView) view.findViewById(R.id.tv_empty_title);
        tvEmptyTitle.setText("暂无推送消息");
        rv.setEmptyView(view);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);

        // Initial load, so the list is filled without waiting for a pull.
        refreshPushMessage();
    }

    /**
     * 刷新推送消息
     */
    public void refreshPushMessage() {
        ATDbManager atDbManager = FeiPuApp.getApplication().getAtDbManager();
        Observable<List<StorePush>> listObservable = atDbManager.queryStorePush();
        // The query runs on an io thread and the result is delivered on the main thread because
        // setData touches views. Errors are only logged, so the list keeps whatever items it
        // showed before.
        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<StorePush>>() {
            @Override
            public void onCompleted() {
                DebugUtil.i("storePushes.onCompleted():");
            }

            @Override
            public void onError(Throwable e) {
                DebugUtil.i("storePushes.onError():");
            }

            @Override
            public void onNext(List<StorePush> storePushes) {
                // A null or empty result clears the adapter's current items.
                mAdapter.setData(storePushes);
            }
        });
    }

    public class StorePushAdapter extends BGARecyclerViewAdapter<StorePush> {

        public StorePushAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, StorePush model) {

            // Timestamp's constructor treats the stored value as milliseconds since the epoch.
            Timestamp timestamp = new Timestamp(model.getTimestamp());
            viewHolderHelper.setText(R.id.tv_push_title, model.pushTitle)
                    .setText(R.id.tv_push_msg, model.pushMessage)
                    .setText(R.id.timestamp, DateUtils.getTimestampString(timestamp));
            ImageView ivAvatar = viewHolderHelper.getImageView(R.id.iv_avatar);
            // The image URL is FeiPuApp.qiniu with the item's picture path appended; centerInside
            // scales it to fit within 200 by 200 while keeping its aspect ratio.
            Picasso.with(FeiPuApp.mContext)
                    .load(FeiPuApp.qiniu + model.getPushPic())
                    .resize(200, 200)
                    .centerInside()
                    .into(ivAvatar);
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The clicked position indexes straight into the adapter's list, and the store id and the
        // other id from that item go to StoreActivity.
        StorePush storePush = mAdapter.getItem(position);
        startActivity(StoreActivity.getIntent(this, storePush.getSid(), storePush.getPid()));
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, final int position) {
        // 弹出对话框，删除推送消息
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("消息推送");
        builer.setMessage("您确定要删除该推送消息吗?");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position was captured when the dialog opened, but the item is fetched only when
                // the user confirms.
                StorePush storePush = mAdapter.getItem(position);
                ATDbManager atDbManager = FeiPuApp.getApplication().getAtDbManager();
                // The row leaves the adapter only when the database reports at least one deleted
                // row. The bounds check covers a list that shrank while the dialog was open: with
                // three items and a later refresh leaving two, position 2 is skipped instead of
                // removed.
                if (atDbManager.delStorePush(storePush) > 0) {
                    if (position < mAdapter.getData().size()) {
                        mAdapter.removeItem(position);
                    }
                }
                // Starts a SpringView refresh, whose listener reloads from the database, so the
                // list matches stored data even when the removal above was skipped.
                sv.callFresh();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();

        // Reports the long press as handled.
        return true;
    }
}
