/*
 * Shared serializable bean base that gives entities a string objectId and a numeric id.
 */
package com.zalranor.fp.base;

import java.io.Serializable;

public interface BaseEntity {

    class BaseBean implements Serializable {
        public String objectId;
        public long id;
    }
}
