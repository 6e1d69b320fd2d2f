package com.zalranor.fp.base;

/**
 * 服务器响应的通用封装：msg、errorCode 与数据
 *
 * Shape: {"msg":"登录成功","errorCode":"1001","data":{...}}. errorCode "1001" is the success
 * code the callers test for.
 */
public class BaseResponse<T> {

    private String msg;
    private String errorCode;    // 表示任务处理结果
    /**
     * Null when the response carries no data.
     */
    private T data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
