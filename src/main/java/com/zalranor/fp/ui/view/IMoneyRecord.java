/*
 * Two success and failure pairs: one delivers a single WithdrawalsRecord, the other a List of
 * them; neither failure carries detail.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.WithdrawalsRecord;

import java.util.List;

public interface IMoneyRecord extends IBaseView {
    void onLoadedRecordSuccess(WithdrawalsRecord record);

    void onLoadedRecordFailed();

    void onLoadedRecordsSuccess(List<WithdrawalsRecord> hisrecords);

    void onLoadedRecordsFailed();
}
