/*
 * Pairs an IBaseView with the shared BasePresenter setup and defines no requests of its own.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IBaseView;

public class GetVillageActivityPresenter extends BasePresenter<IBaseView>{
    public GetVillageActivityPresenter(Activity context, IBaseView view) {
        super(context, view);
    }
}
