/*
 * Shows the members of one chat group in a scrolling list. onCreate binds the views and wires the
 * title bar. It then reads the group id from the launching intent, looks the group up in the local
 * Hyphenate group manager, and builds the list from the group's member ids. Each row turns a
 * member id into a nick and avatar through the EaseUI profile provider. A subscription on the
 * RxBus "evenEMMessage" channel redraws the list when a "getUserProfile" message arrives, and
 * onDestroy cancels that subscription.
 */
package com.zalranor.fp.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;
import com.tubb.smrv.SwipeMenuRecyclerView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 聊天群查看所有群成员
 *
 */
public class GroupChatAllMemberActivity extends AppCompatActivity {
    /**
     * Null when the intent had no extras or the group manager knows no group with the given id;
     * the list then stays empty.
     */
    private EMGroup mGroup;
    private static final String GROUPID = "groupid";
    private String mGroupID = "";
    private MemberAdapter mMemberAdapter;
    /**
     * Kept so onDestroy can cancel it; otherwise the bus would keep calling into this activity
     * after it is gone.
     */
    private Subscription mEvenMessageSubscription;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.myrecyclerView)
    SwipeMenuRecyclerView myrecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_all_member);
        ButterKnife.bind(this);
        setUpTitlebar();
        // Must run before setUpUI, which reads mGroup to fill the adapter.
        setUpExtras();
        setUpUI();
    }

    @Override
    protected void onDestroy() {
        if (mEvenMessageSubscription != null && !mEvenMessageSubscription.isUnsubscribed()) {
            mEvenMessageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void setUpUI() {
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh has nothing to reload, so the header is closed at once.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The Handler is created on the main thread, so the footer closes there about one
                // second after load-more starts; no data is added.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
        final DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_200)
                .build();
        mMemberAdapter = new MemberAdapter(myrecyclerView, R.layout.t_member);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myrecyclerView.addItemDecoration(divider);

        myrecyclerView.setAdapter(mMemberAdapter);
        // Member ids come from the locally cached EMGroup; no server call is made here.
        if (mGroup != null)
            mMemberAdapter.setData(mGroup.getMembers());

        Observable<String> evenMessageObservable = RxBus.get().register("evenEMMessage", String.class);
        mEvenMessageSubscription = evenMessageObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                        // Other messages on this channel are ignored. On this one every row is
                        // rebound, so profiles fetched since the list was drawn replace the
                        // fallback names and images.
                        if ("getUserProfile".equals(s)) {
                            if (mMemberAdapter != null) {
                                mMemberAdapter.notifyDataSetChanged();
                                myrecyclerView.refreshDrawableState();
                            }
                        }

                    }
                });
    }

    private void setUpExtras() {
        if (getIntent().getExtras() != null) {
            mGroupID = getIntent().getExtras().getString(GROUPID);
            mGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);
        }
    }


    private void setUpTitlebar() {
        titlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }
        });

    }

    /**
     * Builds the intent that opens this screen; groupId goes under the "groupid" extra that
     * setUpExtras reads back.
     */
    public static Intent getIntent(Context ctx, String groupId) {
        Intent intent = new Intent(ctx, GroupChatAllMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(GROUPID, groupId);
        intent.putExtras(bundle);
        return intent;
    }

    public class MemberAdapter extends BGARecyclerViewAdapter<String> {
        public MemberAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, String cellphone) {
            // Null when the provider has no profile for this id, which is handled by the last
            // branch.
            EaseUser easeUser = EaseUI.getInstance().getUserProfileProvider().getUser(cellphone);
            ImageView iv = viewHolderHelper.getImageView(R.id.iv_member_thumb);
            if (easeUser != null) {
                viewHolderHelper.setText(R.id.tv_member_name, easeUser.getNick());
                // Only a non-empty avatar URL is loaded; the default user icon shows while it
                // downloads.
                if (easeUser.getAvatar() != null && !"".equals(easeUser.getAvatar())) {
                    Picasso.with(FeiPuApp.mContext).load(easeUser.getAvatar()).placeholder(R.drawable.user_default_icon)
                            .resize(200, 200).centerCrop()
                            .into(iv);
                } else {
                    // error() shows the launcher icon if the default head image cannot be loaded.
                    Picasso.with(FeiPuApp.mContext).load(R.mipmap.me_defaulthead_male).error(R.drawable.ic_launcher)
                            .resize(200, 200).centerCrop()
                            .into(iv);
                }
            } else {
                // Unknown member: the raw id is shown as the name, with the default head image.
                viewHolderHelper.setText(R.id.tv_member_name, cellphone);
                Picasso.with(FeiPuApp.mContext).load(R.mipmap.me_defaulthead_male).error(R.drawable.ic_launcher)
                        .resize(200, 200).centerCrop()
                        .into(iv);
            }
        }
    }
}
