/*
 * Supports adding a product: it fetches an upload token and sends the product fields to the shared
 * FP service. The token is cached statically after the first success. Both requests run on the io
 * scheduler, and the results arrive on the main thread. After each product reply, the view gets
 * the server message and numeric code, and an empty event is posted on RxBus under "evenProduct"
 * for any subscriber of that tag.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.ProductSingleData;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.ui.view.IAddProductActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 添加商品逻辑处理器
 */
public class AddProductPresenter extends BasePresenter<IAddProductActivity> {

	/**
	 * Static, so every instance of this class reuses the first token that was fetched
	 * successfully.
	 */
	public static QiNiuTokenData mToken;

	public AddProductPresenter(Activity context, IAddProductActivity view) {
		super(context, view);
	}

	/**
	 * 获取七牛云上传的token
	 */
	public void getQiNiuToken() {
		if (mToken != null) {
			mView.onTokenLoaded(mToken);
		} else {
			mFP.getQiNiuToken().observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(new Subscriber<QiNiuTokenData>() {
						@Override
						public void onCompleted() {
							DebugUtil.i("QiNiuToken:完成");
						}

						@Override
						public void onError(Throwable e) {
							DebugUtil.i("QiNiuToken:失败" + e.getMessage());
							mView.onTokenLoaded(null);
						}

						@Override
						public void onNext(QiNiuTokenData data) {
							mToken = data;
							mView.onTokenLoaded(data);
						}
					});
		}
	}

	/**
	 * All arguments are strings, passed to the service unchanged and in this same order.
	 */
	public void saveProduct(String sid, String product_name, String product_price, String product_desc,
							String product_Pictures, String product_thumbnails, String section_id, String productUnit) {
		mFP.saveProduct(sid, product_name, product_price, product_desc,
				product_Pictures, product_thumbnails, section_id, productUnit)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<ProductSingleData>() {
					@Override
					public void onStart() {
						mView.showLoading(true);
					}

					@Override
					public void onCompleted() {
						mView.showLoading(false);
					}

					@Override
					public void onError(Throwable e) {
						// A failure hides the loading state and shows a short message.
						mView.showLoading(false);
						mView.doSomthing("保存失败", -1);
					}

					@Override
					public void onNext(ProductSingleData data) {
						// The bus event follows the view update whatever the errorCode is. A
						// non-numeric errorCode makes parseInt throw before the event is posted.
						mView.doSomthing(data.msg, Integer.parseInt(data.errorCode));
						RxBus.get().post("evenProduct", "");
					}
				});
	}
}
