/*
 * Record extending Soul that ties a User to an int wid, a datetime string, a QR picture string and
 * an int receivables status, with a nested enum of numbered application states.
 */
package com.zalranor.fp.data.entity;

/**
 * Description :商店申请描述
 */
public class Apply extends Soul {
    /**
     * wid : 1
     * datetime : 2017-07-24 18:16:38
     * qrcodePicture : 扫一扫
     * receivablesStatus : 0
     */

    public User user;
    public int wid;
    public String datetime;
    public String qrcodePicture;
    public int receivablesStatus;

    public enum State {

        /**
         * 未提交申请
         */
        NOPAY {
            @Override
            public int getState() {
                return 1;
            }
        },

        /**
         * 审核中
         */
        PROCESSING {
            @Override
            public int getState() {
                return 2;
            }
        },

        /**
         * 已经通过申请
         */
        PAYED {
            @Override
            public int getState() {
                return 3;
            }
        };

        /**
         * Each constant returns its own fixed code, so NOPAY gives 1 while its ordinal() is 0;
         * compare against getState(), not ordinal().
         */
        public abstract int getState();
    }

}
