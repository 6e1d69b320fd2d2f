/*
 * Binds a settings screen's IBaseView to BasePresenter without adding any behaviour.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IBaseView;

public class SettingPresenter extends BasePresenter<IBaseView> {

    public SettingPresenter(Activity context, IBaseView view) {
        super(context, view);
    }
}
