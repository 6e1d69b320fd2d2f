/*
 * Lists the chat groups the signed-in user has joined, and lets accounts with a high enough
 * storeStatus create new ones. loadGroupChat fetches the joined groups from the server on a worker
 * thread, then hands them to the adapter on the main thread. Pull-to-refresh, some group-change
 * events and a successful creation all lead back to that load through sv.callFresh. To create a
 * group, the user picks contacts; onActivityResult turns them into member ids and a joined name,
 * and creatGroup sends them to the server off the main thread. The group listener registered in
 * onCreate is removed in onDestroy.
 */
package com.zalranor.fp.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;
import cn.finalteam.toolsfinal.Logger;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Member;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.pick.PickerGroupContactsActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends AppCompatActivity implements BGAOnRVItemClickListener {
    /**
     * Request code passed to startActivityForResult in onClick and matched in onActivityResult.
     */
    private static final int GROPCONTACTS = 10001;

    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    // 创建群聊
    @Bind(R.id.ly_create_group_chat)
    LinearLayout lyCreateGroupChat;
    @Bind(R.id.sv)
    SpringView   sv;
    @Bind(R.id.rv)
    EmptyRecyclerView rv;

    /**
     * Read from the "store" extra in setUpExtras; it stays null when that extra is absent, as it
     * is for intents built by getIntent(Context).
     */
    private Store              mStore;
    private GroupChatAdapter   mGroupChatAdapter;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there; SDK callbacks post to it instead of touching views.
     */
    private MyHandler mMyHandler = new MyHandler();
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private EMGroupChangeListener mGroupChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        // Binding must come before the setUp calls, which all use the bound views.
        ButterKnife.bind(this);

        setUpTitlebar();
        setUpExtras();
        // setUpUI creates the adapter that loadGroupChat later fills, so it has to run first.
        setUpUI();
        // 获取群聊
        loadGroupChat();

        // Of these callbacks, only auto-accepted invitations and group destruction trigger a
        // refresh; the rest only log.
        mGroupChangeListener = new EMGroupChangeListener() {
            @Override
            public void onUserRemoved(String groupId, String groupName) {
                Logger.i(String.format("群ID[%s],群名[%s],群事件[%s]", groupId, groupName, "当前用户被管理员移除出群组"));
            }

            @Override
            public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
                Logger.i(String.format("群ID[%s],群名[%s],群事件[%s]", groupId, groupName, "收到加入群组的邀请"));
            }

            @Override
            public void onInvitationDeclined(String groupId, String invitee, String reason) {
                Logger.i(String.format("群ID[%s],Invitee[%s],Reason[%s],群事件[%s]", groupId, invitee, reason, "群组邀请被拒绝"));
            }

            @Override
            public void onAutoAcceptInvitationFromGroup(String groupId, String fromID, String reason) {
                EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
                Logger.i(String.format("群ID[%s],群名称[%s]fromID[%s],s2[%s]", groupId, emGroup.getGroupName(), fromID, reason, "自动通过群邀请"));
                // what = 1 matches MyHandler.MSG_CALLREFRESH, so the refresh runs on the main
                // thread.
                Message message = new Message();
                message.what = 1;
                mMyHandler.sendMessage(message);
            }

            @Override
            public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
                Logger.i(String.format("群ID[%s],群名[%s],Applyer[%s],Reason[%s],群事件[%s]", groupId, groupName, applyer, reason, "收到加群申请"));
            }

            @Override
            public void onApplicationAccept(String groupId, String groupName, String accepter) {
                Logger.i(String.format("群ID[%s],群名[%s],Accepter[%s],群事件[%s]", groupId, groupName, accepter, "加群申请被同意"));
            }

            @Override
            public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
                Logger.i(String.format("群ID[%s],群名[%s],decliner[%s],reason[%s],群事件[%s]", groupId, groupName, decliner, reason, "加群申请被拒绝"));
            }

            @Override
            public void onGroupDestroy(String groupId, String groupName) {
                Logger.i(String.format("群ID[%s],群名[%s],群事件[%s]", groupId, groupName, "群组被创建者解散"));
                Message message = new Message();
                message.what = 1;
                mMyHandler.sendMessage(message);
            }

            @Override
            public void onInvitationAccpted(String groupId, String inviter, String reason) {
                Logger.i(String.format("群ID[%s],Inviter[%s],Reason[%s],群事件[%s]", groupId, inviter, reason, "群组邀请被接受"));
            }

        };
        EMClient.getInstance().groupManager().addGroupChangeListener(mGroupChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the SDK from posting refreshes for an activity that is finishing.
        EMClient.getInstance().groupManager().removeGroupChangeListener(mGroupChangeListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GROPCONTACTS:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen contacts under "members"; data is used without
                    // a null check, so a RESULT_OK reply must carry that list.
                    ArrayList<Member> members = data.getParcelableArrayListExtra("members");
                    for (Member member : members) {
                        DebugUtil.i(String.format("Member_Name:%s + Member_EMID:%s ", member.getUsername(), member.getPhoneNum()));
                    }
                    final String[] allMembers = new String[members.size()];
                    StringBuffer groupname = new StringBuffer();
                    // allMembers holds each member's phone number as the group member id, in list
                    // order. The name joins the trimmed usernames with "、" and skips it after the
                    // last index, e.g. Ann, Bo, Cy give "Ann、Bo、Cy".
                    for (Member member : members) {
                        int index = members.indexOf(member);
                        allMembers[index] = member.getPhoneNum();
                        groupname.append(member.getUsername().trim());
                        if (index < members.size() - 1) {
                            groupname.append("、");
                        }
                    }
                    final String groupNameText = groupname.toString();
                    // creatGroup makes a blocking server call, so it runs on a new thread; the
                    // toast and refresh go back through runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {
                            final EMGroup emGroup = creatGroup(groupNameText, "", allMembers, "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (emGroup != null) {
                                        ToastUtils.showShort("创建成功");
                                        // Starts the pull-to-refresh, whose listener reloads the
                                        // list so the new group shows up.
                                        sv.callFresh();
                                    } else {
                                        ToastUtils.showShort("创建失败");
                                    }
                                }
                            });
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Adds an empty Bundle, so setUpExtras sees extras but finds no "store", and mStore stays
     * null.
     */
    public static Intent getIntent(Context ctx) {
        Intent intent = new Intent(ctx, GroupChatActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    private void setUpTitlebar() {
        // Only the left button does anything; it closes the screen.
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

    public void setUpExtras() {
        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
        }
    }

    public void setUpUI() {
        // The create row is shown only when storeStatus is 4 or more; onClick checks the same
        // threshold again before opening the picker.
        if (PreferenceManagerUtil.getInstance().getAccount().storeStatus >= 4) {
            lyCreateGroupChat.setVisibility(View.VISIBLE);
        } else {
            lyCreateGroupChat.setVisibility(View.GONE);
        }
        // 设置RecyclerView管理器
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 设置adapter
        mGroupChatAdapter = new GroupChatAdapter(rv, R.layout.template_group_chat);
        // 设置分隔线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        rv.addItemDecoration(divider);
        rv.setAdapter(mGroupChatAdapter);
        // The empty view is handed to the list with its title set to the no-group-chats text.
        View viewForEmpty = findViewById(R.id.id_empty_view);
        ((TextView) viewForEmpty.findViewById(R.id.tv_empty_title)).setText("暂无群聊");
        rv.setEmptyView(viewForEmpty);
        mGroupChatAdapter.setOnRVItemClickListener(this);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                Logger.i("执行刷新");
                // The header closes at once rather than after the load; loadGroupChat returns
                // immediately, and the rows change later when its thread posts back.
                sv.onFinishFreshAndLoad();
                loadGroupChat();
            }

            @Override
            public void onLoadmore() {
                // There is no paging: load-more only closes the footer after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
    }

    public void loadGroupChat() {
        // The failure text is read here on the main thread, before the worker starts, because the
        // worker builds its error toast from it.
        final String failText = getResources().getString(R.string.Add_group_members_fail);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A blocking server call, hence the worker thread; the adapter is only touched
                    // inside runOnUiThread.
                    final List<EMGroup> grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result replaces the adapter's current rows, even when empty.
                            if (grouplist != null) {
                                mGroupChatAdapter.setData(grouplist);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception shows the failure text followed by the exception message, and
                    // the current rows stay as they are.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showShort(failText + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    @OnClick({R.id.ly_create_group_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            // 创建群聊
            case R.id.ly_create_group_chat:
                if (PreferenceManagerUtil.getInstance().getAccount().storeStatus >= 4) {
                    // The picker gets the account id as a string; its result comes back to
                    // onActivityResult under GROPCONTACTS.
                    startActivityForResult(PickerGroupContactsActivity.getIntent(getApplication(), String.valueOf(PreferenceManagerUtil.getInstance().getAccount().id)), GROPCONTACTS);
                }
                break;
            default:
                break;
        }
    }

    // 群聊详情点击事件
    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        // position indexes the adapter's current data, that is, the list from the last setData.
        EMGroup mEMGroup = mGroupChatAdapter.getItem(position);
        String mGroupId = mEMGroup.getGroupId();
        DebugUtil.i("mGroupId:" + mGroupId);
        EMClient.getInstance().chatManager().getConversation(mGroupId);
        Bundle args = new Bundle();
        // ChatActivity gets the group id under the "userId" key, together with the chatType set
        // below.
        args.putString("userId", mGroupId);
        // 群聊类型
        args.putInt("chatType", 2);
        Intent intent = new Intent();
        intent.putExtras(args);
        intent.setClass(this, ChatActivity.class);
        startActivity(intent);
    }

    /**
     * An inner class so it can reach sv; it acts only on what == 1.
     */
    private class MyHandler extends Handler {
        private static final int    MSG_CALLREFRESH = 1;
        private static final String MSG_KEY_CALLREFRESH    = "msg_key_callrefresh";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CALLREFRESH:
                    // 刷新列表
                    if (sv != null) {
                        sv.callFresh();
                    }
                    break;
            }
        }
    }


    /**
     * @param groupName   群组名称
     * @param desc        群组描述
     * @param allMembers  群组初始成员
     * @param reason      邀请成员加入的reason
     * @return 创建的群组, 失败时为null
     */
    public EMGroup creatGroup(String groupName, String desc, String[] allMembers, String reason) {
        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        // Groups created here allow at most 200 users and use the public open-join style.
        option.maxUsers = 200;
        // 公开群
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        EMGroup emgroup = null;
        try {
            // A blocking call, so callers must be off the main thread, as the worker in
            // onActivityResult is. On HyphenateException the trace is printed and null is
            // returned, which the caller reports as a failure.
            emgroup = EMClient.getInstance().groupManager().createGroup(groupName, desc, allMembers, reason, option);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return emgroup;
    }

    // 获取当前时间戳(七牛)
    public String getTime() {
        // 获取系统时间戳(秒)
        long time = System.currentTimeMillis() / 1000;
        // Integer division truncates to whole seconds; for example, 1234567 ms gives "1234".
        return String.valueOf(time);
    }

    /**
     * Rows are EMGroup objects, supplied through setData in loadGroupChat.
     */
    public class GroupChatAdapter extends BGARecyclerViewAdapter<EMGroup> {

        public GroupChatAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, EMGroup emGroup) {
            bgaViewHolderHelper.setText(R.id.tv_group_chat_name, (emGroup.getGroupName() != "") ? (emGroup.getGroupName()) : (""));
            ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_avatar);
            // The avatar URL is the FeiPuApp.qiniu prefix, then the group id, then a t query from
            // getTime. The URL changes every second, so Picasso treats each value as a new image
            // instead of reusing a cached one.
            String imgUrl = FeiPuApp.qiniu + emGroup.getGroupId() + "?t=" + getTime();
            // The placeholder shows while the image loads; the result is scaled to 100 by 100
            // pixels before it is set.
            Picasso.with(mContext).load(imgUrl).placeholder(R.mipmap.icon_group_chat_t).resize(100, 100).into(iv);
        }
    }
}
