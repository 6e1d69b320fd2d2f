package com.zalranor.fp.ui.activity.specifications.query;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.GuiGeProductData;
import com.zalranor.fp.data.JsonStrData;
import com.zalranor.fp.data.SpecificationByPidData;
import com.zalranor.fp.data.entity.Asf;
import com.zalranor.fp.data.entity.Sfd;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.data.entity.Sku;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.pick.PickerProductActivity;
import com.zalranor.fp.ui.activity.specifications.pick.SpacificationsPickContract;
import com.zalranor.fp.ui.activity.specifications.pick.SpacificationsPickModel;
import com.zalranor.fp.ui.activity.specifications.pick.SpacificationsPickPresenter;
import com.zalranor.fp.ui.activity.specifications.save.SpacificationsSaveActivity;
import com.zalranor.fp.ui.activity.specifications.update.SpacificationsUpdateActivity;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 规格管理. The upper list holds the shop's specifications (e.g. 尺寸: S / M / L): the add button
 * opens SpacificationsSaveActivity and tapping one opens SpacificationsUpdateActivity. The lower
 * list holds the combinations of one product, picked with PickerProductActivity: each has a price
 * and a stock; tapping one changes them, a long press deletes it, and the add button makes a new
 * one from one value of each specification.
 */
public class SpacificationsQueryActivity extends BaseActivity<SpacificationsPickPresenter, SpacificationsPickModel>
        implements SpacificationsPickContract.View {

    private static final int GET_PRODUCT = 3000;

    Toolbar toolbar;
    TextView toolbarTitle;
    RecyclerView rvSfi;
    RecyclerView rvAsf;
    TextView tvProduct;

    private Store mStore;
    /**
     * The shop's specifications, as last loaded.
     */
    private List<Sfi> mSfis = new ArrayList<>();
    private GuiGeProductData mProduct;
    private int cur_position = -1;

    private SfiAdapter mSfiAdapter;
    private AsfAdapter mAsfAdapter;
    private KProgressHUD mKProgressHUD;

    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, SpacificationsQueryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spacifications_query;
    }

    @Override
    public void onViewInitial() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        rvSfi = (RecyclerView) findViewById(R.id.rv_sfi);
        rvAsf = (RecyclerView) findViewById(R.id.rv_asf);
        tvProduct = (TextView) findViewById(R.id.tv_product);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("规格管理");

        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
        }

        rvSfi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSfiAdapter = new SfiAdapter(rvSfi, R.layout.template_spacifications_query);
        mSfiAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                if (mStore != null) {
                    startActivityForResult(SpacificationsUpdateActivity.getIntent(SpacificationsQueryActivity.this, mStore, mSfiAdapter.getItem(position)),
                            SpacificationsUpdateActivity.REQUESTCODE_UPDATE);
                }
            }
        });
        rvSfi.setAdapter(mSfiAdapter);

        rvAsf.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAsfAdapter = new AsfAdapter(rvAsf, R.layout.template_spacifications_query);
        mAsfAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Asf asf = mAsfAdapter.getItem(position);
                // A product without specifications shows one plain row that can't be changed here.
                if (asf.SKU != null && !asf.SKU.isEmpty())
                    askAsf(asf);
            }
        });
        mAsfAdapter.setOnRVItemLongClickListener(new BGAOnRVItemLongClickListener() {
            @Override
            public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
                Asf asf = mAsfAdapter.getItem(position);
                if (asf.SKU != null && !asf.SKU.isEmpty())
                    askDelAsf(asf, position);
                return true;
            }
        });
        rvAsf.setAdapter(mAsfAdapter);

        findViewById(R.id.btn_add_sfi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStore != null) {
                    startActivityForResult(SpacificationsSaveActivity.getIntent(SpacificationsQueryActivity.this, mStore),
                            SpacificationsSaveActivity.REQUESTCODE_SAVE);
                }
            }
        });
        findViewById(R.id.ly_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickProduct();
            }
        });
        findViewById(R.id.btn_add_asf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askAsf(null);
            }
        });
    }

    @Override
    public void onPresenterInitial() {

    }

    @Override
    public void onRefreshData() {
        loadSfis();
        loadProductSpecifications();
    }

    /**
     * The shop's specifications, read straight from the server.
     */
    private void loadSfis() {
        if (mStore == null)
            return;
        MainFactory.getFPInstance().findSpecificationDetailBySid("" + mStore.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<Sfi>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onToast(e.getMessage(), CustomerToast.STYLE_ERROR);
                    }

                    @Override
                    public void onNext(BaseResponse<List<Sfi>> response) {
                        if (response != null && response.getData() != null) {
                            showSfis(response.getData());
                        }
                    }
                });
    }

    private void showSfis(List<Sfi> sfis) {
        mSfis = sfis == null ? new ArrayList<Sfi>() : sfis;
        mSfiAdapter.setData(mSfis);
    }

    private void loadProductSpecifications() {
        if (mProduct != null) {
            mPresenter.findAllSpecificationsByPid("" + mProduct.id);
        }
    }

    private void pickProduct() {
        if (mStore == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", mStore);
        bundle.putInt("position", cur_position);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, PickerProductActivity.class);
        startActivityForResult(intent, GET_PRODUCT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case GET_PRODUCT:
                if (data != null && data.getExtras() != null) {
                    GuiGeProductData product = data.getExtras().getParcelable("guigeproduct");
                    if (product != null) {
                        mProduct = product;
                        cur_position = data.getExtras().getInt("position", -1);
                        tvProduct.setText(product.productName == null ? "" : product.productName);
                        loadProductSpecifications();
                    }
                }
                break;
            case SpacificationsSaveActivity.REQUESTCODE_SAVE:
            case SpacificationsUpdateActivity.REQUESTCODE_UPDATE:
                // A new or changed specification: the lists and the product's values follow it.
                loadSfis();
                loadProductSpecifications();
                break;
        }
    }

    @Override
    public void onFindAllSpecificationsByPidSuccess(SpecificationByPidData data) {
        if (data == null) {
            mAsfAdapter.clear();
            return;
        }
        if (data.Product != null) {
            tvProduct.setText(data.Product.productName == null ? "" : data.Product.productName);
        }
        if (data.SFIS != null) {
            showSfis(data.SFIS);
        }
        mAsfAdapter.setData(data.ASFS == null ? new ArrayList<Asf>() : data.ASFS);
    }

    @Override
    public void onupdateAllSpecifications(boolean success) {
        if (success)
            loadProductSpecifications();
    }

    @Override
    public void onDeleteAllSpecifications(boolean success, int position) {
        if (success)
            loadProductSpecifications();
    }

    private void askDelAsf(final Asf asf, final int position) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("删除规格组合");
        builer.setMessage("您确定要删除 [ " + skuText(asf) + " ] 吗 ?");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.deleteAllSpecifications("" + asf.asf_id, position);
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    /**
     * With asf null, a new combination: one value of each specification is chosen. Otherwise the
     * price and stock of that combination change.
     */
    private void askAsf(final Asf asf) {
        if (mProduct == null) {
            onToast("请先选择商品", CustomerToast.STYLE_WARNING);
            return;
        }
        if (asf == null && mSfis.isEmpty()) {
            onToast("请先添加规格", CustomerToast.STYLE_WARNING);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final List<Spinner> spinners = new ArrayList<>();
        if (asf == null) {
            for (Sfi sfi : mSfis) {
                TextView label = new TextView(this);
                label.setText(sfi.sfi_content);
                layout.addView(label);
                List<String> values = new ArrayList<>();
                if (sfi.sfds != null)
                    for (Sfd sfd : sfi.sfds)
                        values.add(sfd.sfd_content);
                Spinner spinner = new Spinner(this);
                spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, values));
                layout.addView(spinner);
                spinners.add(spinner);
            }
        }
        final EditText etPrice = new EditText(this);
        etPrice.setHint("价格");
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final EditText etInventory = new EditText(this);
        etInventory.setHint("库存");
        etInventory.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (asf != null) {
            etPrice.setText("" + asf.asf_productPrice);
            etInventory.setText("" + asf.asf_productInventory);
        } else {
            etPrice.setText("" + mProduct.productPrice);
        }
        layout.addView(etPrice);
        layout.addView(etInventory);

        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(asf == null ? "添加规格组合" : skuText(asf));
        builer.setView(layout);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String price = etPrice.getText().toString().trim();
                String inventory = etInventory.getText().toString().trim();
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(inventory)) {
                    onToast("请填写价格和库存", CustomerToast.STYLE_WARNING);
                    return;
                }
                StringBuffer sfdIds = new StringBuffer();
                if (asf == null) {
                    for (int i = 0; i < spinners.size(); i++) {
                        int selected = spinners.get(i).getSelectedItemPosition();
                        List<Sfd> sfds = mSfis.get(i).sfds;
                        if (selected < 0 || selected >= sfds.size())
                            continue;
                        if (sfdIds.length() > 0)
                            sfdIds.append(":");
                        sfdIds.append(sfds.get(selected).sfd_id);
                    }
                } else {
                    for (Sku sku : asf.SKU) {
                        if (sfdIds.length() > 0)
                            sfdIds.append(":");
                        sfdIds.append(sku.sfd_id);
                    }
                }
                saveAsf(asf == null ? "0" : "" + asf.asf_id, sfdIds.toString(), price, inventory);
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    /**
     * Sends {"pid":"1","sku":[{"asf_id":"0","productInventory":"20","productPrice":"3.5",
     * "sfd_id":"11:14"}]}; asf_id 0 adds a combination.
     */
    private void saveAsf(String asfId, String sfdIds, String price, String inventory) {
        JsonStrData.SkuBean sku = new JsonStrData.SkuBean();
        sku.setAsf_id(asfId);
        sku.setSfd_id(sfdIds);
        sku.setProductPrice(price);
        sku.setProductInventory(inventory);
        List<JsonStrData.SkuBean> skus = new ArrayList<>();
        skus.add(sku);
        JsonStrData jsonStrData = new JsonStrData();
        jsonStrData.setPid("" + mProduct.id);
        jsonStrData.setSku(skus);
        mPresenter.updateAllSpecifications(new Gson().toJson(jsonStrData));
    }

    /**
     * "尺寸:S 颜色:红", or "默认" for a product without specifications.
     */
    private static String skuText(Asf asf) {
        if (asf.SKU == null || asf.SKU.isEmpty())
            return "默认";
        StringBuffer text = new StringBuffer();
        for (Sku sku : asf.SKU) {
            if (text.length() > 0)
                text.append(" ");
            text.append(sku.sfi_content).append(":").append(sku.sfd_content);
        }
        return text.toString();
    }

    @Override
    public void onToast(String msg, int type) {
        if (!TextUtils.isEmpty(msg)) {
            CustomerToast.makeText(this, msg, Toast.LENGTH_SHORT, type);
            CustomerToast.show();
        }
    }

    @Override
    public void onLoadingProgress(boolean isShow) {
        if (isShow)
            getKProgressHUD().show();
        else
            getKProgressHUD().dismiss();
    }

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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null)
            mPresenter.mRxManager.unsubscribe();
        super.onDestroy();
    }

    /**
     * A specification and its values: "尺寸" / "S / M / L".
     */
    private class SfiAdapter extends BGARecyclerViewAdapter<Sfi> {
        public SfiAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, Sfi model) {
            StringBuffer values = new StringBuffer();
            if (model.sfds != null) {
                for (Sfd sfd : model.sfds) {
                    if (values.length() > 0)
                        values.append(" / ");
                    values.append(sfd.sfd_content);
                }
            }
            helper.setText(R.id.tv_title, model.sfi_content == null ? "" : model.sfi_content)
                    .setText(R.id.tv_content, values.toString());
        }
    }

    /**
     * A combination: its values, then price and stock.
     */
    private class AsfAdapter extends BGARecyclerViewAdapter<Asf> {
        public AsfAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, Asf model) {
            helper.setText(R.id.tv_title, skuText(model))
                    .setText(R.id.tv_content, "¥" + model.asf_productPrice + "    库存: " + model.asf_productInventory);
        }
    }
}
