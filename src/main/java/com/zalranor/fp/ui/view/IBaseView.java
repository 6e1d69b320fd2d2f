package com.zalranor.fp.ui.view;

/**
 * Base contract that every view here extends. Implementers must provide both methods.
 */
public interface IBaseView {
    void showLoading(boolean isShow);

    /**
     * The meaning of msg and code is set by each caller.
     */
    void doSomthing(String msg, int code);
}
