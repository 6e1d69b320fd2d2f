/*
 * Soul subtype pairing a Store with a User and a datetime string.
 */
package com.zalranor.fp.data.entity;

public class Collect extends Soul {

    /**
     * datetime : 2017-07-17 10:16:38
     */

    public Store store;
    public User users;
    public String datetime;
}
