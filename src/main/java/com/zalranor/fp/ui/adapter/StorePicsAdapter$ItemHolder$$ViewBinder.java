/*
 * Binds the ivPic field of a StorePicsAdapter.ItemHolder to the iv_pic view, failing if the layout
 * lacks that id, and nulls the field on unbind.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StorePicsAdapter$ItemHolder$$ViewBinder<T extends StorePicsAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
  }

  @Override public void unbind(T target) {
    target.ivPic = null;
  }
}
