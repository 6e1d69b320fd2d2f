/*
 * Generic holder for a response with a message, a result code and a single T value.
 */
package com.zalranor.fp.data;

public class ResponseSingle<T> {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public T data;
}
