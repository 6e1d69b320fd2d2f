/*
 * Screen for adding a product to a store. The user picks a section in a separate picker activity,
 * enters name, price, description and unit, and adds photos one at a time, each uploaded to Qiniu
 * storage with a token requested at startup. Each uploaded key is appended to _keys, the same list
 * the photo grid adapter shows, and tapping a thumbnail hands the removal to PhotoGridEditor. The
 * save menu item checks the inputs in a fixed order and passes everything to AddProductPresenter,
 * whose results come back through doSomthing, onTokenLoaded and showLoading.
 */
package com.zalranor.fp.ui.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.AddProductPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.pick.PickerSectionActivity;
import com.zalranor.fp.ui.adapter.GridviewPhtotoRecyclerAdapter;
import com.zalranor.fp.ui.adapter.PhotoGridEditor;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyGridLayoutManager;
import com.zalranor.fp.ui.view.IAddProductActivity;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.ToastUtils;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加商品
 */
public class ProductAddActivity extends BasePresenterActivity<AddProductPresenter> implements IAddProductActivity, GridviewPhtotoRecyclerAdapter.FootViewHolderClickListener, GridviewPhtotoRecyclerAdapter.ItemViewHolderClickListener {
    @Bind(R.id.tv_section)
    TextView tvSection;
    @Bind(R.id.et_product_name)
    EditText etProductName;
    @Bind(R.id.et_product_price)
    EditText etProductPrice;
    @Bind(R.id.et_product_desc)
    EditText etProductDesc;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_product_productUnit)
    EditTextWithClear etProductProductUnit;
    /**
     * Built in onCreate only when the intent has extras; it stays null otherwise.
     */
    GridviewPhtotoRecyclerAdapter _GridviewPhtotoRecyclerAdapter;
    @Bind(R.id.home_rv)
    RecyclerView homeRv;
    /**
     * Request code that ties the section picker's result to onActivityResult.
     */
    private static final int GET_SECTION = 1000;
    @Bind(R.id.ly_section)
    LinearLayout lySection;
    private Store _store = null;

    /**
     * Index of the chosen section, -1 until the picker returns one; it is sent to the picker on
     * each open and replaced by the index the picker returns.
     */
    private  int cur_position = -1;
    /**
     * Stays null until a section is picked, and saveProduct refuses to save while it is null.
     */
    private Section cur_section = null;

    @OnClick(R.id.ly_section)
    public void onClick() {
        // The picker opens only when a store came with the launching intent; it receives that
        // store and the current position.
        if(_store != null){
            Bundle _Bundle = new Bundle();
            _Bundle.putParcelable("store",_store);
            _Bundle.putInt("position",cur_position);
            Intent _Intent = new Intent();
            _Intent.setClass(this, PickerSectionActivity.class);
            _Intent.putExtras(_Bundle);
            startActivityForResult(_Intent,GET_SECTION);
        }
    }

    @Override
    public void doSomthing(String msg, int code) {

        // Codes -1 and 1002 only show the message, 1001 shows it and closes the screen, and any
        // other code is ignored.
        switch (code) {
            case -1:  //错误信息
                ToastUtils.showLong(msg);
                break;
            case 1001:
                ToastUtils.showLong(msg);
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AddProductPresenter(this,this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored. A result without extras throws
        // inside the try and is only logged, leaving the previous section in place.
        if (requestCode == GET_SECTION && resultCode == Activity.RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();
                cur_section = bundle.getParcelable("section");
                cur_position = bundle.getInt("position");
                // If the result carries no section, cur_section becomes null while the label keeps
                // its old text, so saving is blocked until another pick.
                if(cur_section != null){
                    tvSection.setText(cur_section.sectionName);
                }

            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static Intent getIntent(Context ctx,Store store){
        Intent intent = new Intent(ctx,ProductAddActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("store",store);
        intent.putExtras(b);
        return intent;
    }

    /**
     * Qiniu keys of the uploaded photos in upload order. The grid adapter holds this same list, so
     * additions and removals appear after a notify, and saveProduct sends all of them.
     */
    List<String> _keys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("",true);
        toolbarTitle.setText("添加商品");
        // Everything below, including the token request and the photo grid, runs only when the
        // intent carries extras.
        if(getIntent().getExtras() != null){
            _store = getIntent().getExtras().getParcelable("store");

            CommonUtils.setPricePoint(etProductPrice);

            // onFootViewClick returns early until AddProductPresenter.mToken holds data, so photos
            // cannot be picked before a token is available.
            mPresenter.getQiNiuToken();

            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4);
            homeRv.setLayoutManager(layoutManager);
            // Four columns with a gap of 2 px and no outer edge, matching the span count of the
            // FullyGridLayoutManager above.
            homeRv.addItemDecoration(new GridSpacingItemDecoration(4,2,false));
            // The adapter receives _keys itself, so the upload callback only appends to the list
            // and calls notifyDataSetChanged.
            _GridviewPhtotoRecyclerAdapter = new GridviewPhtotoRecyclerAdapter(_keys,false,true);
            _GridviewPhtotoRecyclerAdapter.setOnFootViewHolderClickListener(this);
            _GridviewPhtotoRecyclerAdapter.setOnItemViewHolerClickListener(this);
            homeRv.setAdapter(_GridviewPhtotoRecyclerAdapter);
        }
    }

    @Override
    public void onFootViewClick(View view) {
        // 没有上传凭证时不能选择图片
        if(AddProductPresenter.mToken.data == null || AddProductPresenter.mToken.data.equals(""))
            return;
        // Opens the gallery for a single photo with request code 1; the picked photo is uploaded
        // at once, and a failed pick is ignored.
        GalleryFinal.openGallerySingle(1,new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                UploadManager uploadManager = new UploadManager();
                String data = resultList.get(0).getPhotoPath();
                // No key is chosen here; the key that is kept is read from the server's JSON
                // response in complete.
                String key = null;
                String token = AddProductPresenter.mToken.data;
                uploadManager.put(data, key, token,new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // A null response means the upload produced no result, so no key
                                // is added.
                                if (res == null) {
                                    return;
                                }
                                try {
                                    String img_name = res.getString("key");
                                    String s = FeiPuApp.qiniu + img_name;
                                    // Only the bare key is stored; ProductDetailActivity adds the
                                    // FeiPuApp.qiniu prefix when it shows the images.
                                    _keys.add( img_name );
                                    _GridviewPhtotoRecyclerAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null);
            }
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onTokenLoaded(QiNiuTokenData result) {
        // Only a missing token is handled: the user is told and the screen closes, because no
        // photo can be uploaded without it.
        if(result == null){
            ToastUtils.showLong("获取上传凭证失败!");
            finish();
        }
    }

    @Override
    public void onItemViewClick(View view, int position, String model) {
        doDelPic(position);
    }

    /**
     * Passes the list, the index and the adapter to PhotoGridEditor.confirmRemove, which works on
     * the same _keys list the grid shows.
     */
    public void doDelPic(final int position) {
        PhotoGridEditor.confirmRemove(this, _keys, position, _GridviewPhtotoRecyclerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        // The save item is handled here, and every other item is passed to the superclass.
        if( item.getItemId() == R.id.action_save )
        {
            saveProduct();
            b = true;
        }else{
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    public void saveProduct(){
        String product_name = etProductName.getText().toString();
        String product_price = etProductPrice.getText().toString();
        String product_desc = etProductDesc.getText().toString();
        // The unit may be empty and has every space removed, so "1 kg" is sent as "1kg".
        String product_utils = etProductProductUnit.getText().toString().replaceAll(" ","");

        // Checks stop at the first failure: at least one photo, then section, name, price and
        // description; the unit is never checked.
        if(_keys.size() < 1){
            ToastUtils.showLong("请选择商品图片!");
        }else {
            Gson gson = new Gson();
            String product_imgs = gson.toJson(_keys);
            if(cur_section == null) {
                ToastUtils.showLong("请选择商品分类!");
            }else if (TextUtils.isEmpty(product_name)) {
                ToastUtils.showLong("请填写商品名称!");
            }else if(TextUtils.isEmpty(product_price)){
                ToastUtils.showLong("请填写商品价格!");
            }else if(TextUtils.isEmpty(product_desc)){
                ToastUtils.showLong("请填写商品描述!");
            }else{
                // Store and section ids are sent as strings. The first key is the cover image and
                // product_imgs holds all keys as JSON, so keys a and b give cover a and ["a","b"].
                mPresenter.saveProduct("" + _store.id,product_name,product_price,product_desc,_keys.get(0),product_imgs,""+cur_section.id,""+product_utils);
            }
        }
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // Calling this before initKProgressHUD has set mKProgressHUD throws instead of silently
        // skipping the indicator.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    /**
     * Gives each grid cell a share of a fixed gap based on its column, so the gaps are spread
     * across the columns instead of all falling on one side.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }
        
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Outer edges get a full gap and inner gaps are split by column; with 4 columns
                // and gap 2, integer division gives column 0 a left of 2 and a right of 0.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Only inner gaps are split. With 4 columns and gap 2, integer division gives
                // left/right of 0/2, 0/1, 1/1 and 1/0 for columns 0 to 3, and every row after the
                // first gets a top of 2.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
