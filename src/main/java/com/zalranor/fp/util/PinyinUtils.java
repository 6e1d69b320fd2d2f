/*
 * Maps a pinyin string to an index label. A leading Latin letter gives that letter in upper case.
 * A leading "1" gives 热门. Empty input or any other first character gives 定位.
 */
package com.zalranor.fp.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 拼音工具类
 *
 */
public class PinyinUtils {

    /**
     * 得到拼音的首字母
     *
     * @param pinying
     * @return
     */
    public static String getFirstLetter(String pinying) {
        DebugUtil.i("pinying:" + pinying);
        String ret = "";
        if(TextUtils.isEmpty(pinying)){
            ret = "定位";
        }else{
            String fisrtPy = pinying.substring(0, 1);
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            if (p.matcher(fisrtPy).matches()) {
                ret = fisrtPy.toUpperCase();
            } else {
                // The "0" branch and the final fallback both return 定位.
                if("0".equals(fisrtPy)){
                    ret = "定位";
                }else if("1".equals(fisrtPy)){
                    ret = "热门";
                }else{
                    ret = "定位";
                }
            }
        }
        return ret;
    }
}
