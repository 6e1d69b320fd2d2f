/*
 * Connects the fields of the all-members screen to views in its layout and lets them go again.
 * bind looks up each view by id in the given source, casts it to the field's type and stores it on
 * the target. unbind sets the same five fields back to null.
 */
package com.zalranor.fp.ui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class GroupChatAllMemberActivity$$ViewBinder<T extends GroupChatAllMemberActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the field if the layout has no view with
		// this id, so every id used here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
		target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
		view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
		target.sv = finder.castView(view, R.id.sv, "field 'sv'");
		view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
		target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
		view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
		target.empty = finder.castView(view, R.id.empty, "field 'empty'");
		view = finder.findRequiredView(source, R.id.myrecyclerView, "field 'myrecyclerView'");
		target.myrecyclerView = finder.castView(view, R.id.myrecyclerView, "field 'myrecyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.titlebar = null;
		target.sv = null;
		target.tvEmpty = null;
		target.empty = null;
		target.myrecyclerView = null;
	}
}
