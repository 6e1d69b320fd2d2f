/*
 * Collects a name, phone number and address, checks that each is filled in, then saves them as a
 * Delivery tied to the current account and announces it on RxBus under evenDelivery. The toolbar's
 * save item drives the whole flow; the loading and result callbacks are left empty.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.presenter.AddAddressActivityPresenter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;

/**
 * 添加用户地址页面
 */
public class AddAddressActivity extends BaseActivity<AddAddressActivityPresenter> implements IBaseView {

    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_cellphone)
    EditText etCellphone;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new AddAddressActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("添加地址");
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from R.menu.product_modify; only its action_save item is handled here.
        getMenuInflater().inflate(R.menu.product_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveDelivery();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    public void saveDelivery(){
        String username = etUsername.getText().toString();
        String cellphone = etCellphone.getText().toString();
        String address = etAddress.getText().toString();
        // Checks run in order and stop at the first empty field, e.g. name "Ann" with an empty
        // phone shows only the phone prompt. TextUtils.isEmpty tests length only, so a field of
        // spaces passes.
        if(TextUtils.isEmpty(username)){
            ToastUtils.showLong("请填写用户名称!");
        }else if(TextUtils.isEmpty(cellphone)){
            ToastUtils.showLong("请填写手机号码!");
        }else if(TextUtils.isEmpty(address)){
            ToastUtils.showLong("请填写配送地址!");
        }else {
            Delivery delivery = new Delivery();
            // The numeric account id is converted to text for objectid.
            delivery.objectid = PreferenceManagerUtil.getInstance().getAccount().id+"";
            delivery.username = username;
            delivery.phone = cellphone;
            delivery.address = address;
            delivery.save();
            ToastUtils.showLong("保存成功");
            // finish only schedules closing, so the RxBus post below still runs and listeners
            // receive the saved delivery.
            finish();
            RxBus.get().post("evenDelivery",delivery);
        }
    }
}
