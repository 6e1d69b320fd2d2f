/*
 * Lists group member ids as cards, followed by an add card and, when at least one member exists, a
 * remove card. plus_position and reduce_position record where those two cards sit. Both
 * constructors and setmMembers recompute them, getItemViewType uses them to pick each card's type,
 * and getItemCount must agree with them. The add and remove cards are shown only when an EMGroup
 * was given and its owner matches the stored account. All clicks go to one
 * RecyclerViewAdapterListener. The group constructor starts with no members, so members arrive
 * only through setmMembers.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberRecyclerViewAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    public final static int TYPE_PLUS = 1;
    public final static int TYPE_REDUCE = 2;
    public final static int TYPE_ITEM = 0;

    /**
     * Adapter position of the add card, equal to the member count: 0 for a null or empty list.
     */
    private int plus_position = -1;
    /**
     * Adapter position of the remove card, one past the add card. It is -1 when there are no
     * members, so getItemViewType never matches it.
     */
    private int reduce_position = -1;

    private List<String> mMembers;
    private EMGroup mEMGroup;

    RecyclerViewAdapterListener mRecyclerViewAdapterListener;

    public void setRecyclerViewAdapterListener(RecyclerViewAdapterListener recyclerViewAdapterListener){
        this.mRecyclerViewAdapterListener = recyclerViewAdapterListener;
    }

    public interface RecyclerViewAdapterListener{
        void onItemHolderClick(View view,int position);
        void onPlusViewHolderClick();
        void onReduceViewHolderClick();
    }

    public class ReduceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView iv_reduce_card;
        public ReduceViewHolder(View itemView) {
            super(itemView);
            iv_reduce_card = (ImageView) itemView.findViewById(R.id.iv_reduce_card);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mRecyclerViewAdapterListener.onReduceViewHolderClick();
        }
    }

    public class PlusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView iv_plus_card;

        public PlusViewHolder(View itemView) {
            super(itemView);
            iv_plus_card = (ImageView) itemView.findViewById(R.id.iv_plus_card);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mRecyclerViewAdapterListener.onPlusViewHolderClick();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tv_nickname;
        public ImageView iv_avatar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position stored by onBindViewHolder, so the listener gets the
            // member's index in mMembers.
            mRecyclerViewAdapterListener.onItemHolderClick(v,(Integer) v.getTag());
        }
    }

    public MemberRecyclerViewAdapter(EMGroup emGroup) {
        this.mEMGroup = emGroup;
        // mMembers is still null here, so this always gives plus 0 and reduce -1 until setmMembers
        // runs.
        plus_position = mMembers==null ? 0 :mMembers.size();
        reduce_position = mMembers == null ? -1 : mMembers.size() < 1 ? -1 : plus_position + 1;
    }

    public MemberRecyclerViewAdapter(List<String> datas) {
        // This path leaves mEMGroup null, and nothing else sets it, so this adapter always hides
        // its add and remove cards.
        this.mMembers = datas;
        plus_position = mMembers==null ? 0 :mMembers.size();
        // Example with 3 members: plus_position is 3 and reduce_position is 4.
        reduce_position = mMembers == null ? -1 : mMembers.size() < 1 ? -1 : plus_position + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Each type that getItemViewType can return has a branch, so the null default is never
        // returned for them.
        if(TYPE_ITEM == viewType){
            viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_group_member, parent, false));
        }else if(TYPE_PLUS == viewType){
            viewHolder = new PlusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_plus, parent, false));
        }else if(TYPE_REDUCE ==viewType){
            viewHolder = new ReduceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_reduce, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DebugUtil.i(String.format("onBindViewHolder(),  Position %s ", position));

        // Reads mEMGroup; without a group the plus and reduce cards are hidden. The owner
        // is compared with the stored account's cellphone.
        if(holder instanceof PlusViewHolder||holder instanceof ReduceViewHolder) {
            // The add/remove cards are only shown to the group owner
            if(mEMGroup != null && mEMGroup.getOwner().equals(PreferenceManagerUtil.getInstance().getAccount().cellphone))
                holder.itemView.setVisibility(View.VISIBLE);
            else
                holder.itemView.setVisibility(View.GONE);
        }else {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Item cards only sit at positions below the member count, so this check holds for
                // every position getItemViewType marks as an item.
                if (position < mMembers.size()) {
                    itemViewHolder.itemView.setTag(position);
                    // Looks up the member id in EaseUI's user profile provider. A null result
                    // means no profile is known, and the raw id is shown instead.
                    EaseUser easeUser = EaseUI.getInstance().getUserProfileProvider().getUser(mMembers.get(position));
                    if (easeUser != null) {
                        itemViewHolder.tv_nickname.setText(easeUser.getNick());
                        // Known users get their avatar scaled to fit within 50x50.
                        Picasso
                                .with(FeiPuApp.mContext)
                                .load(easeUser.getAvatar())
                                .resize(50, 50)
                                .centerInside()
                                .into(itemViewHolder.iv_avatar);
                    } else {
                        itemViewHolder.tv_nickname.setText(mMembers.get(position));
                        // Unknown users get the default head cropped to 200x200, with ic_launcher
                        // shown if that load fails.
                        Picasso.with(FeiPuApp.mContext)
                                .load(R.mipmap.me_defaulthead_male)
                                .error(R.drawable.ic_launcher)
                                .resize(200, 200)
                                .centerCrop()
                                .into(itemViewHolder.iv_avatar);
                    }

                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts the members plus the add card, plus the remove card when there is at least one
        // member. A null or empty list gives 1; three members give 5.
        return mMembers==null ? 1:mMembers.size() + (mMembers.size() >= 1 ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        DebugUtil.i(String.format("Position:"+position));
        // The add card is tested first. Both checks skip -1, so an absent card never claims a
        // position.
        if (-1 != plus_position && plus_position == position) {
            return TYPE_PLUS;
        }else if(-1 != reduce_position&&reduce_position == position){
            return TYPE_REDUCE;
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Recomputes the card positions before notifyDataSetChanged, so the redraw sees counts and
     * types that match the new list.
     */
    public void setmMembers(List<String> mMembers) {

        this.mMembers = mMembers;
        plus_position = mMembers == null ? 0 : mMembers.size();
        reduce_position = mMembers == null ? -1 : mMembers.size() < 1 ? -1 : plus_position + 1;

        notifyDataSetChanged();
    }


}
