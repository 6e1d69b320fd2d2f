/*
 * Holds a server response with a message, a result code and one Invitation.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Invitation;

/**
 * 邀请码信息的封装
 */
public class InvitationData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public Invitation data;
}
