/*
 * Holds the SQLite database file name fp.db and its schema version.
 */
package com.zalranor.fp.core.db;

public class ATDbConstant {
    public static final int AT_DB_VERSION = 6;
    public static final String AT_DB_NAME = "fp.db";
}
