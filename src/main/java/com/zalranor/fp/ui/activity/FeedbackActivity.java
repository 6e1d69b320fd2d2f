/*
 * Collects a phone number and feedback text and hands them to the presenter, closing the screen
 * when the presenter reports success. BtnSubmit passes the field text exactly as typed, so empty
 * fields go through as empty strings. The result returns through doSomthing: 1001 shows a success
 * toast and finishes, 1002 shows a failure toast and keeps the form, and other codes do nothing.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.presenter.FeedbackPresenter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements IBaseView {
    @Bind(R.id.tv_phone)
    EditText tvPhone;
    @Bind(R.id.tv_feedback)
    EditText tvFeedback;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @OnClick(R.id.btn_submit)
    public void BtnSubmit() {
        String phone = tvPhone.getText().toString();
        String feedback = tvFeedback.getText().toString();
        mPresenter.savaFeedback(phone, feedback);
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待").setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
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
    protected void initPresenter() {
        mPresenter = new FeedbackPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("意见反馈");
    }

    @Override
    public void doSomthing(String msg, int actionCode) {
        // The msg argument is not shown; each handled code displays fixed text instead.
        switch (actionCode) {
            case 1001:
                ToastUtils.showLong("反馈成功");
                finish();
                break;
            case 1002:
                ToastUtils.showLong("反馈失败");
                break;
        }
    }
}
