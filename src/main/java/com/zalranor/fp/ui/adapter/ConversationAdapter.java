package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * 会话 Adapter
 */
public class ConversationAdapter extends BGARecyclerViewAdapter<EMConversation> {
    /**
     * 创建一个 Adapter
     *
     * @param recyclerView 框架内的 RecyclerView 控件
     * @param itemLayoutId 条目布局 id
     */
    public ConversationAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    /**
     * Binds one conversation row. The conversation must have a last message, since its time is
     * read unconditionally.
     */
    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, EMConversation model) {
        bgaViewHolderHelper.setItemChildClickListener(R.id.btDel);
        bgaViewHolderHelper.setItemChildClickListener(R.id.smContentView);
        bgaViewHolderHelper.getView(R.id.smContentView).setOnLongClickListener(bgaViewHolderHelper);
        bgaViewHolderHelper.getView(R.id.swipmenulayout).setDrawingCacheEnabled(false);
        EMMessage lastMessage = model.getLastMessage();//获得最后一条消息
        // The count is kept as text for the badge.
        String unReadNum = model.getUnreadMsgCount() + ""; //获得未读消息数目
        String uid = model.getUserName();
        String time = DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())) + "";
        model.getUserName();
        // The badge is hidden with INVISIBLE rather than GONE, so it keeps its space and the row
        // layout does not shift.
        if (model.getUnreadMsgCount() > 0) {
            bgaViewHolderHelper.setText(R.id.msg_state, unReadNum);
            bgaViewHolderHelper.getView(R.id.msg_state).setVisibility(View.VISIBLE);
        } else {
            bgaViewHolderHelper.getView(R.id.msg_state).setVisibility(View.INVISIBLE);
        }
        //群聊
        if (EMClient.getInstance().groupManager().getGroup(model.conversationId()) != null) {
            EMGroup mEMGroup = EMClient.getInstance().groupManager().getGroup(model.getUserName());
            bgaViewHolderHelper.setText(R.id.tv_username, mEMGroup.getGroupName());
            ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_avatar);

            String img_url = FeiPuApp.qiniu + mEMGroup.getGroupId() + "?t=" + getTime();
            Picasso.with(mContext).load(img_url).placeholder(R.mipmap.icon_group_chat_t)
                    .resize(100, 100).into(iv);
        }
        //有消息的时候才显示
        if (model.getAllMsgCount() != 0) {
            bgaViewHolderHelper.setText(R.id.tv_date, time)
                    .setText(R.id.tv_lastmsg, EaseSmileUtils
                            .getSmiledText(mContext, EaseCommonUtils
                                    .getMessageDigest(lastMessage, mContext)));
        }
        // A known user's nick and avatar replace the name and avatar, including any group values
        // set above.
        if (EaseUserUtils.getUserInfo(uid) != null) {
            String avatar_link = EaseUserUtils.getUserInfo(uid).getAvatar();
            EaseUserUtils.getUserInfo(uid).getUsername();
            String nickName = EaseUserUtils.getUserInfo(uid).getNick();
            bgaViewHolderHelper.setText(R.id.tv_username, nickName);
            ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_avatar);
            Picasso.with(FeiPuApp.mContext).load(avatar_link).resize(100, 100).centerInside().into(iv);
        }
    }

    /**
     * Current time in whole seconds as text, e.g. 1700000000123 ms gives "1700000000".
     */
    public String getTime() {
        long time = System.currentTimeMillis() / 1000L;
        String timestamp = String.valueOf(time);
        return timestamp;
    }
}
