/*
 * Shows the account and password screen: once the layout is bound, onViewInitial makes the toolbar
 * the action bar, puts its own title text in place and, for a logged-in user, shows the stored
 * phone number in masked form on the bind-phone row. Taps on the two rows open the phone binding
 * or password screens through one onClick that switches on the view id, while the toolbar's home
 * arrow acts as the back key.
 */
package com.zalranor.fp.ui.activity.account.accountmanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.base.net.NetChangeObserver;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.account.accountbindphone.AccountBindPhoneActivity;
import com.zalranor.fp.ui.activity.account.accountrequestpwd.AccountRequestPwdContractActivity;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.PreferenceManagerUtil;

public class AccountMangerActivity extends BaseActivity<AccountMangerPresenter, AccountMangerModel> implements AccountMangerContract.View, NetChangeObserver {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.stv_bind_phone)
    SuperTextView stvBindPhone;
    @Bind(R.id.stv_req_pwd)
    SuperTextView stvReqPwd;

    /**
     * Callers start this screen with the returned intent, which carries no extras.
     */
    public static Intent getIntent(Context ctx) {
        Intent intent = new Intent(ctx, AccountMangerActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding does required lookups, so it only succeeds once the layout from getLayoutId is
        // the content view.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After going back, the item is still passed on to the superclass, and its result
                // is what this method returns.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({R.id.stv_bind_phone, R.id.stv_req_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_bind_phone:
                startActivity(new Intent(this, AccountBindPhoneActivity.class));
                break;
            case R.id.stv_req_pwd:
                startActivity(new Intent(this, AccountRequestPwdContractActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manger;
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onAccountLoginSuccess(User user) {
    }

    @Override
    public void onAccountLoginFailed() {
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
    }

    @Override
    public void OnConnect(String netType) {

    }

    @Override
    public void OnDisConnect() {

    }

    @Override
    public void onPresenterInitial() {
    }

    @Override
    public void onViewInitial() {
        setSupportActionBar(toolbar);
        // An empty framework title keeps the action bar from drawing a second title beside
        // toolbarTitle.
        setTitle("");
        toolbarTitle.setText("账户和密码");
        // The account is read only when the login flag is set; with no login the row's right text
        // is left unchanged.
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            User user = PreferenceManagerUtil.getInstance().getAccount();
            stvBindPhone.setRightString(CommonUtils.hideCellphone(user.cellphone));
        }
    }
}
