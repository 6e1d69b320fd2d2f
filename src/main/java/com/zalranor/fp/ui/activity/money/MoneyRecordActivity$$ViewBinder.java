/*
 * Binds MoneyRecordActivity's title text, record list, pull-to-refresh container and empty-state
 * layout to their views after the base binder runs. Each lookup is required, so a layout missing
 * any of these ids fails on bind. No click listeners are attached. unbind nulls the four fields
 * once the base unbind has finished.
 */
package com.zalranor.fp.ui.activity.money;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;
import com.liaoinstan.springview.widget.SpringView;

public class MoneyRecordActivity$$ViewBinder<T extends MoneyRecordActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.recy, "field 'recy'");
    target.recy = finder.castView(view, R.id.recy, "field 'recy'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.recy = null;
    target.sv = null;
    target.rlEmpty = null;
  }
}
