/*
 * IBaseView plus a single callback receiving one loaded Product.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Product;

public interface IProductDetail extends IBaseView {
    void onProductLoaded(Product product);
}
