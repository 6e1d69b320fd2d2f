/*
 * Plain data holder pairing a float version number with a URL string.
 */
package com.zalranor.fp.data.entity;

public class AppVersion {
    /**
     * version : 1.0.1
     * url : http://baidu.com
     */

    public float version;
    public String url;
}
