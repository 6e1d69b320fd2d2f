/*
 * Stand-in for NextInputs' ValueScheme (com.github.yoojia.inputs), which can't be had here: the
 * library is served only from jcenter, not Maven Central. Written from the app's calls:
 * MinLength(n) and MaxLength(n), counted in characters.
 */
package com.github.yoojia.inputs;

public final class ValueScheme {

    private ValueScheme() {
    }

    public static Scheme MinLength(final int min) {
        return new Scheme("长度不能少于" + min + "个字符") {
            @Override
            protected boolean test(String value) {
                return value.length() >= min;
            }
        };
    }

    public static Scheme MaxLength(final int max) {
        return new Scheme("长度不能超过" + max + "个字符") {
            @Override
            protected boolean test(String value) {
                return value.length() <= max;
            }
        };
    }
}
