/*
 * Copies the toolbar title, toolbar and list views out of a SpacificationsSaveActivity layout into
 * the activity's fields, and clears those fields again on unbind.
 */
package com.zalranor.fp.ui.activity.specifications.save;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class SpacificationsSaveActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.specifications.save.SpacificationsSaveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the layout; the description string names the
        // field in that failure message, and castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    }

    @Override
    public void unbind(T target) {
        // Setting the three fields to null drops the activity's references to its views.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.rv = null;
    }
}
