// Stand-in for the HighLight guide library (zhy.com.highlight, not served by any registry here): the shape cut
// out of the dimmed overlay around a target. Subclasses adjust the target's rect, then draw the shape.
package zhy.com.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class BaseLightShape {
    protected float dx;
    protected float dy;
    protected float blurRadius;

    public BaseLightShape() {
    }

    public BaseLightShape(float dx, float dy, float blurRadius) {
        this.dx = dx;
        this.dy = dy;
        this.blurRadius = blurRadius;
    }

    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        resetRectF4Shape(viewPosInfo.rectF, dx, dy);
        drawShape(bitmap, viewPosInfo);
    }

    protected abstract void resetRectF4Shape(RectF rectF, float dx, float dy);

    protected abstract void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo);
}
