/*
 * Binds the comment list fragment's views. bind looks up each required view by id in the source,
 * casts it to the field's type and assigns it to the target, and unbind clears those same fields.
 * The save-comment button also gets a click listener that forwards to the target's onClick.
 */
package com.zalranor.fp.ui.fragment.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.liaoinstan.springview.widget.SpringView;

public class StoreDiscussFragment$$ViewBinder<T extends com.zalranor.fp.ui.fragment.store.StoreDiscussFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myrecyclerView, "field 'myRecyclerView'");
    target.myRecyclerView = finder.castView(view, R.id.myrecyclerView, "field 'myRecyclerView'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // The description names both the field and the method; ButterKnife uses it in the error it
    // reports when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.btn_save_discuss, "field 'btnSaveDiscuss' and method 'onClick'");
    target.btnSaveDiscuss = finder.castView(view, R.id.btn_save_discuss, "field 'btnSaveDiscuss'");
    // DebouncingOnClickListener drops clicks that follow too closely on one another, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field after unbinding stops the fragment from holding views of a destroyed
    // layout.
    target.myRecyclerView = null;
    target.sv = null;
    target.btnSaveDiscuss = null;
    target.tvEmpty = null;
    target.empty = null;
  }
}
