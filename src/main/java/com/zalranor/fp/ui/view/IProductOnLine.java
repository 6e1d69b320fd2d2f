/*
 * Empty extension of IBaseView, the same as IProductOffline.
 */
package com.zalranor.fp.ui.view;

public interface IProductOnLine extends IBaseView {
}
