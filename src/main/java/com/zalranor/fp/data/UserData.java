/*
 * Holds a server response with a message, a result code, one User and a loginTime string.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.User;

/**
 * 描述：用户从服务器响应的数据集合
 */

public class UserData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public User data;
    public String loginTime;
}
