package com.zalranor.fp.ui.activity;

import com.zalranor.fp.presenter.BasePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;

/**
 * The older version's base of the top-level screens (missing from the first commit): the
 * presenter screen base under the name that those screens extend. Layout, toolbar, presenter,
 * progress HUD and setTitle(String, boolean) come from BasePresenterActivity.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BasePresenterActivity<P> {
}
