/*
 * Plain holder for the message and result code that server responses carry.
 */
package com.zalranor.fp.data;

/**
 * 基数据类，响应服务器的结果都有以下这个字段
 */
public class BaseData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
}
