/*
 * Displays the Product passed as the "product" extra, filling text views with its name, price,
 * description and monthly sales. Its thumbnails become slides in an image slider, loaded through a
 * Picasso instance that this activity builds and owns. onCreate decodes the thumbnail JSON list
 * and adds one slide per entry, each URL prefixed with FeiPuApp.qiniu. onDestroy shuts that
 * Picasso down before the base teardown. A spinning HUD built in initKProgressHUD backs
 * showLoading; slider clicks and presenter messages are ignored.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.presenter.ProductDetailPresenter;
import com.zalranor.fp.ui.view.IBaseView;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements BaseSliderView.OnSliderClickListener, IBaseView {
    @Bind(R.id.slider)
    SliderLayout mDemoSlider;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.tv_product_name)
    TextView tvProductName;

    @Bind(R.id.tv_product_price)
    TextView tvProductPrice;

    @Bind(R.id.tv_product_desc)
    TextView tvProductDesc;


    @Bind(R.id.tv_product_sell_num)
    TextView tvProductSellNum;

    /**
     * Set in onCreate from the intent; every text view and the slide list come from it.
     */
    private Product product = null;

    /**
     * Built in onCreate and shut down in onDestroy, so this activity owns its lifetime.
     */
    private Picasso picasso = null;


    @Override
    protected void initPresenter() {
        mPresenter = new ProductDetailPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("商品明细");
        // Extras and the "product" Parcelable are read without checks, so callers must always
        // supply them.
        product = getIntent().getExtras().getParcelable("product");
        tvProductName.setText("" + product.productName);
        tvProductPrice.setText("" + product.productPrice);
        tvProductDesc.setText("" + product.productDesc);
        tvProductSellNum.setText("" + product.monthSale);

        List<String> imageList = new ArrayList<>();
        Gson gson = new Gson();
        // thumbnails is a JSON array of strings, or null or empty for none. Gson fills a raw
        // ArrayList, and the loop below reads each element as a String. For example,
        // ["a.jpg","b.jpg"] gives two slides.
        imageList = gson.fromJson(product.thumbnails, ArrayList.class);
        // Gson returns null for null or empty input; replacing it with an empty list keeps the
        // loop from failing.
        if (imageList == null) imageList = new ArrayList<>();

        // A separate Picasso instance can be shut down in onDestroy without affecting any other
        // loader.
        picasso = new Picasso.Builder(this).build();
        for (String item : imageList) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(FeiPuApp.qiniu + item)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setPicasso(picasso);
            mDemoSlider.addSlider(textSliderView);
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        // Sets the slider's cycle duration to 10000 milliseconds.
        mDemoSlider.setDuration(10000);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset mean shutdown runs at most once.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    protected void initKProgressHUD() {
        // The HUD is only configured here; showLoading shows and hides it.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");

    }

    @Override
    public void showLoading(boolean isShow) {
        // Throws if called before initKProgressHUD has created the HUD.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) mKProgressHUD.show();
        else mKProgressHUD.dismiss();
    }
}
