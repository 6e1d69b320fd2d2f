/*
 * Holds a server response with a message, a result code and one Collect.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Collect;

/**
 * 收藏信息的封装
 */
public class CollectSingleData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public Collect data;
}
