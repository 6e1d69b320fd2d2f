/*
 * Shows one card per section, each holding a nested list of that section's products. fillData sets
 * the section name and product count, then builds a new TemplateProductsAdapter for the card's
 * inner RecyclerView and wires its taps and long presses. A tap opens ProductModifyActivity for
 * the product, using the store and section list given at construction. A long press offers a menu
 * whose choice leads to delProduct, which asks for confirmation and then calls deleteProduct on
 * MainFactory.getFPInstance(). The result is handled on the main thread and reported by toast and
 * an RxBus post.
 */
package com.zalranor.fp.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.ProductSingleData;
import com.zalranor.fp.data.SectionProductsData;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.product.ProductModifyActivity;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SectionProductsAdapter extends BGARecyclerViewAdapter<SectionProductsData> {
    /**
     * The store and sections are passed on to ProductModifyActivity; if either is null, taps open
     * nothing.
     */
    Store mStore;
    List<Section> mSections;

    public SectionProductsAdapter(RecyclerView recyclerView, int itemLayoutId, Store mStore, List<Section>
            sectionses) {
        super(recyclerView, itemLayoutId);
        this.mSections = sectionses;
        this.mStore = mStore;
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, final SectionProductsData sectionProductsData) {
        //设置数据
        if (sectionProductsData != null) {

            bgaViewHolderHelper
                    .setText(R.id.tv_section_name, sectionProductsData.section.sectionName)
                    .setText(R.id.tv_section_total, "数量:" + sectionProductsData.products.size());

            //设置子RecytlerView
            RecyclerView rv = bgaViewHolderHelper.getView(R.id.rv);

            //设置不滚动
            rv.setLayoutManager(new FullyLinearLayoutManager(mContext));

            // A new layout manager and adapter are created on every bind, so the inner list is
            // rebuilt each time the card is bound.
            final TemplateProductsAdapter mAdapter = new TemplateProductsAdapter(rv, R.layout.viewholder_item_product);
            rv.setAdapter(mAdapter);
            mAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                    DebugUtil.i("点击" + i);
                    // The item is read from the inner adapter at the tapped index. The jump
                    // happens only when the store, the section list and that item are all
                    // non-null.
                    final Product product = mAdapter.getItem(i);

                    //执行跳转
                    if (mStore != null && mSections != null && product != null) {
                        DebugUtil.i("执行跳转");
                        Intent intent = ProductModifyActivity.getIntent(mContext, mStore, mSections, product);
                        mContext.startActivity(intent);
                    }

                }
            });
            //长按事件
            mAdapter.setOnRVItemLongClickListener(new BGAOnRVItemLongClickListener() {
                @Override
                public boolean onRVItemLongClick(ViewGroup viewGroup, View view, int i) {

                    final Product product = mAdapter.getItem(i);

                    // Every menu entry leads to the same delete confirmation, because the chosen
                    // index is not used. Returning true marks the long press as handled.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    //设置选项数据
                    builder.setItems(mContext.getResources().getStringArray(R.array.menu_sectionproducts), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delProduct(product);
                        }
                    });
                    builder.show();
                    return true;
                }
            });
            // The card's products become the inner list's data; the count shown above is the size
            // of this same list.
            mAdapter.setData(sectionProductsData.products);
        }
    }

    /**
     * 删除分组商品
     *
     * @param product
     */
    public void delProduct(final Product product) {
        // Nothing is deleted until the positive button is pressed; the negative button only closes
        // the dialog.
        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle("删除商品");
        builer.setMessage("您确定要删除 [ " + product.productName + " ] 吗 ?");
        builer.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The product id is sent as a string, and results are observed on the main
                        // thread so the toasts and the bus post run on the UI thread.
                        MainFactory.getFPInstance()
                                .deleteProduct("" + product.id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ProductSingleData>() {
                                    // Completion needs no action; the outcome is handled in onNext
                                    // and onError.
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Any failure of the request shows a generic failure
                                        // toast.
                                        ToastUtils.showShort("操作失败");
                                    }

                                    @Override
                                    public void onNext(ProductSingleData productSingleData) {
                                        // Only a non-null response whose errorCode is exactly the
                                        // string "1001" shows the response's msg and posts
                                        // "productedit" on RxBus under the "evenProduct" tag.
                                        // Other codes show nothing.
                                        if (productSingleData != null && "1001".equals(productSingleData.errorCode)) {
                                            ToastUtils.showShort(productSingleData.msg);
                                            RxBus.get().post("evenProduct", "productedit");
                                        }
                                    }
                                });
                    }
                });
        builer.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        //参数都设置完成了，创建并显示出来
        builer.show();
    }
}
