package com.zalranor.fp.data.entity;

/**
 * Plain holder for a feedback entry; fields stay null or zero until set.
 */
public class FeedBack {

    /**
     * content : 内容
     * datetime : 时间
     * phone : 联系电话
     * status : 1
     */

    public String content;
    public String datetime;
    public String phone;
    public int status;

    public FeedBack() {
    }
}
