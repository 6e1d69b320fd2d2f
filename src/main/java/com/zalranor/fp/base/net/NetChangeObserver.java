package com.zalranor.fp.base.net;

/**
 * BaseActivity registers implementing activities with NetWorkStateReceiver between resume and
 * pause.
 */
public interface NetChangeObserver {
    /**
     * 当前网络连接
     *
     * @param type 网络状态
     */
    void OnConnect(String type);

    /**
     * 当前没有网络
     */
    void OnDisConnect();
}
