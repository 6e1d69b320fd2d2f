/*
 * Store dashboard that shows the Store passed under the "store" extra and opens related screens
 * for it. onCreate runs init, which reads the store, and then upDateUI, which fills the name,
 * phone, address, opening time, description and picture. The products button, the orders button,
 * the store image and the modify menu item each pass the same Store on under "store" when they
 * start the next activity. The loading and message callbacks are left empty, so the presenter has
 * no visible effect on this screen.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.MangerStorePresenter;
import com.zalranor.fp.ui.activity.store.StoreModifyActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class MangerStoreActivity extends BaseActivity<MangerStorePresenter> implements IBaseView {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.btn_manger_products)
    Button btnMangerProducts;
    @Bind(R.id.btn_manger_orders)
    Button btnMangerOrders;
    @Bind(R.id.tv_store_phone)
    TextView tvStorePhone;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.tv_store_opentime)
    TextView tvStoreOpentime;
    @Bind(R.id.tv_store_desc)
    TextView tvStoreDesc;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.iv_store_face)
    CircleImageView ivStoreFace;

    /**
     * Null when the intent has no extras. Every navigation handler checks it and does nothing
     * while it is null.
     */
    private Store _store;

    /**
     * Opens the same edit screen as the modify menu item.
     */
    @OnClick(R.id.iv_store_face)
    public void onStoreFace() {
        if(_store!=null){
            Bundle _Bundle = new Bundle();
            _Bundle.putParcelable("store", _store);
            Intent _Intent = new Intent();
            _Intent.putExtras(_Bundle);
            _Intent.setClass(this, StoreModifyActivity.class);
            MangerStoreActivity.this.startActivity(_Intent);
        }
    }

    @OnClick(R.id.btn_manger_orders)
    public void MangerOrdersActivity() {
        if(_store!=null){
            Bundle _Bundle = new Bundle();
            _Bundle.putParcelable("store", _store);
            Intent _Intent = new Intent();
            _Intent.setClass(this, MangerOrdersActivity.class);
            _Intent.putExtras(_Bundle);
            MangerStoreActivity.this.startActivity(_Intent);
        }
    }

    @OnClick(R.id.btn_manger_products)
    public void MangerProductActivity() {
        if(_store!=null){
            Bundle _Bundle = new Bundle();
            _Bundle.putParcelable("store", _store);
            Intent _Intent = new Intent();
            _Intent.setClass(this, MangerProductActivity.class);
            _Intent.putExtras(_Bundle);
            MangerStoreActivity.this.startActivity(_Intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first, because upDateUI reads _store, which init sets.
        init();
        upDateUI();
    }

    public void init(){
        setTitle("", true);
        toolbarTitle.setText("店铺管理");
        // Missing extras leave _store null and the screen shows only its layout defaults.
        if(getIntent().getExtras()!=null){
            _store = getIntent().getExtras().getParcelable("store");
        }
    }

    public void upDateUI(){
        if (_store != null) {
            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            tvStoreName.setText(""+_store.storeName);
            tvStorePhone.setText(""+_store.storePhone);
            tvStoreAddress.setText(""+_store.storeAddress);
            tvStoreOpentime.setText(""+_store.storeOpenTime);
            tvStoreDesc.setText(""+ _store.storeDesc);
            // The image URL is the FeiPuApp.qiniu prefix followed by the stored picture path. The
            // placeholder shows until Picasso has loaded the image.
            Picasso.with(this)
                    .load(FeiPuApp.qiniu+_store.storeFacePicture)
                    .placeholder(R.drawable.ic_gf_default_photo)
                    .into(ivStoreFace);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.modify, menu);
        // Returning true makes the inflated modify menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_modify) {
            if(_store!=null){
                Bundle _Bundle = new Bundle();
                _Bundle.putParcelable("store", _store);
                Intent intent = new Intent();
                intent.putExtras(_Bundle);
                intent.setClass(this, StoreModifyActivity.class);
                MangerStoreActivity.this.startActivity(intent);
            }
            // The modify click is consumed even when there is no store to pass on.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MangerStorePresenter(this, this);
    }

    /**
     * No HUD is built for this screen, and showLoading below does nothing with one.
     */
    @Override
    protected void initKProgressHUD() {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    /**
     * Presenter messages are ignored on this screen whatever their code.
     */
    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manger_store;
    }
}
