/*
 * Connects the activity's five annotated view fields to views in the given source. bind looks up
 * each id, which fails when the id is absent, and casts the view into the matching field. unbind
 * clears the same five fields.
 */
package com.zalranor.fp.ui.activity.pick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.widget.SideBar;
import com.liaoinstan.springview.widget.SpringView;

public class PickerGroupContactsActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.pick.PickerGroupContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is passed so that an error for a missing id names the field. castView
    // then casts the view to the field's declared type, here BGATitlebar.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.mrecyclerview, "field 'mrecyclerview'");
    target.mrecyclerview = finder.castView(view, R.id.mrecyclerview, "field 'mrecyclerview'");
    view = finder.findRequiredView(source, R.id.contact_dialog, "field 'contactDialog'");
    target.contactDialog = finder.castView(view, R.id.contact_dialog, "field 'contactDialog'");
    view = finder.findRequiredView(source, R.id.contact_sidebar, "field 'contactSidebar'");
    target.contactSidebar = finder.castView(view, R.id.contact_sidebar, "field 'contactSidebar'");
  }

  /**
   * Every field set in bind is cleared here, so a field added to one method needs the same entry
   * in the other.
   */
  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.sv = null;
    target.mrecyclerview = null;
    target.contactDialog = null;
    target.contactSidebar = null;
  }
}
