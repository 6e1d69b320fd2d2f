package com.zalranor.fp.base;

/**
 * Setup hooks a screen supplies; BaseActivity calls getLayoutId first, then view, presenter and
 * data setup, in that order.
 */
public interface AppComponentInitial {
    /**
     * 获取布局文件id
     *
     * @return 布局id
     */
    int getLayoutId();

    /**
     * 初始化view
     */
    void onViewInitial();

    /**
     * 初始化presenter
     */
    void onPresenterInitial();

    /**
     * 数据请求
     */
    void onRefreshData();
}
