/*
 * Lists a user's withdrawal records in a pull-to-refresh list. The user arrives as the "user"
 * extra, and the presenter loads that user's records on create and again on each pull down. A
 * successful load fills the adapter and hides the empty view. A failed load clears the adapter and
 * shows the empty view. Load-more does no paging and only ends the footer animation after one
 * second. The single-record callbacks are left empty.
 */
package com.zalranor.fp.ui.activity.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.WithdrawalsRecord;
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.presenter.MoneyRecordPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IMoneyRecord;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class MoneyRecordActivity extends BasePresenterActivity<MoneyRecordPresenter> implements IMoneyRecord {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.recy)
    RecyclerView recy;
    @Bind(R.id.sv)
    SpringView sv;

    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private WithdrawalsAdapter mWithdrawalsAdapter;

    /**
     * Stays null when the intent has no extras, in which case no records are ever requested.
     */
    private User _user;

    /**
     * The user is stored as a Parcelable under "user", the same key that onCreate reads back.
     */
    public static Intent getIntent(Context context,User user) {
        Intent intent = new Intent();
        intent.setClass(context, MoneyRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new MoneyRecordPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_record;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("", true);
        toolbarTitle.setText("提现记录");

        if (getIntent().getExtras() != null) {
            _user = getIntent().getExtras().getParcelable("user");
        }
        // The adapter takes the RecyclerView and the row layout, and each row is filled by
        // fillData below.
        mWithdrawalsAdapter = new WithdrawalsAdapter(recy, R.layout.tp_for_withdrawals_record);
        recy.addItemDecoration(new DividerItemDecoration(this, 1));
        recy.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recy.setAdapter(mWithdrawalsAdapter);

        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The refresh animation ends at once, before the request returns. Rows change
                // later through the presenter callbacks.
                sv.onFinishFreshAndLoad();
                if (_user != null) {
                    mPresenter.findWithdrawalsByUid(_user.id + "");
                }
            }

            @Override
            public void onLoadmore() {
                // A Handler created here posts to the thread that runs this callback, ending the
                // load-more animation 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
        // The footer also uses DefaultHeader.
        sv.setFooter(new DefaultHeader(this));

        // First load on entry, with the id sent as a string just as in onRefresh.
        if (_user != null) {
            mPresenter.findWithdrawalsByUid(_user.id + "");
        }
    }

    public class WithdrawalsAdapter extends BGARecyclerViewAdapter<WithdrawalsRecord> {
        public WithdrawalsAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, WithdrawalsRecord withdrawalsRecord) {
            bgaViewHolderHelper.setText(R.id.tv_user_name, String.format("%s", withdrawalsRecord.users.name))
                    .setText(R.id.tv_datetime, String.format("%s", withdrawalsRecord.datetime))
                    .setText(R.id.tv_amount, String.format("%s", withdrawalsRecord.withdrawalsTotal));
            if(withdrawalsRecord != null && WithdrawalsRecord.State.FAILURE.getState() == withdrawalsRecord.withdrawalsStatus){
                bgaViewHolderHelper.setText(R.id.tv_state, String.format("%s", "失效"));
            }else if(withdrawalsRecord != null && WithdrawalsRecord.State.NORMAL.getState() == withdrawalsRecord.withdrawalsStatus){
                bgaViewHolderHelper.setText(R.id.tv_state, String.format("%s", "等待中"));
            }else if(withdrawalsRecord != null && WithdrawalsRecord.State.SUCCESS.getState() == withdrawalsRecord.withdrawalsStatus){
                bgaViewHolderHelper.setText(R.id.tv_state, String.format("%s", "转账成功"));
            }

        }
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }


    @Override
    public void onLoadedRecordsSuccess(List<WithdrawalsRecord> entity) {
        // setData replaces the whole list with this result instead of appending to it.
        mWithdrawalsAdapter.setData(entity);
        rlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onLoadedRecordsFailed() {
        // Clearing first keeps rows from an earlier load from appearing behind the empty view.
        mWithdrawalsAdapter.clear();
        rlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadedRecordSuccess(WithdrawalsRecord withdrawalsRecords) {

    }

    @Override
    public void onLoadedRecordFailed() {

    }
}
