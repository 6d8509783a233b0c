/*
 * Keeps one boolean and calls invalidate after every change to it. onDraw turns that state into a
 * rounded track, either filled or only outlined, with a round thumb at the matching end. Measuring
 * asks for 50 by 30 dp, adjusted to the parent's limits, and drawing scales the track and thumb to
 * whatever size results.
 */
package com.lanvavel.tianjinaccessibility.widget.tooglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off switch. A click toggles it and tells the listener; setToggleOn and setToggleOff
 * only change the state.
 */
public class ToggleButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int onColor = Color.parseColor("#4ebb7f");
    private final int offBorderColor = Color.parseColor("#dadbda");
    private final int offColor = Color.WHITE;
    private final int spotColor = Color.WHITE;
    private boolean toggleOn = false;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggling before super means the listener and any OnClickListener both see the new state.
        return super.performClick();
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the default unless an EXACTLY spec or a smaller AT_MOST limit applies.
        // At density 3, the default is 150 by 90 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height, so the track ends are semicircles and the thumb spans the full height.
        // The thumb centre sits one radius in from the left or right edge.
        float radius = getHeight() / 2f;
        float border = getResources().getDisplayMetrics().density * 1.5f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // When off, the track is painted in the border colour and then covered by a white rounded
        // rect inset 1.5 dp, which leaves only an outline. When on, it stays solid.
        if (!toggleOn) {
            mRect.inset(border, border);
            mPaint.setColor(offColor);
            canvas.drawRoundRect(mRect, radius - border, radius - border, mPaint);
        }
        float cx = toggleOn ? getWidth() - radius : radius;
        mPaint.setColor(toggleOn ? onColor : offBorderColor);
        // The thumb is a disc in the track's colour covered by a white disc smaller by the border
        // width, which gives it a matching rim.
        canvas.drawCircle(cx, radius, radius, mPaint);
        mPaint.setColor(spotColor);
        canvas.drawCircle(cx, radius, radius - border, mPaint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
