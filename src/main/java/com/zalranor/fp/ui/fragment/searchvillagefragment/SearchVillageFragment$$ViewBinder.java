/*
 * Binds each view the fragment needs from the inflated layout, and releases those views again.
 * bind looks up nine required views by id and casts each one into the matching field of the
 * target. It also gives the city row and the store-type row a debounced click listener that
 * forwards to the fragment's onClick. unbind sets the same nine fields back to null, so the
 * fragment keeps no references to views after teardown.
 */
package com.zalranor.fp.ui.fragment.searchvillagefragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.liaoinstan.springview.widget.SpringView;

public class SearchVillageFragment$$ViewBinder<T extends SearchVillageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in the source, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear'");
    target.ivSearchClear = finder.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_store_type, "field 'tvStoreType'");
    target.tvStoreType = finder.castView(view, R.id.tv_store_type, "field 'tvStoreType'");
    view = finder.findRequiredView(source, R.id.ly_city, "field 'lyCity' and method 'onClick'");
    target.lyCity = finder.castView(view, R.id.ly_city, "field 'lyCity'");
    // The listener is set on the same view that was just cast into lyCity, so the field and its
    // click handler always refer to one view. DebouncingOnClickListener drops rapid repeat taps
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_store_type, "field 'lyStoreType' and method 'onClick'");
    target.lyStoreType = finder.castView(view, R.id.ly_store_type, "field 'lyStoreType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound. Any field added to bind needs a matching
    // null here.
    target.toolbar = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvCity = null;
    target.tvStoreType = null;
    target.lyCity = null;
    target.lyStoreType = null;
    target.rv = null;
    target.sv = null;
  }
}
