/*
 * Base class for toolbar activities driven by a presenter. onCreate sets the subclass layout,
 * binds views with Butter Knife, asks the subclass to create its presenter and fails fast if none
 * was set, installs the bound toolbar as the action bar, and then lets the subclass build its
 * progress HUD. While the activity is resumed, a chat message listener turns incoming plain and
 * command messages into system notifications that open HomeActivity. The listener is added in
 * onResume and removed in onPause, so only the foreground activity posts them.
 */
package com.zalranor.fp.ui.activity.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.presenter.BasePresenter;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity {
    /**
     * Set by the subclass in initPresenter; onCreate throws IllegalStateException if it is still
     * null after that call.
     */
    protected P                                                           mPresenter;
    /**
     * Filled by ButterKnife.bind in onCreate through the view binder; initToolBar requires it to
     * be non-null.
     */
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;
    /**
     * Created by the subclass in initKProgressHUD, which runs last in onCreate.
     */
    protected KProgressHUD mKProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the annotated views up
        // inside it; binding first would not find the toolbar.
        setContentView(getLayout());
        ButterKnife.bind(this);
        // The presenter is created after the views are bound and before the null check below.
        initPresenter();
        //检测是否存在Persenter
        checkPresenterIsNull();
        // The action bar is installed here, before setTitle(String, boolean) can be used, because
        // that method calls getSupportActionBar.
        initToolBar();
        initKProgressHUD();
    }

    //检测是否存在Persenter
    private void checkPresenterIsNull() {
        if (mPresenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
    }

    /**
     * -1 means no menu. onCreateOptionsMenu inflates only values of 0 or more, so a subclass
     * returns a menu resource id here to get a menu.
     */
    protected int getMenuRes() {
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuRes() >= 0) {
            getMenuInflater().inflate(getMenuRes(), menu);
        }
        // Returning true shows the options menu even when nothing was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button acts as Back, and the event is still passed to super, whose return
            // value is returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    //初始化ToolBar
    private final void initToolBar() {
        // Fails at startup if the layout has no view with id toolbar.
        if (mToolbar == null) {
            throw new NullPointerException("请初始化ToolBar");
        }
        setSupportActionBar(mToolbar);
    }

    protected abstract void initKProgressHUD();

    //请在onCreate方法里面进行初始化
    protected abstract void initPresenter();


    //显示左边菜单按键
    public void setTitle(String strTitle, boolean showHome) {
        setTitle(strTitle);
        // Both flags follow showHome. getSupportActionBar returns a usable bar here only because
        // onCreate already installed mToolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(showHome);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHome);

    }

    //获取主xml文件
    protected abstract int getLayout();

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


    /**
     * Holds the listener from the latest onResume, so onPause removes that same instance.
     */
    EMMessageListener msgListener;

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is built on each resume. Every notification it posts uses id 1, so each
        // new one replaces the one shown before.
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> message) {
                Uri uri = Uri.parse("android.resource://"
                        + getPackageName() + "/" + R.raw.sound_order);
                //创建一个通知消息的管理
                NotificationManager manager = (NotificationManager)
                        getSystemService(NOTIFICATION_SERVICE);
                //创建通知消息构造器
                Notification.Builder builder = new Notification.Builder(BasePresenterActivity.this);
                Intent intent = new Intent(BasePresenterActivity.this, HomeActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT makes each notification update one
                // shared PendingIntent for HomeActivity rather than add another.
                PendingIntent pendingIntent = PendingIntent.getActivity(BasePresenterActivity.this,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker("收到消息")
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setSound(uri)
                        .setContentTitle("飞铺")
                        .setContentText("收到消息");
                //利用通知消息的广播器进行消息发送
                Notification notification = builder.getNotification();
                manager.notify(1, notification);

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

                for (EMMessage message : messages) {
                    // Command messages must carry an EMCmdMessageBody; any other body type makes
                    // this cast throw ClassCastException.
                    EMCmdMessageBody cmmMessageBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmmMessageBody.action();//获取自定义action

                    String.format("透传消息:action:%s , message:%s", action, message.toString());

                    // Actions not listed below keep this empty text, so the ticker is empty and
                    // the content shows only the prefix.
                    String state_content = "";
                    switch (action) {
                        case "EM_NOTI_NEW_ORDER":
                            state_content = "新的订单";
                            break;
                        case "EM_NOTI_USER_CANCEL_ORDER":
                            state_content = "用户取消订单";
                            break;
                        case "EM_NOTI_STORE_CANCEL_ORDER":
                            state_content = "店铺取消订单";
                            break;
                        case "EM_NOTI_STORE_ARGEE_ORDER":
                            state_content = "店铺确认订单";
                            break;
                    }

                    // Each command message gets its own notification, all with id 1, so when a
                    // batch holds several only the last one stays visible.
                    Uri uri = Uri.parse("android.resource://"
                            + getPackageName() + "/" + R.raw.sound_order);
                    //创建一个通知消息的管理
                    NotificationManager manager = (NotificationManager)
                            getSystemService(NOTIFICATION_SERVICE);
                    //创建通知消息构造器
                    Notification.Builder builder = new Notification.Builder(BasePresenterActivity.this.getApplication());
                    // The notification and its PendingIntent are built from the application
                    // context, and the intent still targets HomeActivity.
                    Intent intent = new Intent(BasePresenterActivity.this.getApplication(), HomeActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(BasePresenterActivity.this.getApplication(),
                            0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setTicker(state_content)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setSound(uri)
                            .setContentTitle("飞铺")
                            .setContentText("订单消息:" + state_content);
                    //利用通知消息的广播器进行消息发送
                    Notification notification = builder.getNotification();
                    manager.notify(1, notification);
                }
            }

            // Read and delivery acknowledgements and message changes are ignored.
            @Override
            public void onMessageReadAckReceived(List<EMMessage> message) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener added in onResume, so this activity posts no notifications while it
        // is paused.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
