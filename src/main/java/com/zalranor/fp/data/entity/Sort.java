package com.zalranor.fp.data.entity;

/**
 * Both id and sortId are strings; sortId holds a name such as logo.
 */
public class Sort {

    /**
     * id : 11
     * sortId : logo
     */

    public String id;
    public String sortId;

}
