/*
 * Holds fixed app-wide values: the EM_KEFU account id, a test flag set to false, a phone type code
 * and a bucket name.
 */
package com.zalranor.fp.core;

public abstract class Constants {
    public static final String EM_KEFU="admin1";
    public static final boolean ISTEST =false;
    public static final String CELLPHONE_TYPE = "0";
    public static final String QINIU_BUCKET = "louxia";
}
