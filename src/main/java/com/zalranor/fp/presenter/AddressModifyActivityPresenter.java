/*
 * Binds an activity to a plain IBaseView through BasePresenter and declares nothing beyond its
 * constructor.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IBaseView;

/***
 * 地址修改页面
 */
public class AddressModifyActivityPresenter extends BasePresenter<IBaseView> {
	public AddressModifyActivityPresenter(Activity context, IBaseView view) {
		super(context, view);
	}
}
