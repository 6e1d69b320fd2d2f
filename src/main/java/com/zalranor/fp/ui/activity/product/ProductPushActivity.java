/*
 * Lets the user pick one product of a store and push a message about it. The store arrives as a
 * parcelable extra, a tap on the product row opens a picker for a result, and the returned product
 * fills in the name and a default message. The text box shows how many of 100 characters remain
 * and trims any input past that. Pushing needs a chosen product and non-empty text and asks for
 * confirmation; it then hands the data and the store id to the presenter, shows a success toast
 * and closes the page.
 */
package com.zalranor.fp.ui.activity.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.data.GuiGeProductData;
import com.zalranor.fp.data.ProductPushData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.PushPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.pick.PickerProductActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.toast.CustomerToast;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 商品推送页面
 */
public class ProductPushActivity extends BasePresenterActivity<PushPresenter> implements IBaseView {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_tips)
    TextView tvTips;//提示输入数
    @Bind(R.id.et_content)
    EditText etContent;//推送内容
    @Bind(R.id.tv_product_name)
    TextView tvProductName;//商品名称
    @Bind(R.id.ly_select_product)
    LinearLayout lySelectProduct;//商品布局
    @Bind(R.id.btn_push)
    Button btnPush;//推送按钮


    /**
     * Request code for the picker, matched again in onActivityResult.
     */
    private static final int GET_PRODUCT = 1000;//跳转到选择商品页面

    private MaterialDialog mMaterialDialog = null;

    private Store _store = null;//当前店铺
    //限制输入内容数
    private int MaxNum = 100;
    /**
     * Sent to the picker and replaced by the position it returns; -1 until the first pick.
     */
    private int cur_position = -1;//当前位置
    /**
     * Null until the picker returns a product; doPush refuses to push while it is null.
     */
    private GuiGeProductData cur_product = null;//传送的商品

    /**
     * The bundle is empty, so getExtras is non-null but has no "store"; setUpView leaves _store
     * null, and doSelectProduct then does nothing.
     */
    public static Intent getIntent(Context ctx){
        Intent intent = new Intent(ctx, ProductPushActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * setUpView reads the store back under the same "store" key.
     */
    public static Intent getIntent(Context ctx, Store store){
        Intent intent = new Intent(ctx, ProductPushActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("",true);
        toolbarTitle.setText("推送商品");
        initView();
        setUpView();

    }

    private void initView(){
        tvTips.setText("您还可以输入" + MaxNum + "字");
        etContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText calls made below and in
            // onActivityResult.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // For example, 30 characters gives "还可以输入70字". Above 100 characters the tip
                    // keeps its previous text.
                    if (s.length() <= MaxNum) {
                        int num = MaxNum - s.length();
                        tvTips.setText("还可以输入" + num + "字");
                    }

                    editStart = etContent.getSelectionStart();
                    editEnd = etContent.getSelectionEnd();
                    // With 101 characters and the cursor at 101, the character at index 100 is
                    // removed and the cursor goes back to 100.
                    if (temp.length() > MaxNum) {
                        ToastUtils.showShort("你输入的字数已经超过了限制！");
                        // Removes the one character before the cursor, then puts the cursor where
                        // that character was.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart - 1;
                        // setText runs this watcher again on the shortened text; at 100 characters
                        // that second pass only updates the tip.
                        etContent.setText(s);
                        etContent.setSelection(tempSelection);
                    }
                } catch (Exception e) {
                    // Any exception, such as an out-of-range delete when the cursor is at 0, is
                    // printed, and the text stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setUpView(){
        // Either getIntent attaches a bundle, so getExtras is non-null; only the store-carrying
        // variant sets _store.
        _store = getIntent().getExtras().getParcelable("store"); //获取店铺当前对象
        if(_store == null){
        }
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new PushPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_push;
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }


    /**
     * Single-button alert that doPush uses for its validation messages.
     */
    public void showDg(String title,String msg){
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(title);
        builer.setMessage(msg);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                //点击确定按钮让dialog消失
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * Both the product row and the push button are routed here and told apart by their view id.
     */
    @OnClick({R.id.ly_select_product,R.id.btn_push })
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ly_select_product://选择商品
                doSelectProduct();
                break;
            case R.id.btn_push: //为某个店铺推送某个商品
                doPush();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the current product and text.
        if (resultCode == RESULT_OK&&requestCode == GET_PRODUCT&&data.getExtras() != null) {
            //从数据组包中得到所选商品及其位置
            Bundle bundle = data.getExtras();
            // The keys "guigeproduct" and "position" must match the ones the picker puts into its
            // result.
            cur_product = bundle.getParcelable("guigeproduct");
            cur_position = bundle.getInt("position");
            tvProductName.setText(cur_product.productName);
            // Replaces whatever the user typed with the store name, "为你推荐" and the product name.
            // _store is set here because the picker only opens when a store is present.
            etContent.setText(_store.storeName + "为你推荐" + cur_product.productName);
            DebugUtil.i("商品 ["+cur_product.productName +"]位置 ["+ cur_position +"]");
        }
    }

    /**
     * 选择商品
     */
    public void doSelectProduct(){
        // Without a store the row ignores taps and gives no message.
        if(_store != null){
            DebugUtil.i("_store");
            Bundle bundle = new Bundle();
            bundle.putParcelable("store", _store);
            // Sends back the last returned position, or -1 before the first pick.
            bundle.putInt("position", cur_position);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, PickerProductActivity.class);
            //启动activity，并期望返回数据
            startActivityForResult(intent, GET_PRODUCT);
        }
    }

    /**
     * 执行推送操作
     */
    public void doPush(){
        // The product is checked before the text, so with neither set only the product message
        // appears.
        if(cur_product == null){
            showDg("推送商品", "请选择推送商品");
            return;
        }

        // Only an exactly empty string is rejected; text made only of spaces passes.
        if("".equals(etContent.getText().toString())){
            showDg("推送商品", "请填写推送内容");
            return;
        }

        // Each press builds a new dialog into the field, and the button listeners below dismiss
        // whichever dialog the field holds at that moment.
        mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("您确定要推送消息吗");
        mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                DebugUtil.i("执行推送");
                ProductPushData productPushData = new ProductPushData();
                // The push title is the store name; the message is the current box text, not the
                // default text.
                productPushData.title = String.format("%s", _store.storeName);
                productPushData.message = etContent.getText().toString();
                // Concatenating with "" turns the fields into strings; a null picture becomes
                // "null".
                productPushData.picture = ""+cur_product.productPicture;
                productPushData.pid = ""+cur_product.id ;
                productPushData.sid = ""+cur_product.sid ;
                DebugUtil.i("推送:" + productPushData.toString());
                mPresenter.push(productPushData, "" + _store.id);
                // The toast and finish run right after the presenter call, without waiting for any
                // result from it.
                CustomerToast.makeText(ProductPushActivity.this,
                        "消息已推送", Toast.LENGTH_SHORT,CustomerToast.STYLE_SUCCESS);
                CustomerToast.show();
                //关闭当前页面
                finish();
            }
        });
        // Cancelling only closes the dialog; the chosen product and the text stay.
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();

            }
        });

        mMaterialDialog.show();


    }

}
