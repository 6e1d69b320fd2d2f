/*
 * Holds a server response with a message, a result code and one Store.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Store;

public class StoreSingleData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public Store data;
}
