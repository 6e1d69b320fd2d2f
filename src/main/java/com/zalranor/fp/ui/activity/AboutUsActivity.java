/*
 * Shows a static about page: a fixed HTML snippet rendered in a WebView under a toolbar title. It
 * builds no progress HUD and ignores the loading and result callbacks from its presenter.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.R;
import com.zalranor.fp.presenter.AboutUsPresenter;
import com.zalranor.fp.ui.view.IBaseView;

public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements IBaseView {

    @Bind(R.id.wb)
    WebView wb;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Inline HTML with 14px grey spans, kept as a field so onCreate can render it with no network
     * request.
     */
    String html = "<p>\n" +
            "    <span style=\"font-size: 14px; color: rgb(89, 89, 89);\">&quot;飞铺&quot;是由示例企业开发的一款社区购物APP。<br/><br/></span>\n" +
            "</p>\n" +
            "<p>\n" +
            "    <span style=\"font-size: 14px; color: rgb(89, 89, 89);\">我们的目标是让中国成千上万社区的千万家实体店面上线，与小区业主和顾客实现零成本的实时沟通，提升中国人社区购物的便利性。<br/><br/></span>\n" +
            "</p>\n" +
            "<p>\n" +
            "    <span style=\"font-size: 14px; color: rgb(89, 89, 89);\">为了生活购物更便利，我们出发了！</span>\n" +
            "</p>";

    @Override
    protected void initKProgressHUD() {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AboutUsPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("关于我们");
        // A null base URL and explicit utf-8 encoding let the Chinese text render from the
        // in-memory string.
        wb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        WebSettings webSettings = wb.getSettings();
        // SINGLE_COLUMN fits the content to the view's width so the text wraps instead of
        // scrolling sideways.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }
}
