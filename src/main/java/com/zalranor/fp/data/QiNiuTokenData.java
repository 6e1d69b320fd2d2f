/*
 * Holds a server response whose data field is a single token string.
 */
package com.zalranor.fp.data;

/**
 * 七牛的TOKEN信息的封装
 */
public class QiNiuTokenData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public String data;
}
