/*
 * Stand-in for NextInputs' Scheme (com.github.yoojia.inputs), which can't be had here: the
 * library is served only from jcenter, not Maven Central. Written from the app's calls, which
 * only pass schemes made by StaticScheme and ValueScheme to AndroidNextInputs: one rule for an
 * input's text, with the message shown when the text breaks it.
 */
package com.github.yoojia.inputs;

public abstract class Scheme {

    private final String mMessage;

    protected Scheme(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    /** Whether the rule holds for this (non-empty, unless the rule is Required) text. */
    protected abstract boolean test(String value);

    /** Only Required looks at empty text; every other rule lets it pass. */
    protected boolean checksEmpty() {
        return false;
    }
}
