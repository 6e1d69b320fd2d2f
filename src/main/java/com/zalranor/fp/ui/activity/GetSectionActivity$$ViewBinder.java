/*
 * Binds GetSectionActivity's title TextView and section RecyclerView from its layout once the base
 * binder has bound its own fields, and sets both back to null on unbind. findRequiredView fails
 * when an id is absent, and castView fails when the view there has another type.
 */
package com.zalranor.fp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class GetSectionActivity$$ViewBinder <T extends GetSectionActivity> extends BaseActivity$$ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so that the inherited fields are set before this subclass's
        // fields.
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");

        view = (View) finder.findRequiredView(source, R.id.myrecyclerView,"field 'myrecyclerView'");
        target.myrecyclerView = (RecyclerView) finder.castView(view, R.id.myrecyclerView,"field 'myrecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are released first, then the two fields this binder assigned.
        super.unbind(target);
        target.toolbarTitle=null;
        target.myrecyclerView=null;
    }
}
