/*
 * Holds an access token, its expires_in value and the application name from a token reply.
 */
package com.zalranor.fp.data;

/**
 * 环信获取的TOKEN返回值的封装
 */
public class HXTokenResponse {
    public String access_token;
    public long expires_in;
    public String application;
}
