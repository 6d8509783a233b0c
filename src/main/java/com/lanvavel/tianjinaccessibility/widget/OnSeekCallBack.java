package com.lanvavel.tianjinaccessibility.widget;

import android.content.Context;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

/**
 * Places a guide tip just below its target, lined up with the target's edge on the side of the
 * screen the target is on.
 */
public class OnSeekCallBack extends OnBaseCallback {

    private final float offset;

    public OnSeekCallBack(Context context) {
        offset = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.topMargin = rectF.bottom + offset;
        if (rectF.left < rightMargin) {
            marginInfo.leftMargin = rectF.left;
        } else {
            marginInfo.rightMargin = rightMargin;
        }
    }
}
