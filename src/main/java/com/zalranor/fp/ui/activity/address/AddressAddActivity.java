/*
 * Lets the user enter a receiver name, phone number and delivery address, checks them in a fixed
 * order, and stores a new Delivery record through the application's database manager. On a
 * successful insert, the record is posted on RxBus under "evenDelivery", RESULT_OK is set, and the
 * screen closes. The ViewBinder fills the view fields before onCreate uses them, and the toolbar
 * save item is the only trigger for saveDelivery.
 */
package com.zalranor.fp.ui.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.presenter.AddAddressActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;

public class AddressAddActivity extends BasePresenterActivity<AddAddressActivityPresenter> implements IBaseView {

	@Bind(R.id.et_username)
	EditText etUsername;
	@Bind(R.id.et_cellphone)
	EditText etCellphone;
	@Bind(R.id.et_address)
	EditText etAddress;
	@Bind(R.id.toolbar_title)
	TextView toolbarTitle;

	/**
	 * The extras bundle is empty, so this screen takes no input from its caller.
	 */
	public static Intent getIntent(Context ctx) {
		Intent intent = new Intent(ctx, AddressAddActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		return intent;
	}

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
		setTitle("",true);
		toolbarTitle.setText("新增地址");
		initView();
	}

	private void initView() {
		// The phone field may show spaces while typing; saveDelivery strips every space before
		// validating and storing the number.
		CommonUtils.setPhoneNumAddSpace(etCellphone);
	}

	@Override
	public void showLoading(boolean isShow) {

	}

	@Override
	public void doSomthing(String msg, int code) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		//复用ProductModify中的保存建菜单。
		getMenuInflater().inflate(R.menu.product_modify, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the save item is handled here; any other item, such as home, falls through to the
		// base class.
		if (id == R.id.action_save) {
			saveDelivery();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 保存地址信息
	 */
	public void saveDelivery(){
		String username = etUsername.getText().toString();
		//手机号中删除组队
		String cellphone = etCellphone.getText().toString().replaceAll(" ","");
		String address = etAddress.getText().toString();
		// Only the first failing check shows a toast. For example, an empty name with an empty
		// phone reports just the name. A non-empty phone must also pass isMobileNO before the
		// address is checked.
		if (TextUtils.isEmpty(username)) {
			ToastUtils.showLong("请填写用户名称!");
		} else if (TextUtils.isEmpty(cellphone)) {
			ToastUtils.showLong("请填写手机号码!");
		} else if(!CommonUtils.isMobileNO(cellphone)){
			ToastUtils.showLong("请填写正确的手机号码!");
		} else if (TextUtils.isEmpty(address)) {
			ToastUtils.showLong("请填写配送地址!");
		}else {
			Delivery delivery  = new Delivery();
			// The record is tagged with the logged-in account's id, converted to a string.
			delivery.creator_id = PreferenceManagerUtil.getInstance().getAccount().id+"";
			delivery.username = username;
			delivery.phone = cellphone;
			delivery.address = address;

			ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
			long ret = dbManager.addDelivery(delivery);
			// Only a positive result from addDelivery counts as success. Otherwise no message is
			// shown and the screen stays open with the input kept.
			if(ret > 0 ){
				ToastUtils.showShort("保存成功");
				//两种方式都可以返回值
				RxBus.get().post("evenDelivery", delivery);
				// The caller gets RESULT_OK without a data Intent, so the new record reaches
				// listeners only through the RxBus event.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

}
