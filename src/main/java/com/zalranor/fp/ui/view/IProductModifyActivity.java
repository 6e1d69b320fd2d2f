/*
 * IBaseView plus callbacks for a loaded Product, a QiNiuTokenData, edit success, a progress
 * toggle, and a toast with an int duration.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Product;

public interface IProductModifyActivity extends IBaseView {
    void onProductLoaded(Product product);

    void onToast(String msg,int duration);

    void onTokenLoaded(QiNiuTokenData data);

    void onEditProductSuccess();

    void onLoadingProgress(boolean isShow);
}
