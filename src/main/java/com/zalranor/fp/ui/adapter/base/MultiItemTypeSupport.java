/*
 * Contract for choosing a view type and layout per position and item.
 */
package com.zalranor.fp.ui.adapter.base;

public interface MultiItemTypeSupport<T> {
	int getViewTypeCount();

	int getItemViewType(int position, T t);

	int getLayoutId(int position, T t);
}
