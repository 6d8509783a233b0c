package com.lanvavel.tianjinaccessibility.base.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * One feedback entry of the user's list; travels as the "feedbackInfo" extra. Coordinates are
 * strings, as they were sent.
 */
public class FeedbackInfo implements Serializable {
    public int facilitiesStatus;
    public int feedbackType;
    public String poiId;
    public int feedbackId;
    public String userPhone;
    public String faeedbackContent;
    public String feedbackTimeStr;
    public String feedbackTitle;
    public String spaceProprietor;
    public List<String> picUrlList;
    public String longitude;
    public String latitude;

    public int getFacilitiesStatus() {
        return facilitiesStatus;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getFaeedbackContent() {
        return faeedbackContent;
    }

    public String getFeedbackTimeStr() {
        return feedbackTimeStr;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    /**
     * The facility code is sent and stored as poiId.
     */
    public String getWbm() {
        return poiId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
