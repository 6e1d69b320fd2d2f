/*
 * Response wrapper carrying an error code string and a message.
 */
package com.zalranor.fp.data.entity;

public class Res {
    /**
     * errorCode : 0
     * msg : success
     */

    public String errorCode;
    public String msg;
}
