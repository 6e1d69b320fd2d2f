/*
 * Progress toggle, int-typed toast, and one callback passing a GuiGeProductData list plus a
 * success flag.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.GuiGeProductData;

import java.util.List;

public interface IVProduct extends IBaseView {
    void onLoadingProgress(boolean isShow);

    void onGetProductBySid(List<GuiGeProductData> datas, boolean isSuccess);

    void onToast(String msg, int type);
}
