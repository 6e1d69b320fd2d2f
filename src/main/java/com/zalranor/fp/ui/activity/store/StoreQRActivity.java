package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.zalranor.fp.R;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;

/**
 * 店铺二维码: the shop's code for customers to scan. Its content is the shop's share link
 * (MainFactory.HOST + "/storeAction!Share?sid=" + id), the same link the share sheet sends, and
 * ScanActivity reads the "sid" query parameter from it to open the shop. The code is drawn with
 * bga-zxing's QRCodeEncoder, and the link is shown as text below it.
 */
public class StoreQRActivity extends AppCompatActivity {

    private Store mStore;

    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, StoreQRActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The text the code carries for a shop id, e.g. "http://host/storeAction!Share?sid=12".
     */
    public static String getQRContent(long sid) {
        return MainFactory.HOST + "/storeAction!Share?sid=" + sid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_qr);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        toolbarTitle.setText("店铺二维码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView ivQr = (ImageView) findViewById(R.id.iv_qr);
        TextView tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        TextView tvQr = (TextView) findViewById(R.id.tv_qr);

        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
        }
        ivQr.setImageResource(R.drawable.def_img_bg);
        if (mStore == null) {
            tvStoreName.setText("");
            tvQr.setText("店铺不存在");
            return;
        }
        tvStoreName.setText(mStore.storeName == null ? "" : mStore.storeName);
        tvQr.setText(getQRContent(mStore.id));
        ivQr.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(getQRContent(mStore.id), BGAQRCodeUtil.dp2px(this, 200)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
