/*
 * Holds a server response with a message, a result code and one FeedBack.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.FeedBack;

/**
 * 反馈信息的封装
 */
public class FeedBackData {

    public String msg;
    public String errorCode;    // 表示任务处理结果
    public FeedBack data;
}
