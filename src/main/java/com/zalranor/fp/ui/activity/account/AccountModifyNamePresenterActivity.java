/*
 * Lets the signed-in user change their account name. On every start, the current name from
 * preferences fills the input. The confirm menu item checks the text and hands the changed User to
 * AccountModifyNamePresenter. Result codes in doSomthing close the screen on success and announce
 * the change over RxBus.
 */
package com.zalranor.fp.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.AccountModifyNamePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.devspark.appmsg.AppMsg;
import com.kaopiz.kprogresshud.KProgressHUD;

public class AccountModifyNamePresenterActivity extends BasePresenterActivity<AccountModifyNamePresenter> implements IBaseView {
    /**
     * Reloaded from preferences in each onStart; actionSave edits this same object.
     */
    User user;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_account)
    EditTextWithClear etAccount;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.alt_parent)
    LinearLayout altParent;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so any unsaved text in etAccount is replaced with
        // the stored name.
        user = PreferenceManagerUtil.getInstance().getAccount();
        etAccount.setText("" + user.name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("修改用户名");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AccountModifyNamePresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_modify_name;
    }

    @Override
    public void doSomthing(String msg, int code) {
        switch (code) {
            case -1:
                ToastUtils.showLong(msg);
                break;
            // 更新个人资料成功
            case 1001:
                ToastUtils.showLong(msg);
                // finish does not stop this method, so the RxBus event with tag "evenUser" and
                // value "update" is still posted after it.
                finish();
                RxBus.get().post("evenUser", "update");
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化KProgressHUD
     */
    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading(boolean isShow) {
        // Throws rather than creating a HUD if initKProgressHUD has not run.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the confirm item as handled; all other items go to the base class.
        if (item.getItemId() == R.id.action_sure) {
            actionSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void actionSave() {
        // Nothing happens while user is null. Only the exact empty string is rejected, so a name
        // of spaces passes. The name is written into the shared user object before the presenter
        // saves it, so that object holds the new name even if the save fails.
        if (user != null) {
            if (etAccount.getText().toString().equals("")) {
                AppMsg appMsg = AppMsg.makeText(this, "账户名称不能为空", AppMsg.STYLE_ALERT);
                appMsg.setParent(altParent);
                appMsg.show();
            } else {
                user.name = etAccount.getText().toString();
                mPresenter.save(user);
            }
        }
    }


}
