/*
 * Base for the presenters: each one holds its activity and its view. All of them share one static
 * FP service, taken from MainFactory when this class is initialized.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.ui.view.IBaseView;

public class BasePresenter<GV extends IBaseView>{

	public static final FP mFP = MainFactory.getFPInstance();

	protected Activity mContext;
	protected GV mView;



	public BasePresenter(Activity context, GV view) {
		this.mContext = context;
		this.mView = view;
	}

}
