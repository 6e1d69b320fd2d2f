package com.zalranor.fp.data.entity;

/**
 * Description :电话
 */

public class Phone {

    /**
     * Package-private, so only classes in this package can read or set it.
     */
    String phonenum;
}
