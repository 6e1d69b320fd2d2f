/*
 * Withdrawal screen that lists the stores the signed-in user has invited and shows the reward
 * earned from them. On creation and on each pull-to-refresh it asks InvitationPresenter for the
 * user's invitations. The success callback fills the list, the amount and mInvitations; the
 * failure callback clears the rows and shows the empty view. The apply button checks mInvitations
 * to decide whether a withdrawal may start. The records button opens the history for the stored
 * account.
 */
package com.zalranor.fp.ui.activity.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Invitation;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.presenter.InvitationPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IInvitation;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MoneyApplyActivity extends BasePresenterActivity<InvitationPresenter> implements IInvitation {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recy_for_money_apply)
    RecyclerView recyForMoneyApply;
    @Bind(R.id.empty)
    LinearLayout empty;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.btn_records)
    Button btnRecords;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.sv)
    SpringView sv;
    /**
     * Row adapter for recyForMoneyApply, filled by onLoadInvitationSuccess and emptied by
     * onLoadInvitationFailed.
     */
    private MoneyApplyAdapter moneyApplyAdapter;

    /**
     * Builds an explicit intent for this screen; the attached bundle carries no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MoneyApplyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("", true);
        toolbarTitle.setText("红包提现");
        // Requests run only when an account is stored; with no account the amount text is never
        // set by a load callback.
        final User user = PreferenceManagerUtil.getInstance().getAccount();
        if (user != null) {
            // The uid is sent as text, so an id of 42 becomes "42".
            mPresenter.findInvitationByUid(String.format("%s", user.id + ""));
        }
        moneyApplyAdapter = new MoneyApplyAdapter(recyForMoneyApply, R.layout.tp_for_invitation);
        recyForMoneyApply.addItemDecoration(new DividerItemDecoration(this, 1));
        recyForMoneyApply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyForMoneyApply.setAdapter(moneyApplyAdapter);
        /**
         * 刷新效果
         */
        sv.setType(SpringView.Type.FOLLOW);
        // Refresh ends the pull animation at once, then reissues the same uid request; its results
        // arrive through the load callbacks.
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                sv.onFinishFreshAndLoad();
                if (user != null) {
                    mPresenter.findInvitationByUid(String.format("%s", user.id + ""));
                }
            }

            @Override
            public void onLoadmore() {
                // There is no paging, so load-more only waits 1000 ms and then ends the animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
        // The footer also uses DefaultHeader, so pulling up shows the same indicator as pulling
        // down.
        sv.setFooter(new DefaultHeader(this));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_apply;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new InvitationPresenter(this, this);
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @OnClick({R.id.btn_apply, R.id.btn_records})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                // mInvitations starts as an empty list, so until a load succeeds with at least one
                // invitation a tap only shows the warning toast.
                if (mInvitations.size() >= 1) {
                    startActivity(MoneyReceivablesActivity.getIntent(MoneyApplyActivity.this));
                } else {
                    ToastUtils.showShort("邀请1家店铺以上，才可以申请提现！");
                }
                break;
            case R.id.btn_records:
                // Records opens for the account stored at the moment of the tap.
                User user = PreferenceManagerUtil.getInstance().getAccount();
                startActivity(MoneyRecordActivity.getIntent(MoneyApplyActivity.this, user));
                break;
        }
    }

    /**
     * Holds the last list reported by onLoadInvitationSuccess; the apply check reads its size.
     */
    private List<Invitation> mInvitations = new ArrayList<>();

    @Override
    public void onLoadInvitationSuccess(List<Invitation> invitations) {
        DebugUtil.i("onLoadInvitationSuccess" + invitations.size());
        empty.setVisibility(View.GONE);
        moneyApplyAdapter.setData(invitations);
        // Each invitation is worth 10, so three invitations show "30". This text has no decimals,
        // unlike the "0.00" shown on failure.
        tvAmount.setText(String.format("%s", invitations.size() * 10));
        mInvitations = invitations;
    }

    @Override
    public void onLoadInvitationFailed() {
        DebugUtil.i("onLoadInvitationFailed()");
        moneyApplyAdapter.clear();
        empty.setVisibility(View.VISIBLE);
        tvAmount.setText("0.00");
    }

    /**
     * Home goes back, and every item, home included, still reaches the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner adapter that binds each Invitation to one row of the tp_for_invitation layout.
     */
    public class MoneyApplyAdapter extends BGARecyclerViewAdapter<Invitation> {

        public MoneyApplyAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, Invitation invitation) {
            // Each value goes through String.format("%s", ...), so a null name, store name or
            // datetime shows as "null" instead of failing; invitation.users and invitation.store
            // themselves must be non-null.
            bgaViewHolderHelper.setText(R.id.tv_user_name, String.format("%s", invitation.users.name))
                    .setText(R.id.tv_store_name, String.format("%s", invitation.store.storeName))
                    .setText(R.id.tv_datetime, String.format("%s", invitation.datetime));
        }
    }
}
