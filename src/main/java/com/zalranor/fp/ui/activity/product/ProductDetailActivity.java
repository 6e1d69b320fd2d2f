/*
 * Shows one product: its name, its price with any discount, its monthly sales, its description and
 * a scrolling banner of its images. The screen opens either with a whole Product, which is shown
 * at once, or with a product id, which is passed to ProductDetailPresenter.findById.
 * onProductLoaded shows the product that the lookup delivers. Both paths fill the screen through
 * displayProductDetail.
 */
package com.zalranor.fp.ui.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.presenter.ProductDetailPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.view.IProductDetail;
import com.zalranor.fp.widget.banner.BannerItem;
import com.zalranor.fp.widget.banner.SimpleImageBanner;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品详情
 */

public class ProductDetailActivity extends BasePresenter2Activity<ProductDetailPresenter> implements IProductDetail{
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_product_price)
    TextView tvProductPrice;
    @Bind(R.id.tv_product_desc)
    TextView tvProductDesc;
    @Bind(R.id.tv_product_sell_num)
    TextView tvProductSellNum;
    @Bind(R.id.sib_simple_usage)
    SimpleImageBanner sibSimpleUsage;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_discount)
    TextView tvDiscount;

    /**
     * Product passed in the intent, or null when the screen was opened by id.
     */
    private Product product = null;

    /**
     * Empty unless an id came in the intent; a non-empty id triggers a lookup in onCreate.
     */
    private String pid = "";

    @Override
    protected void initPresenter() {
        mPresenter = new ProductDetailPresenter(this,this);
    }

    @Override
    protected void init() {

    }

    /**
     * The two builders fill different extras, "pid" here and "product" below, and onCreate accepts
     * either one.
     */
    public static Intent getIntent(Context context, String pid) {
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getIntent(Context context, Product product) {
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("product",product);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            product = (bundle.getParcelable("product") == null) ? null : (Product)bundle.getParcelable("product");
            pid = TextUtils.isEmpty(bundle.getString("pid")) ? "" : bundle.getString("pid");
        }
        // If both extras are present, the passed product is shown first and is shown again when
        // the lookup returns.
        if(!TextUtils.isEmpty(pid)){
            mPresenter.findById(pid);
        }

        if(product != null){
            displayProductDetail(product);
        }
    }

    private void displayProductDetail(Product product){
        if(product != null) {
            // Concatenating with "" turns each field into text, so a null field shows as the word
            // null.
            tvProductName.setText(""+product.productName);
            tvProductDesc.setText(""+product.productDesc);
            tvProductSellNum.setText(""+product.monthSale);

            String price_ori_s = "";
            if (product.productDesc != null) {
                price_ori_s = product.productDesc;
            }
            if (product != null) {
                try {
                    float product_discount = product.discount; //商品折扣
                    float product_market_price = product.productPrice;//商品原始价格
                    // A discount below 1 is a fraction of the full price: 0.85 shows as 8.5 折 and
                    // a price of 100 as ￥85.00. A discount of 1 or more shows the full price and
                    // hides the label.
                    if (product_discount < 1.00) {
                        DecimalFormat decimalFormat = new DecimalFormat( ".0" );
                        String discount_s = decimalFormat.format(product_discount * 10);
                        tvDiscount.setText(discount_s + " 折");
                        tvDiscount.setVisibility(View.VISIBLE);
                        decimalFormat = new DecimalFormat( "0.00" );
                        String price_sale_s = decimalFormat.format(product_market_price * product_discount);
                        tvProductPrice.setText("￥" + price_sale_s);
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat( "0.00" );
                        String price_sale_s = decimalFormat.format(product_market_price);
                        tvProductPrice.setText("￥" + price_sale_s);
                        tvDiscount.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            List<String> _keys = new ArrayList<>();
            Gson gson = new Gson();
            // thumbnails holds a JSON array of image keys. A null field makes fromJson return
            // null, which becomes an empty list, so the banner gets no items.
            _keys = gson.fromJson(product.thumbnails,ArrayList.class);
            if (_keys == null) {
                _keys = new ArrayList<>();
            }

            List<BannerItem> list = new ArrayList<>();
            for (String imgname : _keys) {
                BannerItem item = new BannerItem();
                // Adds the same FeiPuApp.qiniu prefix that ProductAddActivity leaves off when it
                // stores keys.
                item.imgUrl = FeiPuApp.qiniu + imgname;
                list.add(item);
            }
            // The banner is given the list and started on every display, including the second one
            // after a lookup.
            sibSimpleUsage.setSource(list).startScroll();
        }

    }

    /**
     * Loading states from the presenter are not shown on this screen.
     */
    @Override
    public void showLoading(boolean isShow) {

    }

    /**
     * Messages and codes from the presenter are dropped here.
     */
    @Override
    public void doSomthing(String msg, int code) {

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onProductLoaded(Product result) {
        // A null lookup result leaves whatever is already on screen.
        if(result != null){
            displayProductDetail(result);

        }
    }
}
