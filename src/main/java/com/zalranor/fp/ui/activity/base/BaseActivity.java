package com.zalranor.fp.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Root of the presenter screens (BasePresenterActivity, BasePresenter2Activity): an
 * AppCompatActivity, so a screen can put its Toolbar in as the action bar, that keeps itself as
 * mContext from onCreate on.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
