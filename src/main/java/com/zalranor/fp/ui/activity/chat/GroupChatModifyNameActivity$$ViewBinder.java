/*
 * Connects the rename screen's title bar, name field and submit button to their layout views, and
 * routes clicks on the button to the target's onClick. unbind nulls the three fields; the click
 * listener stays on the view.
 */
package com.zalranor.fp.ui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class GroupChatModifyNameActivity$$ViewBinder<T extends GroupChatModifyNameActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
		target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
		view = finder.findRequiredView(source, R.id.et_grou_name, "field 'etGrouName'");
		target.etGrouName = finder.castView(view, R.id.et_grou_name, "field 'etGrouName'");
		view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
		target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
		// The debouncing listener drops clicks that follow the first one too closely, so a quick
		// double tap does not call onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.titlebar = null;
		target.etGrouName = null;
		target.btnPost = null;
	}
}
