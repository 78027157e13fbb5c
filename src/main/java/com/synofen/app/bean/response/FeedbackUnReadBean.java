package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * Number of feedback replies not read yet.
 */
public class FeedbackUnReadBean extends BaseResponse.BusinessData {

    public int feedbackUnReadNum;

    public int getFeedbackUnReadNum() {
        return feedbackUnReadNum;
    }
}
