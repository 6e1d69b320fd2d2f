/*
 * IBaseView plus outcomes for loading Discuss lists and for saving one Discuss, a QiNiuTokenData
 * callback, and a no-argument audit change signal.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Discuss;

import java.util.List;

public interface IStoreDiscuss extends IBaseView {

    /**
     * 评论载入失败
     */
    void onDiscussLoadedFaild();

    void onDiscussLoadedSuccess(List<Discuss> discusses);

    void onSaveDiscussSuccess(Discuss discuss);

    void onSaveDiscussFailed();

    void onTokenLoaded(QiNiuTokenData data);

    void onAuditChange();
}
