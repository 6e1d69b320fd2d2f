package com.zalranor.fp.util;

/**
 * 电话号码检查
 */
public class NumberUtil {
    /** 手机号码：1 开头的 11 位数字 */
    public static boolean isCellPhone(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** 固定电话：区号 3 到 4 位（0 开头），号码 7 到 8 位，中间可有 "-" */
    public static boolean isFixedPhone(String number) {
        return number != null && number.matches("0\\d{2,3}-?\\d{7,8}");
    }
}
