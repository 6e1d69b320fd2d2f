// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time stamps for chat lists. */
public class DateUtils {

    /**
     * Short text for a time: "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" earlier this
     * year, "yyyy年M月d日" before that. A null date gives "".
     */
    public static String getTimestampString(Date messageDate) {
        if (messageDate == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(messageDate);
        String pattern;
        if (sameDay(now, then)) {
            pattern = "HH:mm";
        } else {
            Calendar yesterday = (Calendar) now.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(yesterday, then)) {
                pattern = "昨天 HH:mm";
            } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
                pattern = "M月d日 HH:mm";
            } else {
                pattern = "yyyy年M月d日";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(messageDate);
    }

    /** Whether two message times are within 30 seconds of each other. */
    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < 30000L;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
