/*
 * Supports editing a product: fetching an upload token, saving the edited fields, switching the
 * product's status, and reloading the product by id. Each request goes through mFP on the io
 * scheduler, with results on the main thread. Several paths post "productedit" under the
 * "evenProduct" tag on RxBus to its listeners. saveProduct posts only on code "1001",
 * updateStatusProduct posts on any result, and getQiNiuToken posts only after a fresh fetch. The
 * token is cached in a static field shared by all instances of this class.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.ProductSingleData;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.ui.view.IProductModifyActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductModifyPresenter extends BasePresenter<IProductModifyActivity> {

    /**
     * Static and separate from MoneyReceivablesPresenter.mToken, so this class keeps its own token
     * for the life of the process, shared by all its instances.
     */
    public static QiNiuTokenData mToken ; //token 暂时静态保存

    public ProductModifyPresenter(Activity context, IProductModifyActivity view) {
        super(context, view);
    }

    /**
     * Returns the cached token at once if there is one. Otherwise it fetches a token, caches it
     * and passes it on, or gives the view null on an error.
     */
    public void getQiNiuToken() {
        if (mToken != null) {
            mView.onTokenLoaded(mToken);
        } else {
            mFP.getQiNiuToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<QiNiuTokenData>() {
                        @Override
                        public void onCompleted() {
                            DebugUtil.i("QiNiuToken:完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugUtil.i("QiNiuToken:失败"+e.getMessage());
                            mView.onTokenLoaded(null);
                        }

                        @Override
                        public void onNext(QiNiuTokenData result) {
                            mToken = result;
                            mView.onTokenLoaded(result);
                            // The RxBus post happens only on a fresh fetch, never when the cached
                            // token is returned above.
                            RxBus.get().post("evenProduct","productedit");
                        }
                    });
        }
    }



    public void saveProduct(Product product){
        DebugUtil.i("product.section_id:"+product.section_id);
        // Numbers become strings by concatenation with "", so id 42 is sent as "42". A section_id
        // of 0 is sent as an empty string while 7 becomes "7", which means 0 stands for no
        // section.
        mFP.editProduct(product.id+"",product.productName,product.productPrice+"",product.productDesc,product.productPicture,product.thumbnails,
                product.discount+"",product.section_id==0?"":product.section_id+"",product.productUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ProductSingleData>(FeiPuApp.mContext) {

                    // These overrides tie the base subscriber's progress hooks to the view's
                    // indicator, unlike findById below, which leaves them empty.
                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the base handling first; the fixed toast then tells
                        // the user the save failed.
                        super.onError(e);
                        mView.onToast("保存失败",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(ProductSingleData productSingleData) {
                        super.onNext(productSingleData);
                        // Only code "1001" triggers, in order, the toast, the edit-success
                        // callback, doSomthing and the RxBus post; any other code leads to nothing
                        // beyond what super.onNext does.
                        if (productSingleData.errorCode.equals("1001")){
                            mView.onToast(productSingleData.msg,Toast.LENGTH_SHORT);
                            mView.onEditProductSuccess();
                            // Since this branch is reached only for "1001", the parsed code here
                            // is always the int 1001.
                            mView.doSomthing(productSingleData.msg,Integer.parseInt(productSingleData.errorCode));
                            RxBus.get().post("evenProduct","productedit");
                        }
                    }
                });
    }

    public void updateStatusProduct(Product product){
        // Only id and status are sent, both as strings, so status 1 becomes "1".
        mFP.updateStatusProduct(product.id+"",product.status+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ProductSingleData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading state appears from subscribe() on the caller's thread,
                        // before the io scheduler takes over.
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showLoading(false);
                        // -1 marks a request error for doSomthing, apart from any code sent by the
                        // server.
                        mView.doSomthing("修改失败", -1);
                    }

                    @Override
                    public void onNext(ProductSingleData productSingleData) {
                        // Unlike saveProduct, every result goes to the view with its parsed code
                        // ("1001" becomes 1001), and the RxBus post happens whatever the code.
                        mView.doSomthing(productSingleData.msg,Integer.parseInt(productSingleData.errorCode));
                        RxBus.get().post("evenProduct","productedit");
                    }
                });
    }

    /**
     * Same lookup as ProductDetailPresenter.findById: no progress is shown, and the view hears
     * only of a "1001" response.
     */
    public void findById(String pid){
        mFP.findById(pid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<Product>>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {

                    }

                    @Override
                    protected void closeLoadingProgress() {

                    }

                    @Override
                    public void onNext(BaseResponse<Product> productBaseResponse) {
                        super.onNext(productBaseResponse);
                        if (productBaseResponse.getErrorCode().equals("1001")){
                            mView.onProductLoaded(productBaseResponse.getData());
                        }
                    }
                });
    }



}
