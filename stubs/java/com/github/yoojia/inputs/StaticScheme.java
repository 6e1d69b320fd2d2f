/*
 * Stand-in for NextInputs' StaticScheme (com.github.yoojia.inputs), which can't be had here: the
 * library is served only from jcenter, not Maven Central. Written from the app's calls:
 * Required(), ChineseMobile() and Digits().
 */
package com.github.yoojia.inputs;

import java.util.regex.Pattern;

public final class StaticScheme {

    private static final Pattern CHINESE_MOBILE = Pattern.compile("^(\\+?86)?1[3-9]\\d{9}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    private StaticScheme() {
    }

    public static Scheme Required() {
        return new Scheme("此项为必填项") {
            @Override
            protected boolean test(String value) {
                return value.trim().length() > 0;
            }

            @Override
            protected boolean checksEmpty() {
                return true;
            }
        };
    }

    /** An 11-digit mainland mobile number, 1[3-9]xxxxxxxxx, with an optional +86 in front. */
    public static Scheme ChineseMobile() {
        return new Scheme("请输入正确的手机号码") {
            @Override
            protected boolean test(String value) {
                return CHINESE_MOBILE.matcher(value.trim()).matches();
            }
        };
    }

    public static Scheme Digits() {
        return new Scheme("只能输入数字") {
            @Override
            protected boolean test(String value) {
                return DIGITS.matcher(value).matches();
            }
        };
    }
}
