/*
 * Lets the user pick one product to push from a store's product list and returns it to the caller.
 * init sets up the toolbar, the list with its empty view and adapter, and the preselected
 * position, then asks ProductPresenter for the store's products. The presenter answers through
 * onGetProductBySid, onToast and onLoadingProgress. Tapping a row marks it and finishes with
 * RESULT_OK, returning the chosen GuiGeProductData and its position.
 */
package com.zalranor.fp.ui.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.data.GuiGeProductData;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.ProductPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.adapter.ProductPickerAdapter;
import com.zalranor.fp.ui.view.IVProduct;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择推送商品
 */
public class PickerProductActivity extends BasePresenter2Activity<ProductPresenter> implements
      IVProduct, BGAOnRVItemClickListener {

   private static final String PRODUCT = "product";
   /**
    * A value of -1 means no row is preselected; any other value is re-applied once products load.
    */
   private int cur_position = -1;
   /**
    * The same key carries the incoming preselected position and the returned one, so a caller can
    * pass the result back in.
    */
   private static final String POSITION = "position";
   private static final String GUIGE_PRODUCT = "guigeproduct";
   private Product product = null;
   @Bind(R.id.toolbar_title)
   TextView toolbarTitle;
   @Bind(R.id.toolbar)
   Toolbar toolbar;
   @Bind(R.id.rv)
   EmptyRecyclerView rv;


   @Override
   protected void initPresenter() {
      mPresenter = new ProductPresenter(this, this);
   }

   @Override
   protected int getLayout() {
      return R.layout.activity_product_picker;
   }

   /**
    * Created lazily by getKProgressHUD and reused for every show and dismiss.
    */
   public KProgressHUD mKProgressHUD = null;

   private ProductPickerAdapter mAdapter;

   @Override
   protected void init() {
      toolbar.setTitle("");
      toolbarTitle.setText("选择推送商品");
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      //adapter
      mAdapter = new ProductPickerAdapter(rv, R.layout.template_product_picker);
      mAdapter.setOnRVItemClickListener(this);
      rv.setAdapter(mAdapter);
      //divider
      DividerDecoration divider = new DividerDecoration.Builder(this)
            .setHeight(R.dimen.default_divider_height)
            .setPadding(R.dimen.default_divider_padding)
            .setColorResource(R.color.md_grey_50)
            .build();
      rv.addItemDecoration(divider);
      rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      // empty view
      View view = findViewById(R.id.id_empty_view);
      TextView mEmptyTv = (TextView) view.findViewById(R.id.tv_empty_title);

      mEmptyTv.setText("您的店铺暂无商品，无法推送商品");
      rv.setEmptyView(view);

      List<GuiGeProductData> list = new ArrayList<>();
      mAdapter.setData(list);
      if (getIntent().getExtras() != null) {
         // Bundle.getInt returns 0 for an absent key, so without a position extra cur_position
         // becomes 0.
         if (getIntent().getExtras().getInt(POSITION) != -1) {
            cur_position = getIntent().getExtras().getInt(POSITION);
         }
         // Without a store extra, no request is made and the list stays empty.
         if (getIntent().getExtras().getParcelable("store") != null) {
            Store store = getIntent().getExtras().getParcelable("store");
            mPresenter.getProducts(store);
         }

      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            // Home goes back, and the item is still passed on to super.
            onBackPressed();
            break;
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onGetProductBySid(List<GuiGeProductData> guiGeProductDatas, boolean isSuccess) {
      if (isSuccess) {
         // A failed or empty result leaves the current list as it is. The stored position is
         // applied again because setData replaced the items.
         if (guiGeProductDatas != null && guiGeProductDatas.size() > 0) {
            mAdapter.setData(guiGeProductDatas);
            mAdapter.setSelect(cur_position);
         }
      }
   }

   @Override
   public void showLoading(boolean isShow) {

   }

   @Override
   public void doSomthing(String msg, int code) {

   }


   @Override
   public void onToast(String msg, int type) {

      // Null or empty messages are ignored.
      if (!TextUtils.isEmpty(msg)) {
         // makeText prepares the toast that the static show call displays, so the two calls must
         // stay in this order.
         CustomerToast.makeText(this, msg, Toast.LENGTH_SHORT, type);
         CustomerToast.show();
      }
   }

   @Override
   public void onLoadingProgress(boolean isDisplay) {
      if (isDisplay) {
         getKProgressHUD().show();

      } else {
         getKProgressHUD().dismiss();
      }
   }

   public KProgressHUD getKProgressHUD() {
      // Built once, with a spinning style and a dim amount of 0.5; the user can cancel it.
      if (mKProgressHUD == null) {
         mKProgressHUD = KProgressHUD.create(PickerProductActivity.this)
               .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
               .setLabel("请等待").setDetailsLabel("正在请求.........")
               .setCancellable(true)
               .setAnimationSpeed(2)
               .setDimAmount(0.5f);
      }
      return mKProgressHUD;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Binds toolbarTitle, toolbar and rv to this activity's views.
      ButterKnife.bind(this);
   }


   @Override
   public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
      // The row is marked first; then the product and its position are returned under guigeproduct
      // and position.
      mAdapter.setSelect(position);
      GuiGeProductData product = mAdapter.getItem(position);
      Bundle bundle = new Bundle();
      bundle.putParcelable(GUIGE_PRODUCT, product);
      bundle.putInt(POSITION, position);
      Intent intent = new Intent();
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
      finish();
   }

}
