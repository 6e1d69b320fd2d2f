/*
 * Shows the contacts a user follows as a list grouped under sticky letter headers, lets the user
 * tick several of them, and returns the ticked ones to the caller. onCreate reads the uid and
 * optional groupid extras and asks the presenter to load follows. onLoadFollowSuccess turns each
 * Collect into a Member, assigns sort letters and sorts them through filterData, then hands the
 * list to the inner adapter. The adapter stores the ticked rows as positions, and the side bar
 * jumps to the first row for a touched letter. When groupid is set, people already in that chat
 * group get no check box and cannot be ticked.
 */
package com.zalranor.fp.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Member;
import com.zalranor.fp.presenter.PickerFollowPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.view.IPickerFollow;
import com.zalranor.fp.ui.widget.CharacterParser;
import com.zalranor.fp.ui.widget.SideBar;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择群联系人
 */
public class PickerGroupContactsActivity extends BasePresenter2Activity<PickerFollowPresenter> implements IPickerFollow, BGAOnRVItemClickListener {

    /**
     * Created only when the intent carries extras; the title bar's right button reads its
     * selection.
     */
    private PickerMemberAdapter mAdapter;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.mrecyclerview)
    RecyclerView mrecyclerview;
    @Bind(R.id.contact_dialog)
    TextView contactDialog;
    @Bind(R.id.contact_sidebar)
    SideBar contactSidebar;
    /**
     * Built in onCreate before any data can arrive, because filterData sorts with it.
     */
    private PinyinComparator pinyinComparator;

    /**
     * Null when the caller used the one-argument getIntent; the adapter then skips every
     * group-membership check.
     */
    private String groupid;

    @Override
    protected void initPresenter() {
        mPresenter = new PickerFollowPresenter(this, this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_picker_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below use the bound view fields, so binding must come first.
        ButterKnife.bind(this);
        setUpTitlebar();
        pinyinComparator = new PinyinComparator();

        try {
            // Without extras, no adapter, decorations or side bar listener are set up and nothing
            // is loaded; only the title bar and SpringView are configured.
            if (getIntent().getExtras() != null) {
                String uid = getIntent().getStringExtra("uid");
                groupid = getIntent().getStringExtra("groupid");
                DividerDecoration divider = new DividerDecoration.Builder(this)
                        .setHeight(R.dimen.default_divider_height)
                        .setPadding(R.dimen.default_divider_padding)
                        .setColorResource(R.color.md_grey_200)
                        .build();

                mrecyclerview.setHasFixedSize(true);
                mrecyclerview.setLayoutManager(new LinearLayoutManager(this));
                mrecyclerview.addItemDecoration(divider);
                mAdapter = new PickerMemberAdapter(mrecyclerview, R.layout.t_group_contacts_content);
                mAdapter.setOnRVItemClickListener(this);

                // The sticky header decoration takes its header ids and header views from the same
                // adapter that supplies the rows.
                StickyHeaderDecoration decor = new StickyHeaderDecoration(mAdapter);
                mrecyclerview.setAdapter(mAdapter);
                mrecyclerview.addItemDecoration(decor);

                contactSidebar.setTextView(contactDialog);

                contactSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        if (mAdapter != null) {
                            DebugUtil.i(s + ">>> " + mAdapter.getPositionForSection(s.charAt(0)));
                            // Example: touching C scans for the first Member whose sort letter
                            // starts with C. A result of -1 means there is no such row, so the
                            // list does not scroll.
                            int position = mAdapter.getPositionForSection(s.charAt(0));
                            if (position != -1) {
                                mrecyclerview.getLayoutManager().scrollToPosition(position);
                            }
                        }
                    }
                });

                // Only the request starts here; the list is filled later, when onLoadFollowSuccess
                // is called.
                mPresenter.findCollectByuid(uid);
            }
        } catch (Exception e) {
            // Any exception during setup is only printed, and the SpringView setup below still
            // runs.
            e.printStackTrace();
        }
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh has nothing to reload, so it is closed at once.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load-more is also a no-op. The footer is closed after a 1000 ms delay, posted to
                // a Handler created on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
        sv.setFooter(new DefaultHeader(this));
    }

    /**
     * The left button closes without setting a result; the right button returns the selection.
     */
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
                List<Member> mMySelected = mAdapter.getSelected();
                // With nothing ticked, a toast is shown and the activity stays open.
                if (mMySelected.size() < 1) {
                    String content = String.format("您还未选择联系人");
                    ToastUtils.showShort(content);
                } else {
                    // The incoming intent is reused, so the caller's uid and groupid extras come
                    // back alongside members.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    // getSelected builds an ArrayList, so this cast holds at runtime.
                    bundle.putParcelableArrayList("members", (ArrayList<? extends Parcelable>) mMySelected);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    // Logs the ticked positions and names; finish has only been requested, so the
                    // adapter data is still in memory.
                    mAdapter.print();
                }
            }
        });
    }

    /**
     * Creates a Hyphenate chat group synchronously, with a fixed name, description and reason and
     * two fixed member ids, capped at 200 users and in a private style where members can invite. A
     * HyphenateException from createGroup passes to the caller; on success the group's id, name
     * and member count are logged.
     */
    public void doFinish() throws HyphenateException {
        DebugUtil.i("doFinish()");
        String groupName = "DemoGroup-群名称";
        String desc = "DemoGroup-描述";
        String[] allMembers = {"13800000001", "13800000002"};
        String reason = "DemoGroup-理由";

        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        option.maxUsers = 200;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        EMGroup emgroup = EMClient.getInstance().groupManager().createGroup(groupName, desc, allMembers, reason, option);
        DebugUtil.i(String.format("群聊ID:%s,群聊名称:%s,群聊人数:%s", emgroup.getGroupId(), emgroup.getGroupName(), emgroup.getMembers().size()));
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public void onLoadFollowSuccess(List<Collect> fans) {

        List<Member> result = new ArrayList<Member>();
        for (Collect collec : fans) {
            // Each + "" turns the field into a String, and a null field becomes the text null.
            Member mb = new Member();
            mb.setId(collec.users.id + "");
            mb.setUsername(collec.users.name + "");
            mb.setPhoneNum(collec.users.cellphone + "");
            mb.setImagename(collec.users.picture + "");
            result.add(mb);
        }
        // Data is sorted before the adapter sees it, so that rows sharing a letter sit next to
        // each other for the headers and getPositionForSection.
        mAdapter.setData(filterData(result));
    }

    @Override
    public void onLoadFollowFailed() {

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Tapping a row flips its tick; toggleSelected ignores rows of existing group members.
        mAdapter.toggleSelected(position);
    }

    /**
     * 按用户名拼音首字母设置分组字母并排序
     */
    public List<Member> filterData(List<Member> data) {
        // For each Member, the first character of CharacterParser's getSelling result for the
        // username is uppercased and stored as the sort letter only if it is A to Z. For example,
        // a result starting with w gives W. Any other first character leaves the Member's existing
        // sort letter as it was. The input Members are changed in place and gathered into a new
        // list.
        List<Member> result = new ArrayList<Member>();
        for (Member mModel : data) {
            String sPinyin = mModel.getUsername();
            String sortString = CharacterParser.getInstance().getSelling(sPinyin).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                mModel.setSortLetters(sortString.toUpperCase());
            }
            result.add(mModel);
        }
        // 根据a-z进行排序
        Collections.sort(result, pinyinComparator);
        return result;
    }

    /**
     * Puts members with sort letter @ first and # last, and orders the rest by plain String
     * comparison. Example: A against # gives -1, so A comes before #; # against B gives 1, so #
     * goes after B.
     */
    public class PinyinComparator implements Comparator<Member> {

        @Override
        public int compare(Member o1, Member o2) {
            // 这里主要是用来对列表里面的数据根据ABCDEFG...来排序
            if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }

    }

    /**
     * Selection is kept in mSelectedIndices as positions in mData, not as Members, so each entry
     * refers to whatever item occupies that position.
     */
    private class PickerMemberAdapter extends BGARecyclerViewAdapter<Member> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
        private ArrayList<Integer> mSelectedIndices;
        private int mMaxSelectionCount;
        private int mLastCount;

        public PickerMemberAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
            mLastCount = -1;
            mMaxSelectionCount = -1;
            mSelectedIndices = new ArrayList<Integer>();
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Member model) {
            viewHolderHelper.setText(R.id.tv_username, model.getUsername());
            CheckBox mCheckBox = viewHolderHelper.getView(R.id.cb);
            // Holders are recycled, so the tick and visibility are reset on every bind before the
            // group check may hide the box.
            mCheckBox.setChecked(isIndexSelected(position));
            mCheckBox.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(groupid)) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupid);
                // Membership is matched on phone number. A Member whose phone number is in the
                // group's member list shows no check box and is unticked.
                if (group.getMembers().contains(model.getPhoneNum())) {
                    mCheckBox.setVisibility(View.GONE);
                    mCheckBox.setChecked(false);
                }
            }
            ImageView iv = viewHolderHelper.getImageView(R.id.iv_avatar);
            // An empty image name shows the default icon. Otherwise the name is appended to
            // FeiPuApp.qiniu, with the default icon as placeholder while it loads. Both are
            // resized to 50 by 50 and fitted inside.
            if (TextUtils.isEmpty(model.getImagename())) {
                Picasso.with(FeiPuApp.mContext).load(R.drawable.user_default_icon).resize(50, 50).centerInside().into(iv);
            } else {
                Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + model.getImagename()).placeholder(R.drawable.user_default_icon).resize(50, 50).centerInside().into(iv);
            }
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the char code of the first sort letter; for example, B gives 66, so
            // all rows with that letter share one header.
            return mData.get(position).getSortLetters().charAt(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.t_group_contacts_header, parent, false);
            return new HeaderHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            HeaderHolder holder = (HeaderHolder) viewholder;
            // The header shows the same first letter that getHeaderId uses.
            String showValue = String.valueOf(mData.get(position).getSortLetters().charAt(0));
            holder.tvTitle.setText(showValue);
        }

        private class HeaderHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;

            HeaderHolder(View view) {
                super(view);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

        /**
         * 切换某个item的选中与非选中状态
         */
        public final void toggleSelected(int index) {
            // Rows of people already in the group are left unchanged.
            if (!TextUtils.isEmpty(groupid)) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupid);
                if (group.getMembers().contains(mData.get(index).getPhoneNum())) {
                    return;
                }
            }
            if (index < 0 || index > mData.size()) {
                DebugUtil.i("错误： toggleSelected 指标超出范围 ");
            } else {
                if (isIndexSelected(index)) {
                    // Integer.valueOf makes remove drop this value instead of the element at that
                    // position.
                    mSelectedIndices.remove(Integer.valueOf(index));
                } else {
                    mSelectedIndices.add(index);
                }

                // Rebinds only this row, so its check box shows the new state.
                notifyItemChanged(index);
            }
        }

        /**
         * 返回指定索引的项目是否被选中
         */
        public final boolean isIndexSelected(int index) {
            return mSelectedIndices.contains(index);
        }

        /**
         * 获得所有选中项
         */
        public List<Member> getSelected() {
            // Members come back in the order they were ticked, not in list order.
            List<Member> mMembers = new ArrayList<Member>();
            for (int index : mSelectedIndices) {
                if (isIndexSelected(index)) {
                    mMembers.add(mData.get(index));
                }
            }

            return mMembers;
        }

        /**
         * Logs each ticked position with its username, or a single line when nothing is ticked.
         */
        public void print() {
            if (mSelectedIndices.size() < 1) {
                String content = String.format("未选中任何项");
                DebugUtil.i(content);
            } else {
                for (int index : mSelectedIndices) {
                    if (isIndexSelected(index)) {
                        String format = "选中 [ %s ] 成员名称 [ %s ]";
                        String content = String.format(format, index, mData.get(index).getUsername());
                        DebugUtil.i(content);
                    }
                }
            }
        }

        public int getPositionForSection(char section) {
            // Scans from the top, so the first matching row is returned; because the data is
            // sorted, that row starts the letter's section.
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = mData.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }
    }

    public void done() {
        // Shows a long toast reading 完成.
        ToastUtils.showLong("完成");
    }

    /**
     * Opens the picker for uid's follows, with no group filtering.
     */
    public static Intent getIntent(Context ctx, String uid) {
        Intent intent = new Intent(ctx, PickerGroupContactsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Adds groupid, so that members of that chat group are listed but cannot be ticked.
     */
    public static Intent getIntent(Context ctx, String uid, String groupid) {
        Intent intent = new Intent(ctx, PickerGroupContactsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("groupid", groupid);
        intent.putExtras(bundle);
        return intent;
    }
}
