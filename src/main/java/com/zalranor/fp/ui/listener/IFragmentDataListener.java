/*
 * Declares one callback, transferMessage, with no arguments and no result.
 */
package com.zalranor.fp.ui.listener;

public interface IFragmentDataListener {
    void transferMessage();
}
