/*
 * Shows and edits one chat group of the EMClient group manager: its name, member grid, avatar,
 * message blocking and local history, plus leaving or destroying the group. onCreate reads the
 * group id, starts a background fetch of the group from the server, requests an upload token and
 * subscribes to "evenEMMessage" bus events. Most blocking group-manager calls run on new threads
 * and send view changes back through runOnUiThread or mHandler. The child screens for renaming,
 * adding and removing members report back through onActivityResult, which sends the change to the
 * server or rereads the group. mGroupID, mGroup, the adapter and mToken are shared by all of these
 * paths.
 */
package com.zalranor.fp.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.allen.library.SuperTextView;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.HXRestApi;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.HXAddGroupResponse;
import com.zalranor.fp.data.HXTokenResponse;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.HXRequestBody;
import com.zalranor.fp.data.entity.Member;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.pick.PickerGroupContactsActivity;
import com.zalranor.fp.ui.adapter.MemberRecyclerViewAdapter;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupChatDetailActivity extends AppCompatActivity implements MemberRecyclerViewAdapter.RecyclerViewAdapterListener{
    /**
     * Request codes for the child screens. onActivityResult acts on a code only when it arrives
     * together with RESULT_OK.
     */
    private static final int UPDATEGROUPNAME = 1001;
    private static final int PICK_MENBER = 1002;
    private static final int REMOVEMENBER = 1003;
    /**
     * The what value of the Message sent to mHandler after members are added.
     */
    public static int REFRESHDATA = 1;
    /**
     * Key under which getIntent stores the group id. setUpExtras reads the same key written as a
     * literal, so the two must stay equal.
     */
    private static final String GROUPID = "groupid";
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.myrecyclerView)
    RecyclerView myrecyclerView;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    @Bind(R.id.stv_group_chat_avatar)
    SuperTextView stvGroupChatAvatar;
    @Bind(R.id.stv_group_chat_name)
    SuperTextView stvGroupChatName;
    @Bind(R.id.stv_group_chat_num)
    SuperTextView stvGroupChatNum;
    @Bind(R.id.stv_group_chat_del_conversation)
    SuperTextView stvGroupChatDelConversation;
    @Bind(R.id.sw_blockgroup_message)
    Switch swBlockgroupMessage;
    /**
     * Stays empty unless setUpExtras finds extras. Every group-manager call, the token request and
     * the avatar key use this value.
     */
    private String mGroupID = "";
    /**
     * Replaced whenever the group is fetched or reread. The server fetch writes it on the UI
     * thread.
     */
    private EMGroup mGroup;
    /**
     * Created only after a successful group fetch. The bus subscriber checks it for null because
     * events can arrive before that fetch finishes.
     */
    private MemberRecyclerViewAdapter mMemberRecyclerViewAdapterr;
    private Store mStore;
    /**
     * Upload token for the avatar, null until a token response with a non-null result arrives.
     * uplasdGroupAvatar opens the gallery only once it is set.
     */
    private String mToken;
    /**
     * Kept so onDestroy can stop bus delivery.
     */
    private Subscription mProfileSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_detail);
        // Binding has to happen before setUpExtras and setUpTitlebar, because both use the bound
        // views.
        ButterKnife.bind(this);
        setUpExtras();
        setUpTitlebar();
        // setUpExtras has already set mGroupID at this point, because it assigns the id before
        // starting its worker thread.
        getQiNiuToken3(mGroupID);
        Observable<String> addOb0 = RxBus.get().register("evenEMMessage", String.class);
        // Events are observed on the main thread because the handler touches the adapter and the
        // recycler view.
        mProfileSubscription = addOb0.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(String eventName) {
                        // Only "getUserProfile" triggers a redraw of the rows already shown. The
                        // group is not fetched again, and all other event names are ignored.
                        if("getUserProfile".equals(eventName) && mMemberRecyclerViewAdapterr != null){
                            mMemberRecyclerViewAdapterr.notifyDataSetChanged();
                            myrecyclerView.refreshDrawableState();
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from calling a subscriber that uses this activity's views
        // after the activity is destroyed.
        if (mProfileSubscription != null) {
            mProfileSubscription.unsubscribe();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==UPDATEGROUPNAME && resultCode==RESULT_OK){
            // Reads the group from the local group manager cache rather than the server, to show
            // the name the rename screen set.
            mGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);
            stvGroupChatName.setRightString(String.format("%s",mGroup.getGroupName()));
        }else if(requestCode == PICK_MENBER && resultCode==RESULT_OK){
            // The picker returns Member parcelables. Each member's phone number serves as that
            // user's id in the group calls.
            ArrayList<Member> members = data.getParcelableArrayListExtra("members");
            ArrayList<String> result = new ArrayList<String>();
            for (Member member:members){
                result.add(member.getPhoneNum());
            }
            // The array is sized from result and filled at each member's first index in members.
            // For example, members [A, B, C] give [A's phone, B's phone, C's phone].
            String[] allMembers = new String[result.size()];
            for (Member member:members){
                int index = members.indexOf(member);
                allMembers[index] = member.getPhoneNum();
            }
            /**添加群成员,远程服务器*/
            addMembersToGroup(allMembers);
        }else if(requestCode ==REMOVEMENBER && resultCode == RESULT_OK){
            // Removals run one at a time on a worker thread because each call blocks. An id that
            // fails is logged and the loop moves on to the next id.
            final ArrayList<String> memberids = data.getStringArrayListExtra("del_members");
            new Thread(new Runnable() {
                public void run() {
                    for(String member_id:memberids){
                        try {
                            EMClient.getInstance().groupManager().removeUserFromGroup(mGroupID,member_id);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    // After the loop, the member list is reread from the local cache on the UI
                    // thread and passed to the existing adapter.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);
                            mMemberRecyclerViewAdapterr.setmMembers(mGroup.getMembers());
                        }
                    });
                }
            }).start();

        }
    }
    private void setUpExtras() {
        // With no extras, mGroupID stays empty, no fetch starts, and the views keep their layout
        // defaults.
        if(getIntent().getExtras()!= null){
            mGroupID = getIntent().getExtras().getString("groupid");
            new Thread(
                    new Runnable() {
                        public void run() {
                            try {
                                // getGroupFromServer waits on the network, so it runs off the UI
                                // thread. Its result reaches the views only inside runOnUiThread.
                                final EMGroup group=EMClient.getInstance().groupManager().getGroupFromServer(mGroupID);                 //需异步处理
                                runOnUiThread(
                                        new Runnable() {
                                            public void run() {
                                                // A null group leaves the screen unchanged. An
                                                // exception goes to the empty handler below.
                                                if(group!=null){
                                                    mGroup = group;
                                                    stvGroupChatName.setRightString(String.format("%s",mGroup.getGroupName()));
                                                    stvGroupChatNum.setLeftString(String.format("全部人数(%s)",mGroup.getMembers().size()));
                                                    setGroupAvatar(mGroup.getGroupId());
                                                    // setChecked runs before any listener is attached,
                                                    // so loading the current state does not call
                                                    // setGroupMessageBlocked. Only changes the user
                                                    // makes afterward reach the server.
                                                    swBlockgroupMessage.setChecked(mGroup.isMsgBlocked());
                                                    swBlockgroupMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                            setGroupMessageBlocked(isChecked);
                                                        }
                                                    });
                                                    // The adapter receives the group in its constructor
                                                    // and then the member list. GridLayoutManager places
                                                    // four members on each row.
                                                    mMemberRecyclerViewAdapterr = new MemberRecyclerViewAdapter(mGroup);
                                                    myrecyclerView.setLayoutManager(new GridLayoutManager(GroupChatDetailActivity.this,4));
                                                    myrecyclerView.setAdapter(mMemberRecyclerViewAdapterr);
                                                    mMemberRecyclerViewAdapterr.setmMembers(mGroup.getMembers());
                                                    mMemberRecyclerViewAdapterr.setRecyclerViewAdapterListener(GroupChatDetailActivity.this);
                                                    // The view at index 7 of the name row is visible
                                                    // only to the owner. onClick shows or hides it with
                                                    // the same test.
                                                    if(isGroupOwner()){
                                                        stvGroupChatName.getView(7).setVisibility(View.VISIBLE);
                                                    }else {
                                                        stvGroupChatName.getView(7).setVisibility(View.GONE);
                                                    }

                                                }
                                            }
                                        }
                                );
                            } catch (Exception e) {
                                runOnUiThread(
                                        new Runnable() {
                                            public void run() {
                                                // 拉取群详情失败
                                            }
                                        }
                                );
                            }
                        }
                    }
            ).start();
        }
    }
    private void setUpTitlebar() {
        // Only the left button does anything, finishing the activity. Taps on the title or the
        // right button are ignored.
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
     * 入口
     */
    public static Intent getIntent(Context ctx ,String groupId) {
        // Stores the id under GROUPID, the key that setUpExtras reads back.
        Intent intent = new Intent(ctx, GroupChatDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(GROUPID,groupId);
        intent.putExtras(bundle);
        return intent;
    }

    @OnClick({R.id.stv_group_chat_num, R.id.stv_group_chat_avatar, R.id.stv_group_chat_name, R.id.stv_group_chat_del_conversation, R.id.btn_logout})
    public void onClick(View view) {
        // Handles the five clickable views that the view binder sends here. Any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.stv_group_chat_num:
                //全部人
                startActivity(GroupChatAllMemberActivity.getIntent(this,mGroupID));
                break;
            case R.id.stv_group_chat_avatar:
                //群头像
                uplasdGroupAvatar(mGroupID);
                break;
            case R.id.stv_group_chat_name:
                //群昵称
                if(isGroupOwner()){
                    startActivityForResult(GroupChatModifyNameActivity.getIntent(this,mGroupID),UPDATEGROUPNAME);
                    stvGroupChatName.getView(7).setVisibility(View.VISIBLE);
                }else{
                    stvGroupChatName.getView(7).setVisibility(View.GONE);
                }
                break;
            case R.id.stv_group_chat_del_conversation:
                //清除会话记录
                deleteConversation();
                break;
            case R.id.btn_logout:
                //删除并退出群聊
                logoutGroup();
                break;
        }
    }
    /**判断是否是群主，true == 群主*/
    public boolean isGroupOwner(){
        // Compares the owner of the cached group with the logged-in account's cellphone, the same
        // value used as a member id when adding users. It reads the local cache, not mGroup, so
        // the group manager must already hold mGroupID. It is also called from the worker thread
        // in addMembersToGroup.
        String member_id = PreferenceManagerUtil.getInstance().getAccount().cellphone;
        EMGroup mEMGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);
        if (mEMGroup.getOwner().equals(member_id)){
            return true;
        }
        return false;
    }

    /**删除并退出，返回主页*/
    private void logoutGroup(){
        String member_id = PreferenceManagerUtil.getInstance().getAccount().cellphone;
        EMGroup mEMGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);
        // The owner destroys the group on a worker thread. Any other member leaves it directly on
        // the calling UI thread.
        if (mEMGroup.getOwner().equals(member_id)){
            // 群主,删除并退出群聊
            // 在后台线程中执行
            new Thread(new Runnable() {
                public void run() {
                    try {
                        DebugUtil.i("[群主] : 执行 \"删除并退出\" 按钮");
                        EMClient.getInstance().groupManager().destroyGroup(mGroupID);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                /**通知群组变更*/
                                RxBus.get().post("evenEMGroup",mGroupID);
                                startActivity(HomeActivity.getIntent(GroupChatDetailActivity.this,1));
                            }
                        });
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        // Only a toast reports the failure. The activity stays open.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showLong("删除失败");
                            }
                        });
                    }
                }
            }).start();
        }else{
            // 非群主
            try {
                DebugUtil.i(String.format("[成员] : 执行 \"删除并退出\" 按钮,群ID[%s],群员ID[%s]",mGroupID,member_id));
                // leaveGroup blocks the UI thread here. If it throws, the error is only logged,
                // nothing is posted, and the user stays on this screen.
                EMClient.getInstance().groupManager().leaveGroup(mGroupID);
                RxBus.get().post("evenEMGroup",mGroupID);
                startActivity(HomeActivity.getIntent(this,1));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }
    /**清除会话记录*/
    public void deleteConversation(){
        // Clears the locally stored messages of the conversation keyed by the group id. The toast
        // reports success as soon as the call returns.
        EMClient.getInstance().chatManager().getConversation(mGroupID).clearAllMessages();
        ToastUtils.showLong("清空成功");
    }

    /**
     * 群成员点击
     */
    @Override
    public void onItemHolderClick(View view, int position) {
    }


    @Override
    public void onReduceViewHolderClick() {
        // Rereads the cached group so the removal screen starts from the current members. Its ids
        // come back as "del_members" under REMOVEMENBER.
        mGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);
        startActivityForResult(GroupRemoveMemberActivity.getIntent(this,mGroup.getMembers()),REMOVEMENBER);
    }

    @Override
    public void onPlusViewHolderClick() {
        // Passes the account id as a string, plus the group id, to the picker. The chosen members
        // come back under PICK_MENBER.
        startActivityForResult(PickerGroupContactsActivity.getIntent(this, ""+PreferenceManagerUtil.getInstance().getAccount().id, mGroupID), PICK_MENBER);
    }

    /**
     * 成员添加到群组
     */
    private void addMembersToGroup(final String[] newmembers){
        new Thread(
                new Runnable() {
                    public void run() {
                        try {
                            // The owner adds the users directly. Anyone else sends invitations
                            // instead, with null as the third argument.
                            if (isGroupOwner()) {
                                EMClient.getInstance().groupManager().addUsersToGroup(mGroupID, newmembers);
                            } else {
                                EMClient.getInstance().groupManager().inviteUser(mGroupID, newmembers, null);
                            }
                            // The refresh is requested only after the call succeeds. mHandler was
                            // created on the main thread with the activity, so handleMessage runs
                            // there.
                            Message message= new Message();
                            message.what=REFRESHDATA;
                            mHandler.sendMessage(message);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();


    }

    public class HXtest {
        List usernames;
    }
    Handler mHandler = new Handler(){
        // refreshData runs after the switch for every message. A message with what 1 runs it from
        // the case and again from the line after the switch.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:refreshData();break;
            }
            refreshData();
        };
    };

    /**
     * 请求拉去群组详情
     */
    public void refreshData(){
        // Repeats the fetch-and-render steps of setUpExtras, replacing the adapter, the layout
        // manager and the checked-change listener with new ones. The previous listener is still
        // attached when setChecked runs, so if the server's blocked state differs from the switch,
        // setGroupMessageBlocked is called with that state.
        new Thread(
                new Runnable() {
                    public void run() {
                        try {
                            final EMGroup group=EMClient.getInstance().groupManager().getGroupFromServer(mGroupID);                 //需异步处理
                            runOnUiThread(
                                    new Runnable() {
                                        public void run() {
                                            if(group!=null){
                                                mGroup = group;
                                                stvGroupChatName.setRightString(String.format("%s",mGroup.getGroupName()));
                                                stvGroupChatNum.setLeftString(String.format("全部人数(%s)",mGroup.getMembers().size()));
                                                setGroupAvatar(mGroup.getGroupId());
                                                swBlockgroupMessage.setChecked(mGroup.isMsgBlocked());
                                                swBlockgroupMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        setGroupMessageBlocked(isChecked);
                                                    }
                                                });
                                                mMemberRecyclerViewAdapterr = new MemberRecyclerViewAdapter(mGroup);
                                                myrecyclerView.setLayoutManager(new GridLayoutManager(GroupChatDetailActivity.this,4));
                                                myrecyclerView.setAdapter(mMemberRecyclerViewAdapterr);
                                                mMemberRecyclerViewAdapterr.setmMembers(mGroup.getMembers());
                                                mMemberRecyclerViewAdapterr.setRecyclerViewAdapterListener(GroupChatDetailActivity.this);
                                                if(isGroupOwner()){
                                                    stvGroupChatName.getView(7).setVisibility(View.VISIBLE);
                                                }else {
                                                    stvGroupChatName.getView(7).setVisibility(View.GONE);
                                                }

                                            }
                                        }
                                    }
                            );
                        } catch (Exception e) {
                            runOnUiThread(
                                    new Runnable() {
                                        public void run() {
                                            // 拉取群详情失败
                                        }
                                    }
                            );
                        }
                    }
                }
        ).start();
    }

    private void setGroupMessageBlocked(final boolean blocked){
        // The blocking call runs on a worker thread. If it fails, only a log is written and the
        // switch keeps the position the user chose.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if(blocked){
                        EMClient.getInstance().groupManager().blockGroupMessage(mGroupID);
                    }else{
                        EMClient.getInstance().groupManager().unblockGroupMessage(mGroupID);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**获取七牛的token*/
    public void getQiNiuToken(){
        FP mFP = MainFactory.getFPInstance();
        // The network request runs on the io scheduler, and its results arrive on the main thread,
        // where mToken is written.
        mFP.getQiNiuToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QiNiuTokenData>() {
                    @Override
                    public void onCompleted() {
                        DebugUtil.i("QiNiuToken:完成");
                    }
                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("QiNiuToken:失败"+e.getMessage());
                    }
                    @Override
                    public void onNext(QiNiuTokenData result) {
                        if (result!=null) {
                            mToken = result.data;
                        }
                    }
                });
    }

    /**获取七牛的token*/
    public void getQiNiuToken3(String groupID){
        FP mFP = MainFactory.getFPInstance();
        // Requests a token scoped to the group id, with a fixed first argument. Errors are dropped
        // silently, so mToken stays null and the next avatar tap requests a token again.
        mFP.getQiNiuToken3("louxia",groupID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QiNiuTokenData>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(QiNiuTokenData result) {
                        if (result!=null) {
                            mToken = result.data;
                        }
                    }
                });
    }
    /**上传头像七牛云*/
    public void uplasdGroupAvatar(final String groupId){
        // A tap without a token only starts the request. Once the token has arrived, a second tap
        // opens the gallery.
        if(mToken==null){
        getQiNiuToken3(groupId);
        }else {
            GalleryFinal.openGallerySingle(1,
                    new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            UploadManager uploadManager = new UploadManager();
                            // The group id is the upload key, the same name setGroupAvatar appends
                            // to the image base address. That link lets the new photo be loaded
                            // right after upload.
                            uploadManager.put(resultList.get(0).getPhotoPath(),
                                    groupId,
                                    mToken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // 上传失败时没有返回内容
                                            if (res == null) {
                                                return;
                                            }
                                            try {
                                                // If "key" is missing, getString throws, the error
                                                // is logged and the avatar is not reloaded.
                                                res.getString("key");
                                                setGroupAvatar(groupId);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, null);
                        }
                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
        }
    }

    private void setGroupAvatar(String groupId){
        // The current time in seconds is added as a query value, so each load asks for a different
        // address. For example, 12345678 ms gives "?t=12345".
        String img_url = FeiPuApp.qiniu+groupId+"?t="+ getTime();
        // Loads into the view at index 7 of the avatar row, cast to ImageView, resized to 100 by
        // 100, with a placeholder shown while loading.
        Picasso.with(this)
                .load(img_url)
                .placeholder(R.drawable.ease_default_image)
                .resize(100, 100)
                .into((ImageView) stvGroupChatAvatar.getView(7));
    }

    public String getTime(){
        // Integer division drops the milliseconds, so calls within the same second return the same
        // string.
        long time = System.currentTimeMillis()/1000;
        return String.valueOf(time);
    }
}
