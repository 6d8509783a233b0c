package com.lanvavel.tianjinaccessibility.widget;

import android.content.Context;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

/**
 * Places a guide tip just above its target, starting at the target's left edge.
 */
public class OnSeekCallBack4 extends OnBaseCallback {

    private final float offset;

    public OnSeekCallBack4(Context context) {
        offset = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
    }
}
