/*
 * Settings screen that shows the push-blocking switch and the logout row only to a logged-in user.
 * onCreate binds the views and installs the toolbar, then sets the switch from the stored push
 * preferences; toggling it writes the product-push preference back. The exit button opens a
 * confirmation dialog whose positive button runs exit. exit clears the stored account, logs out of
 * the chat client, shows a toast, finishes the screen and posts a logout event on RxBus.
 */
package com.zalranor.fp.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.SettingUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.hyphenate.chat.EMClient;
import com.zcw.togglebutton.ToggleButton;

import me.drakeet.materialdialog.MaterialDialog;

public class SettingActivity extends AppCompatActivity{

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tg_push)
    ToggleButton tgPush;
    @Bind(R.id.ly_store_push)
    LinearLayout lyStorePush;
    @Bind(R.id.ly_exit)
    LinearLayout lyExit;
    @Bind(R.id.btn_exit)
    BootstrapButton btnExit;
    private MaterialDialog mMaterialDialog;


    /**
     * Builds an explicit intent for this screen; the attached bundle is empty, so no extras are
     * carried.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        // Must run after setContentView, because the views are found in the inflated layout; every
        // bound field is null before this call.
        ButterKnife.bind(this);
        // Clears the default title so only the centred toolbarTitle text shows.
        setTitle("");
        setSupportActionBar(mToolbar);
        toolbarTitle.setText("设置");
        // Depends on setSupportActionBar above having installed the toolbar as the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        if (PreferenceManagerUtil.getInstance().isLogin()) {
            lyStorePush.setVisibility(View.VISIBLE);
            lyExit.setVisibility(View.VISIBLE);

            // The switch reads inverted: it is off (not blocking) only when both general and
            // product push are allowed. For example, allowPush true and allowPushProduct false
            // gives on (blocking).
            if (SettingUtil.getInstance().isAllowPush() && SettingUtil.getInstance().isAllowPushProduct()) {
                DebugUtil.i("显示不屏蔽");
                tgPush.toggleOff();
            } else {
                DebugUtil.i("显示屏蔽");
                tgPush.toggleOn();
            }
            // Only the product-push flag is written here; the general push flag is read above but
            // never changed. On means blocking, so it stores allowPushProduct false.
            tgPush.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        DebugUtil.i("开启屏蔽");
                        SettingUtil.getInstance().setAllowPushProduct(false);
                    } else {
                        DebugUtil.i("不屏蔽");
                        SettingUtil.getInstance().setAllowPushProduct(true);
                    }
                }
            });
        } else {
            // When logged out, both rows are hidden and no toggle listener is attached.
            lyStorePush.setVisibility(View.GONE);
            lyExit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow acts as back; all items still reach super afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.btn_exit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                // A new dialog is built on each click and kept in the field so both button
                // listeners can dismiss it.
                mMaterialDialog = new MaterialDialog(this);
                mMaterialDialog.setTitle("确定退出？");
                mMaterialDialog.setMessage("退出登录后，将无法查看订单、进行聊天等功能");
                mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // The dialog is dismissed first, then exit finishes the activity.
                        exit();
                    }
                });

                mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.show();
                break;
        }
    }
    private  void exit(){

        // The local account is removed before the chat logout, so the stored login state is
        // cleared even if the later steps misbehave.
        PreferenceManagerUtil.getInstance().delAccount();
        EMClient.getInstance().logout(true);
        CustomerToast.makeText(this, "成功退出", Toast.LENGTH_LONG, CustomerToast.STYLE_SUCCESS);
        CustomerToast.show();
        finish();
        // Still runs after finish, since finish only schedules the activity's destruction.
        // Subscribers listening for the "evenUser" tag receive "logout".
        RxBus.get().post("evenUser", "logout");
    }

}
