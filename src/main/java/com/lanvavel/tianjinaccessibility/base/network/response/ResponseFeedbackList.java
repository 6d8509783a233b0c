/*
 * Wraps a FeedbackPageInfo in the field page and is Serializable.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.io.Serializable;

public class ResponseFeedbackList implements Serializable {
    public FeedbackPageInfo page;
}
