/*
 * Binds BasePresenter to an IProductOnLine view and adds no requests or state of its own.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IProductOnLine;

public class ProductOnLinePresenter extends BasePresenter<IProductOnLine> {

    public ProductOnLinePresenter(Activity context, IProductOnLine view) {
        super(context, view);
    }

}
