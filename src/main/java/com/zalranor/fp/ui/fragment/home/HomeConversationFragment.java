/*
 * Shows the chat conversations as a list, newest first, alongside a row for the latest store push
 * and a customer service shortcut. On view creation it binds views, sets up the list and adapter,
 * loads conversations from the chat client, subscribes to the "evenEMMessage" bus tag and reads
 * stored pushes. onResume reloads the list again. Deleting a conversation clears its messages and
 * posts on the same bus tag so this fragment reloads itself. It also removes the local EM record
 * and, when that record exists, looks up and cancels the matching follow on the server.
 * onDestroyView stops both subscriptions before the views are unbound.
 */
package com.zalranor.fp.ui.fragment.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.EM;
import com.zalranor.fp.core.db.StorePush;
import com.zalranor.fp.data.CollectSingleData;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.chat.ChatActivity;
import com.zalranor.fp.ui.activity.store.StorePushActivity;
import com.zalranor.fp.ui.adapter.ConversationAdapter;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.widget.popupwindow.PopupMenuHomeMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeConversationFragment extends Fragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener
{
    @Bind(R.id.mrecyclerview)
    SwipeMenuRecyclerView mrecyclerview;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.ly_push_message)
    LinearLayout lyPushMessage;
    @Bind(R.id.ly_custom_service)
    LinearLayout lyCustomService;
    @Bind(R.id.tv_push_msg_content)
    TextView tvPushMsgContent;
    @Bind(R.id.tv_push_msg_date)
    TextView tvPushMsgDate;


    private ConversationAdapter mAdapter;
    private Context mContext;
    /**
     * Holds the list last handed to the adapter. loadData replaces it with a fresh list on every
     * load, so refreshUI measures the current one.
     */
    private List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Subscription to the "evenEMMessage" bus tag, kept so onDestroyView can stop reloads once the
     * views are gone.
     */
    private Subscription mEventSubscription;
    /**
     * Subscription to the stored push query, stopped in onDestroyView for the same reason.
     */
    private Subscription mPushSubscription;
    /**
     * Labels handed unchanged to the popup menu opened from the title bar's right button.
     */
    String[] abs = new String[]{"发起群聊", "商家推荐", "星河客服"};


    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, for example after leaving
        // ChatActivity, so order and the empty state stay current.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, root);
        View mContentView = inflater.inflate(getLayout(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);
        // Binding against the view passed in fills the @Bind fields that initView, loadData and
        // the other setup calls below depend on, so it must come first.
        ButterKnife.bind(this, view);
        // initView must run before loadData because loadData hands the list to mAdapter, which
        // initView creates.
        initView();
        loadData();
        setListener();
        setUpTitlebar();
        refreshUIForPushMessage();
    }

    private void setUpTitlebar()
    {
        titlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate()
        {
            @Override
            public void onClickLeftCtv()
            {
            }

            @Override
            public void onClickTitleCtv()
            {
            }

            @Override
            public void onClickRightCtv()
            {
                // Logged-out users get the login prompt instead of the menu.
                if(!PreferenceManagerUtil.getInstance().isLogin()){
                    showDialog();
                }else {
                    PopupMenuHomeMessage popupMenu = new PopupMenuHomeMessage(getActivity(), abs);
                    popupMenu.showLocation(titlebar.getRightCtv().getId());
                }
            }
        });
    }

    public void showDialog(){
        // Asks the user to log in. Confirming dismisses the dialog and starts
        // AccountLoginActivity, while cancelling only dismisses it.
        final AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle("请登录账号");
        builer.setMessage("请先登录账号再执行该操作");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), AccountLoginActivity.class));
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builer.create();

        dialog.show();
    }

    private void initView()
    {
        // askDelStore and onClick use mContext, so they rely on initView having run.
        mContext = getActivity();
        mrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        mrecyclerview.addItemDecoration(divider);
        // The adapter reports child clicks and long clicks back to this fragment, which handles
        // them in onItemChildClick and onItemChildLongClick.
        mAdapter = new ConversationAdapter(mrecyclerview, R.layout.template_conversation);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        mrecyclerview.setAdapter(mAdapter);
    }

    public void loadData()
    {
        // Rebuilds the list from the chat client, then updates the adapter and the empty view.
        // Because it touches views, it must run on the main thread and only while views are bound.
        conversationList.clear();
        conversationList = loadConversationList();
        DebugUtil.i("conversationList.size()" + conversationList.size());
        mAdapter.setData(conversationList);
        refreshUI();
    }

    private void refreshUI()
    {
        // An empty list shows the empty layout with its notice. A list of one or more hides the
        // layout and clears the text.
        boolean b = conversationList.size() < 1;
        String message = b ? "当前没有聊天信息" : "";
        whetherDisplayEmpty(b, message);
    }

    public void whetherDisplayEmpty(boolean b, String message)
    {
        // message must not be null, since equals is called on it; an empty string leaves the text
        // empty.
        empty.setVisibility(b ? View.VISIBLE : View.GONE);
        tvEmpty.setText(message.equals("") ? "" : message);
    }

    public int getLayout()
    {
        return R.layout.fragment_conversation_home;
    }

    /**
     * 删除备注.收藏,会话,消息
     *
     * @param conversation
     */
    public void askDelStore(EMConversation conversation)
    {
        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle("删除会话");
        // The prompt depends on the local EM record for this conversation's user name. When its
        // isStore value is "1", the user is warned that the store will also be unfollowed. With no
        // record, or any other value, the plain question is shown.
        ATDbManager mATDbManager = new ATDbManager(getContext());
        EM mEM = mATDbManager.queryEMByPhoneNum(conversation.getUserName());
        if (mEM != null)
        {
            if ("1".equals(mEM.getIsStore()))
            {
                builer.setMessage("删除会话，系统将自动的取消该店铺的收藏，确定删除吗?");
            } else
            {
                builer.setMessage("您确定删除该会话吗?");
            }
        } else
        {
            builer.setMessage("您确定删除该会话吗?");
        }
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Deletion runs only after the user confirms.
                doDelStore(conversation);
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    /**
     * 删除备注.收藏,会话,消息
     *
     * @param conversation
     */
    private void doDelStore(EMConversation conversation)
    {
        DebugUtil.i("执行删除店铺聊天记录和收藏:");
        if (conversation != null)
        {
            // Once cleared, the conversation has no messages, so the reload triggered by the post
            // below leaves it out, because loadConversationList skips conversations without
            // messages.
            conversation.clearAllMessages();
            RxBus mRxBus = RxBus.get();
            // Posting on this tag reaches the subscriber set up in setListener, which reloads the
            // list on the main thread.
            mRxBus.post("evenEMMessage", "received");
            ATDbManager mATDbManager = new ATDbManager(getContext());
            // The record is read before it is deleted below, because its sid is needed for the
            // server lookup.
            EM mEM = mATDbManager.queryEMByPhoneNum(conversation.getUserName());
            if (mEM != null)
            {
                FP mFP = MainFactory.getFPInstance();
                // The follow is looked up by the store's sid and the account id, and a non-null
                // result is cancelled through delCollect. Errors are only logged.
                mFP.getFollow(mEM.getSid(), PreferenceManagerUtil.getInstance().getAccount().id + "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<CollectSingleData>()
                        {
                            @Override
                            public void onStart()
                            {
                                super.onStart();
                            }

                            @Override
                            public void onCompleted()
                            {

                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                DebugUtil.i("getFollow-onError" + e.getMessage());
                            }

                            @Override
                            public void onNext(CollectSingleData collectSingleData)
                            {
                                if (collectSingleData.data != null)
                                {
                                    delCollect(collectSingleData.data);
                                }
                            }
                        });
            }
            // The local record is removed at once, without waiting for the server calls above,
            // which have already captured the sid they need.
            mATDbManager.deleteEMByPhoneNum(conversation.getUserName());
        }
    }

    /**
     * 取消收藏
     *
     */
    public void delCollect(final Collect collect)
    {
        FP mFP = MainFactory.getFPInstance();
        // Cancels the follow by its id. Only an error code equal to "1001" produces a log line;
        // errors and other codes leave no trace on the screen.
        mFP.delFollow(collect.id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CollectSingleData>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(CollectSingleData collectSingleData)
                    {
                        if ("1001".equals(collectSingleData.errorCode))
                        {
                            DebugUtil.i("成功取消店铺关注");
                        }
                    }
                });
    }

    public void setListener()
    {
        RxBus mRxBus = RxBus.get();
        // Any String posted on "evenEMMessage" triggers a full reload, and the value itself is
        // ignored.
        Observable<String> addOb = mRxBus.register("evenEMMessage", String.class);
        // observeOn moves delivery to the main thread because loadData updates views.
        mEventSubscription = addOb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(String mString)
                    {
                        DebugUtil.i("刷新会话");
                        loadData();
                    }
                });
    }

    protected List<EMConversation> loadConversationList()
    {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Collects each conversation that has at least one message and whose first loaded message
        // is not of type CMD. Each is paired with its last message time, the pairs are sorted
        // newest first, and only the conversations are returned.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        /**
         * lastMsgTime will change if there is new message during sorting
         * so use synchronized to make sure timestamp of last message won't change.
         */
        synchronized (conversations)
        {
            for (EMConversation conversation : conversations.values())
            {
                if (conversation.getAllMessages().size() != 0)
                {
                    if (conversation.getAllMessages().get(0).getType() != EMMessage.Type.CMD)
                    {
                        sortList
                                .add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
        }
        // A failed sort is only logged, so the conversations are still returned, in the map's
        // iteration order.
        try
        {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList)
        {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList)
    {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>()
        {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2)
            {

                // Sorts by descending time. For times 100 and 200, con2 > con1 returns 1, so the
                // 200 entry comes first. Comparing with longValue avoids comparing the Long
                // objects by reference.
                if (con1.first.longValue() == con2.first.longValue())
                {
                    return 0;
                } else if (con2.first > con1.first)
                {
                    return 1;
                } else
                {
                    return -1;
                }
            }

        });
    }

    /**
     * unbind view
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Both subscriptions are stopped before unbinding, since ButterKnife.unbind nulls the view
        // fields that their callbacks write to.
        if (mEventSubscription != null)
        {
            mEventSubscription.unsubscribe();
        }
        if (mPushSubscription != null)
        {
            mPushSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    public void toChatActivity(EMConversation conversation)
    {
        Bundle args = new Bundle();
        args.putString("userId", conversation.getUserName());
        // The conversation type is sent as its enum ordinal, so ChatActivity must read it against
        // the same enum order.
        args.putInt("chatType", conversation.getType().ordinal());
        Intent intent = new Intent();
        intent.putExtras(args);
        intent.setClass(getActivity(), ChatActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position)
    {
        // position indexes the adapter's current data, which the latest loadData set.
        EMConversation conversation = mAdapter.getItem(position);
        String name = conversation.getUserName();
        switch (childView.getId())
        {
            case R.id.smContentView://进入聊天记录界面
                toChatActivity(conversation);
                break;
            case R.id.btDel://会话删除后,聊天记录也将会被删除,备注也会被删除,还有收藏也是删除之后取消关注
                askDelStore(conversation);
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position)
    {
        EMConversation conversation = mAdapter.getItem(position);
        String name = conversation.getUserName();
        // A long press anywhere on the row goes straight to the delete prompt. Returning true
        // reports the long press as handled.
        askDelStore(conversation);
        return true;
    }

    @OnClick({R.id.ly_push_message, R.id.ly_custom_service})
    public void onClick(View view)
    {
        // Reached through the listeners wired in the view binder. The push row opens
        // StorePushActivity. The service row opens ChatActivity with the fixed user id "admin1"
        // and no chatType extra.
        switch (view.getId())
        {
            case R.id.ly_push_message:
                startActivity(new Intent(mContext, StorePushActivity.class));
                break;
            case R.id.ly_custom_service:
                Bundle args = new Bundle();
                args.putString("userId", "admin1");
                Intent intent = new Intent();
                intent.putExtras(args);
                intent.setClass(getActivity(), ChatActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 刷新界面显示
     */
    public void refreshUIForPushMessage()
    {
        // Reads stored pushes on the io scheduler and delivers them on the main thread, where the
        // text views are updated.
        ATDbManager atDbManager = FeiPuApp.getApplication().getAtDbManager();
        Observable<List<StorePush>> listObservable = atDbManager.queryStorePush();
        mPushSubscription = listObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StorePush>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(List<StorePush> storePushes)
                    {
                        // Only the last element is shown: with three pushes, index 2 supplies both
                        // the text and the time. A null or empty list shows the placeholder text
                        // and hides the date.
                        if (storePushes != null && storePushes.size() > 0)
                        {
                            tvPushMsgContent.setText(storePushes.get(storePushes.size() - 1).getPushMessage());
                            // The Timestamp constructor takes getTimestamp as milliseconds since
                            // the epoch.
                            Timestamp timestamp = new Timestamp(storePushes.get(storePushes.size() - 1).getTimestamp());
                            tvPushMsgDate.setText(DateUtils.getTimestampString(timestamp));
                            tvPushMsgDate.setVisibility(View.VISIBLE);
                        } else
                        {
                            tvPushMsgContent.setText("暂无推送消息");
                            tvPushMsgDate.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
