/*
 * Wires AboutUsActivity to its layout. bind finds each required view by id and casts it into the
 * matching field. It forwards clicks on the check row and the four menu rows to target.onClick,
 * and a long press on the logo to target.OnLongClick. unbind nulls all eleven fields.
 */
package com.zalranor.fp.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;
import com.zalranor.fp.R;

// Generated code from Butter Knife. Do not modify!
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can capture it; each lookup fails with its
   * description string if the id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_app_versionName, "field 'tvAppVersionName'");
    target.tvAppVersionName = finder.castView(view, R.id.tv_app_versionName, "field 'tvAppVersionName'");
    // The description names both the field and the method, so a missing view's error also points
    // at the onClick binding.
    view = finder.findRequiredView(source, R.id.ly_check, "field 'lyCheck' and method 'onClick'");
    target.lyCheck = finder.castView(view, R.id.ly_check, "field 'lyCheck'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on the check row
    // does not start two version checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'OnLongClick'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // Plain listener with no debouncing; the returned boolean is passed back, so true from
    // OnLongClick consumes the press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pgbar, "field 'pgbar'");
    target.pgbar = finder.castView(view, R.id.pgbar, "field 'pgbar'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    // The four menu rows use the same debounced pattern, all routed to the single onClick, which
    // switches on the view id.
    view = finder.findRequiredView(source, R.id.stv_introduce, "field 'stvIntroduce' and method 'onClick'");
    target.stvIntroduce = finder.castView(view, R.id.stv_introduce, "field 'stvIntroduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_feedback, "field 'stvFeedback' and method 'onClick'");
    target.stvFeedback = finder.castView(view, R.id.stv_feedback, "field 'stvFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_service_provision, "field 'stvServiceProvision' and method 'onClick'");
    target.stvServiceProvision = finder.castView(view, R.id.stv_service_provision, "field 'stvServiceProvision'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_contact_us, "field 'stvContactUs' and method 'onClick'");
    target.stvContactUs = finder.castView(view, R.id.stv_contact_us, "field 'stvContactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only nulls the fields; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvAppVersionName = null;
    target.lyCheck = null;
    target.ivLogo = null;
    target.pgbar = null;
    target.tvProgress = null;
    target.stvIntroduce = null;
    target.stvFeedback = null;
    target.stvServiceProvision = null;
    target.stvContactUs = null;
  }
}
