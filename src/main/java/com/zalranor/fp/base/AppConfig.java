/*
 * Holds one fixed server base address string, BASE_API, for the app.
 */
package com.zalranor.fp.base;

public class AppConfig {
    public static final String BASE_API = "http://203.0.113.10:8080/LouXiaAppSysytem/";

}
