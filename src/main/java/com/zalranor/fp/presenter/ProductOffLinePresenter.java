/*
 * Binds BasePresenter to an IProductOffline view and adds no requests or state of its own.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IProductOffline;

public class ProductOffLinePresenter extends BasePresenter<IProductOffline> {

    public ProductOffLinePresenter(Activity context, IProductOffline view) {
        super(context, view);
    }

}
