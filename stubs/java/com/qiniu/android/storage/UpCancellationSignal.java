/*
 * Stand-in for the Qiniu upload SDK (see UploadManager.java): asked whether to cancel an upload.
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
