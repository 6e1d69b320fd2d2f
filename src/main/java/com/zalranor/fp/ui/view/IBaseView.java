package com.zalranor.fp.ui.view;

/**
 * Base contract that every view here extends. Implementers must provide both methods.
 */
public interface IBaseView {
    void showLoading(boolean isTrue);

    /**
     * The meaning of value and index is set by each caller.
     */
    void doSomthing(String value, int index);
}
