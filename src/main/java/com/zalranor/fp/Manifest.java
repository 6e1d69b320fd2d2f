/*
 * Holds the app's custom permission name as a string constant.
 */
package com.zalranor.fp;

public final class Manifest {
    public static final class permission {
        public static final String fp="getui.permission.GetuiService.com.bsm.fp";
    }
}
