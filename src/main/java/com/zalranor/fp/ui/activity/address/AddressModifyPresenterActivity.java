/*
 * Edits or deletes one stored delivery address picked by the "id" extra. onCreate loads the record
 * by that id and fills the inputs. save copies the edited values back onto the same loaded object
 * and passes it to updateDelivery. The delete menu item removes the record by id and returns the
 * id, with action "del", to the caller. deliveryID and _delivery, both set in onCreate, are the
 * state that del and save depend on.
 */
package com.zalranor.fp.ui.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.presenter.AddressModifyActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.ToastUtils;

public class AddressModifyPresenterActivity extends BasePresenterActivity<AddressModifyActivityPresenter>
        implements IBaseView {


    /**
     * Holds the record loaded in onCreate; it stays null without extras or when the query returns
     * null, and save refuses to run in that case.
     */
    private Delivery _delivery;

    @Bind(R.id.et_username)
    EditText etUsername;

    @Bind(R.id.et_cellphone)
    EditText etCellphone;

    @Bind(R.id.et_address)
    EditText etAddress;

    @Bind(R.id.tv_username)
    TextView tvUsername;

    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Holds the "id" extra read in onCreate; del deletes by this value, which is null if the
     * screen started without extras.
     */
    String deliveryID;

    /**
     * The id is stored under "id", the same key onCreate reads back.
     */
    public static Intent getIntent(Context ctx, String ID) {
        Intent intent = new Intent(ctx, AddressModifyPresenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", ID);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_modify;
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new AddressModifyActivityPresenter(this, this);
    }

    @Override
    public void showLoading(boolean isShow) {
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    /**
     * Invoked by the debounced listener the ViewBinder sets on btn_save.
     */
    @OnClick({
            R.id.btn_save
    })
    public void save() {
        // Spaces are removed from the name as well as the phone, so "a b" is saved as "ab" and a
        // name of only spaces counts as empty. The phone is checked only for emptiness here.
        String username = etUsername.getText().toString().replaceAll(" ","");
        String cellphone = etCellphone.getText().toString().replaceAll(" ","");
        String address = etAddress.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showLong("请填写用户名称");
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtils.showLong("请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showLong("请填写配送地址");
            return;
        }

        if (_delivery == null) {
            ToastUtils.showShort("修改失败!");
            return;
        }
        // Writing into the loaded object keeps any field not shown on this form at its stored
        // value for updateDelivery.
        _delivery.username = username;
        _delivery.phone = cellphone;
        _delivery.address = address;

        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
        int count = dbManager.updateDelivery(_delivery);
        // The success toast shows only when updateDelivery does not return -1. On -1 the screen
        // stays open.
        if ( count == -1) {
            ToastUtils.showShort("修改失败!");
            return;
        }else{
            ToastUtils.showShort("修改成功!");
            finish();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("",true);
        toolbarTitle.setText("编辑收货地址");
        CommonUtils.setPhoneNumAddSpace(etCellphone);

        // Without extras nothing is loaded and the inputs stay blank.
        if (this.getIntent().getExtras() != null) {
            deliveryID = getIntent().getExtras().getString("id");

            ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
            _delivery = dbManager.queryDeliveryById(deliveryID);

            // A missing record leaves the inputs empty, and save then reports failure.
            if (_delivery != null) {
                etUsername.setText(_delivery.username);
                etCellphone.setText(_delivery.phone);
                etAddress.setText(_delivery.address);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies action_del, handled below.
        getMenuInflater().inflate(R.menu.address_modify,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_del) {
            del();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void del(){
        //从数据库中删除此条目
        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
        int count = dbManager.deleteDeliveryByID(deliveryID);
        // Only a positive delete count counts as success; zero leaves the screen open with no
        // message.
        if ( count > 0 ) {
            ToastUtils.showShort("删除成功!");

            //返回当前父activity
            Intent resultIntent = new Intent();
            Bundle bundle =new Bundle();
            // Returning both the action and the id lets the caller tell a deletion apart and drop
            // that entry, which RESULT_OK alone would not identify.
            bundle.putString("action", "del");
            bundle.putString("id", deliveryID);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

}
