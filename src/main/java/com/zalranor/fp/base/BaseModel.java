/*
 * Marker interface for the model type that BaseActivity creates and passes to its presenter.
 */
package com.zalranor.fp.base;

public interface BaseModel {
}
