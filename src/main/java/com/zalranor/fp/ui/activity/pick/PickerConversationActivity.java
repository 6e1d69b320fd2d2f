/*
 * Lets the user forward a chat message, passed in through the launch intent, to one or more
 * existing conversations. onCreate reads the message and lists the non-empty conversations, newest
 * first, or shows an empty notice. In single mode a row tap opens a confirmation dialog; on
 * confirm it sends a new text or image message to that conversation, marked as a group chat when
 * the id matches a known group, and then closes the screen. Multi mode, entered through btn_multi,
 * lets taps toggle row checks that the adapter keeps by position, and btn_send then forwards the
 * text to every checked row. mState, the adapter's multi flag and its check map together decide
 * which buttons and checkboxes are shown.
 */
package com.zalranor.fp.ui.activity.pick;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.util.DebugUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PickerConversationActivity extends AppCompatActivity implements BGAOnRVItemClickListener {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_close)
    Button btnClose;
    @Bind(R.id.btn_multi)
    Button btnMulti;
    @Bind(R.id.btn_send)
    Button btnSend;

    private MyAdapter mMyAdapter;
    /**
     * Holds a PickerState ordinal rather than the enum; refreshUI compares it with the ordinals to
     * pick the set of buttons.
     */
    private int mState = PickerState.Single.ordinal();
    /**
     * The message to forward, read from the "EMMessage" extra in onCreate; it stays null when the
     * activity starts without extras, and then every branch of onRVItemClick does nothing.
     */
    private EMMessage message = null;

    public enum PickerState {
        Single, Multi;
    }

    /**
     * Handles the four bottom buttons. The binder attaches this same method to each of them, so
     * the view id picks the action, and any other id has no effect.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_close, R.id.btn_multi, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                actionCancel();
                break;
            case R.id.btn_close:
                actionClose();
                break;
            case R.id.btn_multi:
                actionMulti();
                break;
            case R.id.btn_send:
                actionSend();
                break;
            default:
                break;
        }
    }

    /**
     * Returns to single mode. It drops all checks so no row stays selected for a later send, hides
     * the checkboxes through setMulti(false), then refreshUI shows close and multi and hides
     * cancel and send.
     */
    private void actionCancel() {
        mState = PickerState.Single.ordinal();
        if (mMyAdapter != null) {
            mMyAdapter.getIscheck().clear();
            mMyAdapter.notifyDataSetChanged();
            mMyAdapter.setMulti(false);
        }
        refreshUI();
    }

    private void actionClose() {
        finish();
    }

    /**
     * Enters multi mode. setMulti re-renders the rows so the checkboxes appear, and refreshUI
     * shows cancel and send; setResponseState may then hide send again while nothing is checked.
     */
    private void actionMulti() {
        mState = PickerState.Multi.ordinal();
        if (mMyAdapter != null) {
            mMyAdapter.setMulti(true);
        }
        refreshUI();
    }

    /**
     * Asks for confirmation, then reloads the conversation list. For each conversation whose
     * position is checked, it sends the forwarded text to that conversation's user name, as a
     * group chat when a group with that id exists. Check positions are matched to the reloaded
     * list and to the adapter data by index, so all three must list the conversations in the same
     * order.
     */
    private void actionSend() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("转发");
        builer.setMessage(String.format("你确定要发给多个会话人吗"));
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DebugUtil.i("一对多，发送");

                List<EMConversation> emConversations = loadConversationList();
                for (EMConversation emConversation : emConversations) {
                    DebugUtil.i("布尔值" + mMyAdapter.getIscheck().get(emConversations.indexOf(emConversation), false));
                    if (mMyAdapter.getIscheck().get(emConversations.indexOf(emConversation), false)) {
                        int index = emConversations.indexOf(emConversation);
                        String toUid = mMyAdapter.getData().get(index).getUserName();
                        String content = getContent();
                        // Skips a recipient when either the text or the user name is empty.
                        if (!"".equals(content) && !"".equals(toUid)) {
                            DebugUtil.i("一对多，发送>>>>>>>>>>>>>>>>>>");
                            EMMessage message = EMMessage.createTxtSendMessage(content, toUid);
                            if (EMClient.getInstance().groupManager().getGroup(toUid) != null) {
                                message.setChatType(EMMessage.ChatType.GroupChat);
                            }
                            EMClient.getInstance().chatManager().sendMessage(message);
                            // finish only schedules the activity to close, so the loop still goes
                            // on to the remaining checked conversations.
                            finish();
                        }
                    }
                }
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
     * 获取消息内容
     */
    public String getContent() {
        String htmlContent;


        // Casts the body to a text body, so this needs message to be non-null and of type TXT.
        // toString on the smiley Spannable drops the spans and keeps the original characters.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(this, txtBody.getMessage());
        htmlContent = span.toString();

        return htmlContent;
    }

    /**
     * Handles a row tap. In multi mode a text message toggles the tapped row's check and recounts
     * for btnSend. An image message, in either mode, goes straight to the single-recipient
     * confirmation for that row. In single mode a text message opens the confirmation with the
     * message's text.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (mMyAdapter.isMulti) {
            if (message != null && message.getType().equals(EMMessage.Type.TXT)) {
                // get(position, false) treats a position with no entry as unchecked, so the first
                // tap on row 2 stores true and a second tap stores false.
                mMyAdapter.getIscheck().put(position, !mMyAdapter.getIscheck().get(position, false));
                mMyAdapter.notifyDataSetChanged();
                setResponseState();
            } else if (message != null && message.getType().equals(EMMessage.Type.IMAGE)) {

                //share 会话框
                EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                // The thumbnail's local file path is what gets forwarded, passed on as plain text
                // through the Spannable's toString.
                Spannable span = EaseSmileUtils.getSmiledText(this, (imgBody.thumbnailLocalPath()));

                whetherSendForImg(span.toString(), mMyAdapter.getItem(position).getUserName());
            }
        } else {
            if (message != null && message.getType().equals(EMMessage.Type.TXT)) {
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                Spannable span = EaseSmileUtils.getSmiledText(this, txtBody.getMessage());
                //share 会话框
                whetherSend(span.toString(), mMyAdapter.getItem(position).getUserName());
            } else if (message != null && message.getType().equals(EMMessage.Type.IMAGE)) {
                //share 会话框
                EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                Spannable span = EaseSmileUtils.getSmiledText(this, (imgBody.thumbnailLocalPath()));
                whetherSendForImg(span.toString(), mMyAdapter.getItem(position).getUserName());
            }
        }
    }


    /**
     * Shows a forward confirmation that names the target: the group name when uid is a known
     * group, otherwise the contact's nickname when user info exists; if neither applies the dialog
     * has a title but no message. On confirm it sends content as a new text message and closes the
     * activity, while Cancel only dismisses the dialog.
     */
    private void whetherSend(final String content, final String uid) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("转发");
        if (EMClient.getInstance().groupManager().getGroup(uid) != null) {
            EMGroup mEMGroup = EMClient.getInstance().groupManager().getGroup(uid);
            builer.setMessage(String.format("您确定要转发给【%s】吗?", mEMGroup.getGroupName()));
        } else {
            if (EaseUserUtils.getUserInfo(uid) != null) {
                String nickName = EaseUserUtils.getUserInfo(uid).getNick();
                builer.setMessage(String.format("您确定要转发给【%s】吗?", nickName));
            }
        }
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DebugUtil.i(String.format("内容：%s,谁:%s", content, uid));
                // An empty text or recipient stops the send and leaves the activity open.
                if ("".equals(content) || "".equals(uid)) return;
                EMMessage message = EMMessage.createTxtSendMessage(content, uid);
                // The group is looked up again when sending; a match makes this a group chat,
                // otherwise it goes as a one-to-one chat.
                if (EMClient.getInstance().groupManager().getGroup(uid) != null) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                EMClient.getInstance().chatManager().sendMessage(message);
                finish();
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
     * Same flow as whetherSend, but the confirmed send builds an image message from the file at
     * imagePath.
     */
    private void whetherSendForImg(final String imagePath, final String uid) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("转发");
        if (EMClient.getInstance().groupManager().getGroup(uid) != null) {
            EMGroup mEMGroup = EMClient.getInstance().groupManager().getGroup(uid);
            builer.setMessage(String.format("您确定要转发给【%s】吗?", mEMGroup.getGroupName()));
        } else {
            if (EaseUserUtils.getUserInfo(uid) != null) {
                String nickName = EaseUserUtils.getUserInfo(uid).getNick();
                builer.setMessage(String.format("您确定要转发给【%s】吗?", nickName));
            }
        }
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DebugUtil.i(String.format("内容：%s,谁:%s", imagePath, uid));
                // Either empty argument stops the send before a message is created, and the
                // activity stays open.
                if ("".equals(imagePath)) return;
                if ("".equals(uid)) return;
                EMMessage message = EMMessage.createImageSendMessage(imagePath, false, uid);
                if (EMClient.getInstance().groupManager().getGroup(uid) != null) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                EMClient.getInstance().chatManager().sendMessage(message);
                finish();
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
     * Builds the launch intent for this screen. The message is stored as a Parcelable under
     * "EMMessage", the key onCreate reads back. This static method takes arguments, so it does not
     * replace the activity's own getIntent().
     */
    public static Intent getIntent(Context ctx, EMMessage message) {
        Intent intent = new Intent(ctx, PickerConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EMMessage", message);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Shows close and multi in single mode and cancel and send in multi mode, then lets
     * setResponseState adjust btnSend from the current checks.
     */
    public void refreshUI() {
        if (mState == PickerState.Single.ordinal()) {
            btnClose.setVisibility(View.VISIBLE);
            btnMulti.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        } else if (mState == PickerState.Multi.ordinal()) {
            btnClose.setVisibility(View.GONE);
            btnMulti.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);
        }
        setResponseState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_picker);
        // Binding has to happen before refreshUI and the list setup, because both use the bound
        // views.
        ButterKnife.bind(this);
        //receive message
        if (getIntent().getExtras() != null) {
            message = getIntent().getExtras().getParcelable("EMMessage");
        }

        refreshUI();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new DividerItemDecoration(this, 1));
        // The picker_conversation row layout provides cb, tv_username and iv_avatar for fillData,
        // and this activity receives the row taps.
        mMyAdapter = new MyAdapter(rv, R.layout.picker_conversation);
        mMyAdapter.setOnRVItemClickListener(this);
        rv.setAdapter(mMyAdapter);
        rv.setAdapter(mMyAdapter);
        // With at least one conversation listed, the list goes into the adapter and the empty
        // panel is hidden; otherwise the panel shows a notice that there are no conversations.
        if (loadConversationList().size() > 0) {
            empty.setVisibility(View.GONE);
            mMyAdapter.setData(loadConversationList());
        } else {
            tvEmpty.setText("目前没有任何会话人");
            empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adapter over the sorted conversations that also holds the selection state: isMulti decides
     * whether checkboxes show, and ischeck records checked rows by adapter position, with a
     * missing entry meaning unchecked.
     */
    public class MyAdapter extends BGARecyclerViewAdapter<EMConversation> {

        public boolean isMulti = false;

        public SparseArray<Boolean> ischeck = new SparseArray<>();

        public MyAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        public boolean isMulti() {
            return isMulti;
        }

        /**
         * notifyDataSetChanged runs fillData again for the visible rows, so the checkboxes appear
         * or hide at once.
         */
        public void setMulti(boolean multi) {
            isMulti = multi;
            notifyDataSetChanged();
        }

        public SparseArray<Boolean> getIscheck() {
            return ischeck;
        }

        /**
         * Replaces the whole map, so getIscheck returns the new instance from then on.
         */
        public void setIscheck(SparseArray<Boolean> ischeck) {
            this.ischeck = ischeck;
        }

        /**
         * Fills one row. Checkbox visibility and state come from the selection fields, then the
         * name and avatar come from group or contact data.
         */
        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, EMConversation emConversation) {
            String uid = emConversation.getUserName();
            CheckBox cb = bgaViewHolderHelper.getView(R.id.cb);
            if (isMulti) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }
            // Setting the checked state on every bind keeps a recycled view from showing the
            // previous row's check.
            cb.setChecked(ischeck.get(position, false));
            // A known group shows its group name and a fixed group icon, scaled to fit within 100
            // by 100 pixels.
            if (EMClient.getInstance().groupManager().getGroup(emConversation.conversationId()) != null) {
                EMGroup mEMGroup = EMClient.getInstance().groupManager().getGroup(emConversation.getUserName());
                bgaViewHolderHelper.setText(R.id.tv_username, mEMGroup.getGroupName());
                ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_avatar);
                Picasso.with(FeiPuApp.mContext).load(R.mipmap.icon_group_chat_t)
                        .resize(100, 100)
                        .centerInside()
                        .into(iv);
            } else {
                // A contact with user info shows its nickname and the avatar loaded from its
                // avatar link.
                if (EaseUserUtils.getUserInfo(uid) != null) {
                    String avatar_link = EaseUserUtils.getUserInfo(uid).getAvatar();
                    EaseUserUtils.getUserInfo(uid).getUsername();
                    String nickName = EaseUserUtils.getUserInfo(uid).getNick();
                    bgaViewHolderHelper.setText(R.id.tv_username, nickName);
                    ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_avatar);
                    Picasso.with(FeiPuApp.mContext)
                            .load(avatar_link)
                            .resize(100, 100)
                            .centerInside()
                            .into(iv);

                } else {
                    // Without user info the raw user name is shown. Cancelling any pending Picasso
                    // load first keeps a request from a recycled row from filling this avatar
                    // after it has been cleared.
                    bgaViewHolderHelper.setText(R.id.tv_username, uid);
                    ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_avatar);
                    Picasso.with(FeiPuApp.mContext).cancelRequest(iv);
                    iv.setImageDrawable(null);
                }
            }
        }

    }

    /**
     * load conversation list
     *
     * @return conversations sorted by last message time, newest first
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each entry pairs a conversation with its last message's time, which is the sort key.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        /**
         * lastMsgTime will change if one msg is deleted
         * so we use synchronized to make sure timestamp of last msg is unchanged.
         */
        synchronized (conversations) {
            //sorting conversations according time stamp of last message
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no loaded messages are left out, and so is a conversation
                // whose first loaded message is a CMD message.
                if (conversation.getAllMessages().size() != 0) {
                    if (conversation.getAllMessages().get(0).getType() != EMMessage.Type.CMD)
                        sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }

        // If the sort fails, the error is printed and ignored, and the list keeps the order in
        // which it was collected.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the timestamps and keeps only the conversations in sorted order.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sorting conversations according last chat time
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts by descending timestamp. For times 100 and 200, con2 is newer so compare returns
        // 1, and the pair with 200 comes first. Equal times compare as 0 and keep their order,
        // because Collections.sort is stable.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }


    /**
     * Shows btnSend while at least one row is checked and hides it when none is. It only acts when
     * the current conversation list has more than one entry; with 0 or 1 entries, the visibility
     * set by refreshUI stays as it is. It runs through runOnUiThread, which runs at once when
     * already on the UI thread.
     */
    public void setResponseState() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception in the count is printed and swallowed inside the runnable.
                try {
                    int len = 0;
                    // The list is reloaded to get the count, and positions 0 to count-1 are
                    // checked. For example, three conversations with positions 0 and 2 checked
                    // give len 2, which shows btnSend.
                    int lenght = loadConversationList().size();
                    if (lenght > 1) {
                        for (int i = 0; i < lenght; i++) {
                            if (mMyAdapter.getIscheck().get(i, false)) {
                                len++;
                            }
                        }

                        if (len == 0) {
                            btnSend.setVisibility(View.GONE);
                        } else if (len < lenght & len > 0) {
                            btnSend.setVisibility(View.VISIBLE);
                        } else if (len == lenght) {
                            btnSend.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
