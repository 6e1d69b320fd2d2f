// Stand-in for EaseUI (the Hyphenate chat UI kit, which can't be had here), written from the app's calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/** Emoticon rendering; there are no emoticon images here, so the text stays plain. */
public class EaseSmileUtils {

    /** The text as a Spannable (a null text gives an empty one). */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
