/*
 * Binds BasePresenter to a plain IBaseView without any requests or state of its own; everything is
 * inherited.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IBaseView;

public class OrderCancelAcceptedFragmentPresenter extends BasePresenter<IBaseView> {
    public OrderCancelAcceptedFragmentPresenter(Activity context, IBaseView view) {
        super(context, view);
    }
}
