package com.zalranor.fp.ui.activity;

import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

/**
 * Binds what BaseActivity holds (the toolbar, through BasePresenterActivity's binder); the older
 * screens' binders extend it.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> extends BasePresenterActivity$$ViewBinder<T> {
}
