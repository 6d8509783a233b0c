// Stand-in for the HighLight guide library (zhy.com.highlight, not served by any registry here): a base for the
// app's tip-position callbacks; subclasses set marginInfo to place the tip layout beside the target's rectF.
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback implements HighLight.OnPosCallback {
    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        getPosition(rightMargin, bottomMargin, rectF, marginInfo);
    }

    protected abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}
