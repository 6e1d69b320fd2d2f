/*
 * Presenter for the about page that adds nothing beyond BasePresenter, only forwarding the
 * activity and view.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IBaseView;

public class AboutUsPresenter extends BasePresenter<IBaseView> {

    public AboutUsPresenter(Activity context, IBaseView view) {
        super(context, view);
    }
}
