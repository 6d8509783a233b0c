package com.lanvavel.tianjinaccessibility.widget;

import android.content.Context;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

/**
 * Places a guide tip on the roomier side of its target: above a target in the lower half of the
 * screen, below one in the upper half, lined up with the target's edge on its own side.
 */
public class OnSeekCallBack3 extends OnBaseCallback {

    private final float offset;

    public OnSeekCallBack3(Context context) {
        offset = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        if (rectF.top > bottomMargin) {
            marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
        } else {
            marginInfo.topMargin = rectF.bottom + offset;
        }
        if (rectF.left < rightMargin) {
            marginInfo.leftMargin = rectF.left;
        } else {
            marginInfo.rightMargin = rightMargin;
        }
    }
}
