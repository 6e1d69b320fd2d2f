/*
 * Base record with a long id, object id and two timestamp strings.
 */
package com.zalranor.fp.data.entity;

import java.io.Serializable;

/**
 * Description :灵魂描述
 */
public class Soul implements Serializable {
    public long id;
    public String objectId;
    public String createdAt;
    public String updateAt;
}
