/*
 * Connects the remove-members screen's title bar, list and spring view fields to their layout
 * views by id, and fails with an error naming the field when one is missing. unbind sets all three
 * back to null.
 */
package com.zalranor.fp.ui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class GroupRemoveMemberActivity$$ViewBinder<T extends GroupRemoveMemberActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
		target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
		view = finder.findRequiredView(source, R.id.mrecyclerview, "field 'mrecyclerview'");
		target.mrecyclerview = finder.castView(view, R.id.mrecyclerview, "field 'mrecyclerview'");
		view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
		target.sv = finder.castView(view, R.id.sv, "field 'sv'");
	}

	@Override
	public void unbind(T target) {
		target.titlebar = null;
		target.mrecyclerview = null;
		target.sv = null;
	}
}
