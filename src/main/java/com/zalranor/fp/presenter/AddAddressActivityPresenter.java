/*
 * Binds an activity to a plain IBaseView through BasePresenter and declares nothing beyond its
 * constructor.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IBaseView;

public class AddAddressActivityPresenter extends BasePresenter<IBaseView> {

    public AddAddressActivityPresenter(Activity context, IBaseView view) {
        super(context, view);
    }
}
