/*
 * Holds a user name, cellphone number and avatar as plain strings.
 */
package com.zalranor.fp.data.entity;

public class MyEaseUser {

    public String username;
    public String cellphone;
    public String avatar;
}
