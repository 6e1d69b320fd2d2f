/*
 * Wires three views of a StorePushActivity layout into its fields and releases them again. bind
 * looks each id up through the Finder, which reports the quoted field name when a required view is
 * absent, then casts the view to the field's type; unbind nulls the same three fields so the
 * activity stops holding the views.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.liaoinstan.springview.widget.SpringView;

public class StorePushActivity$$ViewBinder<T extends StorePushActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (BGATitlebar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (SpringView) finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (EmptyRecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so a field added to bind must be added here too.
    target.titlebar = null;
    target.sv = null;
    target.rv = null;
  }
}
