/*
 * Binds GetVillageActivity's title, list, search field and search button to views in its layout
 * after the base binder's own binding. It sets those four fields back to null on unbind. The
 * search button also gets a click listener that forwards each tap to the activity's onClick.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GetVillageActivity$$ViewBinder <T extends GetVillageActivity> extends BaseActivity$$ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");

        // The list is found under R.id.view and cast to XRecyclerView, so a view of any other type
        // under that id makes castView fail.
        view = (View) finder.findRequiredView(source, R.id.view,"field 'mXRecyclerView'");
        target.mXRecyclerView = (XRecyclerView) finder.castView(view, R.id.view,"field 'mXRecyclerView'");

        view = (View) finder.findRequiredView(source, R.id.et_search,"field 'etSearch'");
        target.etSearch= (EditText) finder.castView(view, R.id.et_search,"field 'etSearch'");

        view = (View) finder.findRequiredView(source, R.id.btn_search,"field 'btnSearch' and method 'onClick'");
        target.btnSearch= (Button) finder.castView(view, R.id.btn_search,"field 'btnSearch'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener set in bind stays on the button view; only the fields are cleared.
        super.unbind(target);
        target.toolbarTitle=null;
        target.mXRecyclerView=null;
        target.etSearch=null;
        target.btnSearch=null;
    }
}
