/*
 * Holds one feedback record: poi id, phone, content, time text, title, picture URLs and integer
 * status, type and id, all public fields that also have getters and setters. It is Serializable,
 * and toString prints every field on one line for logging.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.io.Serializable;
import java.util.List;

public class TXResponse implements Serializable {
    /**
     * Defaults to 0 when unset, as do feedbackType and feedbackId.
     */
    public int facilitiesStatus;
    public int feedbackType;
    /**
     * Backs both getPoiId/setPoiId and getWbm/setWbm, so either pair reads or overwrites this one
     * value.
     */
    public String poiId;
    public int feedbackId;
    public String userPhone;
    public String faeedbackContent;
    public String feedbackTimeStr;
    public String feedbackTitle;
    /**
     * Null until set; getPicUrlList hands back this same list object, not a copy.
     */
    public List<String> picUrlList;

    public int getFacilitiesStatus() {
        return facilitiesStatus;
    }

    public void setFacilitiesStatus(int facilitiesStatus) {
        this.facilitiesStatus = facilitiesStatus;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getFaeedbackContent() {
        return faeedbackContent;
    }

    public void setFaeedbackContent(String faeedbackContent) {
        this.faeedbackContent = faeedbackContent;
    }

    public String getFeedbackTimeStr() {
        return feedbackTimeStr;
    }

    public void setFeedbackTimeStr(String feedbackTimeStr) {
        this.feedbackTimeStr = feedbackTimeStr;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * Returns poiId; there is no separate wbm field, so this always equals getPoiId().
     */
    public String getWbm() {
        return poiId;
    }

    /**
     * Writes poiId, replacing whatever setPoiId stored earlier, and the reverse holds too.
     */
    public void setWbm(String poiId) {
        this.poiId = poiId;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    /**
     * The output is labelled FeedbackInfo, not TXResponse, and starts with picUrlList; a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "FeedbackInfo{" +
                "picUrlList=" + picUrlList +
                ", userPhone='" + userPhone + '\'' +
                ", faeedbackContent='" + faeedbackContent + '\'' +
                ", feedbackTimeStr='" + feedbackTimeStr + '\'' +
                ", feedbackTitle='" + feedbackTitle + '\'' +
                ", poiId='" + poiId + '\'' +
                ", feedbackId=" + feedbackId +
                ", facilitiesStatus=" + facilitiesStatus +
                ", feedbackType=" + feedbackType +
                '}';
    }
}
