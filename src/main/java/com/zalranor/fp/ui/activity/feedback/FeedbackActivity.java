/*
 * Feedback screen that collects a phone number and a message, checks both, and hands them to
 * FeedbackPresenter. The presenter's subscriber then forwards loading state and the result to the
 * loading and result methods here. On success a thanks toast appears and the screen closes. On
 * failure the screen stays open with the typed text, so the user can try again. Network connect
 * and disconnect events only show short toasts; they neither block nor retry a post.
 */
package com.zalranor.fp.ui.activity.feedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.base.net.NetChangeObserver;
import com.zalranor.fp.data.entity.FeedBack;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.kaopiz.kprogresshud.KProgressHUD;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter, FeedbackModel> implements FeedbackContract.View, NetChangeObserver {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_phonenum)
    EditText etPhonenum;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_post)
    Button btnPost;
    /**
     * Built on first use by getKProgressHUD and reused for every later show and dismiss.
     */
    private KProgressHUD mKProgressHUD;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onViewInitial() {
        setTitle("");
        toolbarTitle.setText("意见反馈");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the toolbar's up arrow, goes back; every item, home included, still reaches the
        // superclass handler afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPresenterInitial() {

    }

    @Override
    public void onRefreshData() {

    }


    @OnClick(R.id.btn_post)
    public void onClick() {
        String phoneNum = etPhonenum.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Both values are trimmed first, so a field of only spaces counts as empty. For example,
        // phone "   " with any content gives the warning toast and sends no request.
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(content)) {
            mPresenter.saveFeedback(phoneNum,content);
        } else {
            CustomerToast.makeText(FeedbackActivity.this, "请填写完整", Toast.LENGTH_LONG, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        }
    }

    @Override
    public void onSaveFeedbackSuccess(FeedBack feedBack) {
        CustomerToast.makeText(FeedbackActivity.this, "感谢您的宝贵意见!", Toast.LENGTH_LONG, CustomerToast.STYLE_SUCCESS);
        CustomerToast.show();
        // The screen closes only here; the FeedBack passed in is not read.
        finish();

    }

    @Override
    public void onSaveFeedbackFailed(String msg) {
        CustomerToast.makeText(FeedbackActivity.this, "失败:" + msg, Toast.LENGTH_LONG, CustomerToast.STYLE_ERROR);
        CustomerToast.show();

    }

    @Override
    public void showLoadingProgress() {
        getKProgressHUD().show();
    }

    @Override
    public void closeLoadingProgress() {
        getKProgressHUD().dismiss();
    }


    /**
     * Lazily builds one cancellable spinning HUD over a half-dimmed background, so show and
     * dismiss always act on the same instance.
     */
    public KProgressHUD getKProgressHUD() {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return mKProgressHUD;
    }


    @Override
    public void OnConnect(String netType) {
        CustomerToast.makeText(FeedbackActivity.this, "网络已连接", Toast.LENGTH_SHORT, CustomerToast.STYLE_SUCCESS);
        CustomerToast.show();
    }

    @Override
    public void OnDisConnect() {
        CustomerToast.makeText(FeedbackActivity.this, "网络已断开", Toast.LENGTH_SHORT, CustomerToast.STYLE_ERROR);
        CustomerToast.show();

    }
}
