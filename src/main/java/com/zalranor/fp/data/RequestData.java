/*
 * Generic holder for a response with a message, a result code and a list of T that starts empty.
 */
package com.zalranor.fp.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了多种类型的响应
 */
public class RequestData<T> {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public List<T> data = new ArrayList<>();
}
