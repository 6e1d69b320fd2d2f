/*
 * Lets the user tick group members and hands the ticked ones back to the caller. The member ids
 * arrive as a string list in the "members" extra. Each row shows a check box and either the
 * profile nick and avatar or, when no profile is cached, the raw id. Tapping a row toggles its
 * position in the adapter's selection. The right title button returns the selected ids under
 * "del_members" with RESULT_OK, or shows a toast when nothing is ticked.
 */
package com.zalranor.fp.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天群---删除群成员
 *
 */

public class GroupRemoveMemberActivity extends AppCompatActivity implements BGAOnRVItemClickListener {
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.mrecyclerview)
    RecyclerView mrecyclerview;
    @Bind(R.id.sv)
    SpringView sv;
    /**
     * The same list is handed to the adapter, and fillData reads ids from it by position.
     */
    private List<String> mMembers;
    private RemoveMemberAdaper mRemoveMemberAdaper;

    public static Intent getIntent(Context ctx, List<String> mMembers) {
        Intent intent = new Intent(ctx, GroupRemoveMemberActivity.class);
        Bundle bundle = new Bundle();
        // Because of this cast, callers must pass an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList("members", (ArrayList<String>) mMembers);
        intent.putExtras(bundle);
        return intent;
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
                // Ids come back in the order they were ticked, not in list order.
                List<String> mMySelected = mRemoveMemberAdaper.getSelected();
                if (mMySelected.size() < 1) {
                    String content = String.format("您还未选择联系人");
                    ToastUtils.showShort(content);
                    return;
                } else {
                    // The launching intent is reused, so the result still carries the full
                    // "members" list next to "del_members".
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("del_members", (ArrayList<String>) mMySelected);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_remove_member);
        ButterKnife.bind(this);
        setUpTitlebar();
        // Without extras nothing below runs and the list stays empty.
        if (getIntent().getExtras() != null) {
            mMembers = getIntent().getExtras().getStringArrayList("members");
            DividerDecoration   divider =   new DividerDecoration.Builder(this)
                    .setHeight(R.dimen.default_divider_height)
                    .setPadding(R.dimen.default_divider_padding)
                    .setColorResource(R.color.md_grey_200)
                    .build();
            mrecyclerview.setHasFixedSize(true);
            mrecyclerview.setLayoutManager(new LinearLayoutManager(this));
            mrecyclerview.addItemDecoration(divider);
            mRemoveMemberAdaper = new RemoveMemberAdaper(mrecyclerview, R.layout.t_group_contacts_content);
            mrecyclerview.setAdapter(mRemoveMemberAdaper);
            mRemoveMemberAdaper.setOnRVItemClickListener(this);
            mRemoveMemberAdaper.setData(mMembers);
        }
    }
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position is the adapter row; toggling it flips that row's check box.
        mRemoveMemberAdaper.toggleSelected(position);
    }
    public class RemoveMemberAdaper extends BGARecyclerViewAdapter<String> {
        /**
         * Holds adapter positions, not ids, so the selection refers to rows by place.
         * toggleSelected only adds a position that is not already present, so each appears at most
         * once.
         */
        private ArrayList<Integer> mSelectedIndices;

        public RemoveMemberAdaper(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
            mSelectedIndices = new ArrayList<Integer>();
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, String model) {
            // Reads the id from mMembers by position rather than from model; both come from the
            // list passed to setData.
            EaseUser easeUser = EaseUI.getInstance().getUserProfileProvider().getUser(mMembers.get(position));
            CheckBox mCheckBox = viewHolderHelper.getView(R.id.cb);
            // Set on every bind because rows are recycled; a reused row would otherwise keep the
            // previous row's tick.
            mCheckBox.setChecked(isIndexSelected(position));
            ImageView iv = viewHolderHelper.getImageView(R.id.iv_avatar);
            if (easeUser == null) {
                // No cached profile: show the raw member id with the default avatar
                viewHolderHelper.setText(R.id.tv_username, model);
                Picasso.with(FeiPuApp.mContext).load(R.mipmap.me_defaulthead_male)
                        .resize(50, 50).centerInside()
                        .into(iv);
                return;
            }
            viewHolderHelper.setText(R.id.tv_username, easeUser.getNick());
            // Avatars are scaled to fit inside 50 by 50 without cropping, and no placeholder is
            // shown while they load.
            Picasso.with(FeiPuApp.mContext).load(easeUser.getAvatar())
                    .resize(50, 50).centerInside()
                    .into(iv);
        }

        public final void toggleSelected(int index) {
            // An index below zero, or one above the data size, is logged and ignored.
            if (index < 0 || index > mData.size()) {
                DebugUtil.i("错误： toggleSelected 指标超出范围 ");
                return;
            }
            if (isIndexSelected(index)) {
                // Integer.valueOf selects remove(Object), so the matching value is removed; a
                // plain int would call remove(int) and drop whatever sits at that place in the
                // list instead.
                mSelectedIndices.remove(Integer.valueOf(index));
            } else {
                mSelectedIndices.add(Integer.valueOf(index));
            }
            // Rebinds only this row, so fillData redraws its check box.
            notifyItemChanged(index);
        }

        public final boolean isIndexSelected(int index) {
            return mSelectedIndices.contains(index);
        }
        /**
         * Builds a new list by looking up each stored position in mData. For example, ticking rows
         * 2 and then 0 of [a, b, c] returns [c, a].
         */
        public  List<String> getSelected() {
            ArrayList<String> mMembers = new ArrayList<String>();
            for (int index : mSelectedIndices) {
                if (isIndexSelected(index)) {
                    mMembers.add(mData.get(index));
                }
            }
            return mMembers;
        }
    }
}
