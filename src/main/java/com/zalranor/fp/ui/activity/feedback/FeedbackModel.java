/*
 * Forwards a feedback save to the FP instance from MainFactory, fetching that instance anew on
 * each call and returning its Observable unchanged.
 */
package com.zalranor.fp.ui.activity.feedback;

import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;

import rx.Observable;

public class FeedbackModel implements FeedbackContract.Model {

    @Override
    public Observable saveFeedback(String phoneNum, String content) {
        FP mFP = MainFactory.getFPInstance();
        return mFP.saveFeedback(phoneNum,content);
    }
}
