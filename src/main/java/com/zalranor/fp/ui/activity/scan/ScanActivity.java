/*
 * Runs a camera QR-code scanner screen. onCreate binds the views, sets up the toolbar with an up
 * arrow and makes the activity the scanner's delegate. The camera preview opens in onStart and
 * closes in onStop, recognition with the scan frame starts in onResume, and onDestroy releases the
 * scanner. A decoded text whose URI has a sid query parameter closes this screen and opens the
 * store-follow page for that sid; any other text appears in a short toast.
 */
package com.zalranor.fp.ui.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.store.StoreFollowActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;

/**
 * 扫描
 */
public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.zxingview)
    QRCodeView mQRCodeView; //扫描控件

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // Must come before the toolbar lines, because the bound fields stay null until this call.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        toolbarTitle.setText("扫一扫");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUpScaner();
    }

    private void  setUpScaner(){
        DebugUtil.i("setUpScaner");
        mQRCodeView.setDelegate(this);
        mQRCodeView.startSpot();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back key; the item is still passed on to super.
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugUtil.i("startCamera()");
        // 打开后置摄像头预览，但并未开始识别
        mQRCodeView.startCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugUtil.i("stopCamera()");
        // 关闭摄像头预览，并且隐藏扫描框
        mQRCodeView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        DebugUtil.i("onDestory()");
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Restarts recognition so that, on the toast path where the screen stays open, another
        // code can be read.
        mQRCodeView.startSpot();
        vibrate(); // 振动
        String url = result;
        Uri uri = Uri.parse(url);
        // 非层级结构的地址（如 tel:）没有查询参数
        String sid = uri.isHierarchical() ? uri.getQueryParameter("sid") : null;
        // A query of sid=12 gives "12"; sid= with no value gives an empty string, which is still
        // non-null and opens the follow page.
        if (sid != null) {
            // Finishing first means that going back from the follow page skips the scanner.
            finish();
            startActivity(StoreFollowActivity.getIntent(this,sid));
        } else {
            ToastUtils.showShort(result);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        DebugUtil.i("扫描失败");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds to confirm the scan.
        vibrator.vibrate(200);
    }



}
