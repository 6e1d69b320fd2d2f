/*
 * Connects eight views of a StoreSearchActivity layout to its fields and releases them. bind
 * repeats the same two steps for each one: findRequiredView looks up the id in source and names
 * the field if it is missing, then castView converts the View to the field's declared type. unbind
 * sets each of those fields back to null.
 */
package com.zalranor.fp.ui.activity.store;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalranor.fp.R;

public class StoreSearchActivity$$ViewBinder<T extends StoreSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear'");
    target.ivSearchClear = (ImageView) finder.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'");
    view = finder.findRequiredView(source, R.id.myrecyclerView, "field 'myrecyclerView'");
    target.myrecyclerView = (RecyclerView) finder.castView(view, R.id.myrecyclerView, "field 'myrecyclerView'");
    view = finder.findRequiredView(source, R.id.mrefreshlayout, "field 'mrefreshlayout'");
    target.mrefreshlayout = (BGARefreshLayout) finder.castView(view, R.id.mrefreshlayout, "field 'mrefreshlayout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    // Must clear the same set of fields that bind fills; a view added to one method belongs in the
    // other too.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.myrecyclerView = null;
    target.mrefreshlayout = null;
    target.tvEmpty = null;
    target.empty = null;
  }
}
