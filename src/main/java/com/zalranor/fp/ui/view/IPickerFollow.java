/*
 * IBaseView plus success and failure callbacks for loading Collect lists.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Collect;

import java.util.List;

public interface IPickerFollow extends IBaseView {
    void onLoadFollowSuccess(List<Collect> collects);

    void onLoadFollowFailed();
}
