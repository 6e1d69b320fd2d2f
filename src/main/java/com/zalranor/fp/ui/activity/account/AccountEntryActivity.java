/*
 * Shows either the account's profile or the visitor's login choices. onCreate wires the views,
 * takes the User from the "user" extra or else from the stored account, draws once, and subscribes
 * to the RxBus "evenUser" topic. mUser is the state shared by updateUI, the bus handler and the
 * click handler, and onDestroy drops the subscription.
 */
package com.zalranor.fp.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.account.accountmanger.AccountMangerActivity;
import com.zalranor.fp.ui.activity.account.accountreg.AccountRegActivity;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 账号入口：已登录时显示头像、用户名和手机号，可进入编辑资料、修改用户名和账号管理；
 * 未登录（访客或已退出）时只显示登录和注册。
 * HomeMineFragment opens it with the signed-in User under "user". Every "evenUser" event (signin,
 * signup, update, logout) redraws it from the stored account, except that a visitor who logs in or
 * registers from here is sent back (the screen finishes).
 */
public class AccountEntryActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView toolbarTitle;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvPhone;
    private View lyUser;
    private View lyVisitor;

    private User mUser;
    private Subscription mUserSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_entry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ivAvatar = (ImageView) findViewById(R.id.iv_entry_avatar);
        tvName = (TextView) findViewById(R.id.tv_entry_name);
        tvPhone = (TextView) findViewById(R.id.tv_entry_phone);
        lyUser = findViewById(R.id.ly_entry_user);
        lyVisitor = findViewById(R.id.ly_entry_visitor);
        ((Button) findViewById(R.id.btn_entry_modify)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_entry_name)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_entry_manger)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_entry_login)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_entry_reg)).setOnClickListener(this);

        // The activity's own title is blanked; the text goes in the custom toolbarTitle view.
        setTitle("");
        toolbarTitle.setText(R.string.account_entry_title);
        setSupportActionBar(toolbar);
        // The up arrow this shows is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Null when there are no extras or no "user" entry.
        mUser = extras == null ? null : (User) extras.getParcelable("user");
        if (mUser == null) {
            mUser = PreferenceManagerUtil.getInstance().getAccount();
        }
        updateUI();

        // Each event is a string naming the change, such as "signin" or "logout".
        Observable<String> userOb = RxBus.get().register("evenUser", String.class);
        // Delivered on the main thread because onNext redraws views.
        mUserSubscription = userOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // Taken before mUser is re-read. A visitor (null) whose "signin" leaves an account
                // stored finishes. A signed-in user who gets "update" or "logout" is redrawn, and
                // after a logout is shown as a visitor.
                boolean wasVisitor = mUser == null;
                // The stored account is the truth after any change: null after a logout.
                mUser = PreferenceManagerUtil.getInstance().getAccount();
                if (wasVisitor && mUser != null && ("signin".equals(s) || "signup".equals(s))) {
                    // A visitor came here to log in or register: done, back to where it came from.
                    finish();
                    return;
                }
                updateUI();
            }
        });
    }

    private void updateUI() {
        // No account: hide the profile block, show login and register, and reset name, phone and
        // avatar.
        if (mUser == null) {
            lyUser.setVisibility(View.GONE);
            lyVisitor.setVisibility(View.VISIBLE);
            tvName.setText("未登录");
            tvPhone.setText("");
            ivAvatar.setImageResource(R.drawable.user_default_icon);
            return;
        }
        lyUser.setVisibility(View.VISIBLE);
        lyVisitor.setVisibility(View.GONE);
        // TextUtils.isEmpty covers null, so a missing name or phone shows as blank.
        tvName.setText(TextUtils.isEmpty(mUser.name) ? "" : mUser.name);
        tvPhone.setText(TextUtils.isEmpty(mUser.cellphone) ? "" : mUser.cellphone);
        // With no picture key the default icon is set and no load is started.
        if (TextUtils.isEmpty(mUser.picture)) {
            ivAvatar.setImageResource(R.drawable.user_default_icon);
        } else {
            // The URL is FeiPuApp.qiniu followed by the picture key; the default icon shows until
            // the image loads, resized and centre-cropped to 200 by 200.
            Picasso.with(this).load(FeiPuApp.qiniu + mUser.picture)
                    .placeholder(R.drawable.user_default_icon)
                    .resize(200, 200).centerCrop().into(ivAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_entry_modify:
                // Guarded because mUser is null for a visitor; the profile goes along under
                // "user".
                if (mUser != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user", mUser);
                    Intent intent = new Intent(this, AccountModifyPresenterActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btn_entry_name:
                // Same guard; this screen is opened without extras.
                if (mUser != null) {
                    startActivity(new Intent(this, AccountModifyNamePresenterActivity.class));
                }
                break;
            case R.id.btn_entry_manger:
                // Opens whether or not someone is signed in.
                startActivity(AccountMangerActivity.getIntent(this));
                break;
            case R.id.btn_entry_login:
                startActivity(AccountLoginActivity.getIntent(this));
                break;
            case R.id.btn_entry_reg:
                startActivity(new Intent(this, AccountRegActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; it is consumed here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops bus events from reaching this closed screen, whose views onNext would still
        // update.
        if (mUserSubscription != null) {
            mUserSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
