// Stand-in for the HighLight guide library (zhy.com.highlight, not served by any registry here): an overlay on the
// activity's content that dims the screen, cuts each target's shape out of it and shows the target's tip layout
// where its OnPosCallback puts it. With enableNext it shows one target at a time and next() moves on; after the
// last one, or on remove(), the overlay takes itself off.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.BaseLightShape;

public class HighLight {

    public static class ViewPosInfo {
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public BaseLightShape lightShape;
    }

    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    private final Activity activity;
    private final FrameLayout anchor;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean oneByOne;
    private HighLightInterface.OnClickCallback clickCallback;
    private Overlay overlay;
    private int current;

    public HighLight(Context context) {
        activity = (Activity) context;
        anchor = activity.findViewById(android.R.id.content);
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        oneByOne = true;
        return this;
    }

    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback callback) {
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onLayouted();
            }
        });
        anchor.requestLayout();
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        clickCallback = callback;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, BaseLightShape lightShape) {
        View target = activity.findViewById(viewId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        anchor.getLocationInWindow(origin);
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        info.lightShape = lightShape;
        info.rectF = new RectF(at[0] - origin[0], at[1] - origin[1],
                at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
        info.marginInfo = new MarginInfo();
        onPosCallback.getPos(anchor.getWidth() - info.rectF.right, anchor.getHeight() - info.rectF.bottom,
                info.rectF, info.marginInfo);
        infos.add(info);
        return this;
    }

    public HighLight show() {
        if (overlay == null) {
            overlay = new Overlay(activity);
            anchor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        current = 0;
        overlay.showInfos(oneByOne ? infos.subList(0, Math.min(1, infos.size())) : infos);
        return this;
    }

    public HighLight next() {
        if (overlay == null) {
            return this;
        }
        current++;
        if (!oneByOne || current >= infos.size()) {
            remove();
        } else {
            overlay.showInfos(infos.subList(current, current + 1));
        }
        return this;
    }

    public void remove() {
        if (overlay != null) {
            anchor.removeView(overlay);
            overlay = null;
        }
    }

    private class Overlay extends FrameLayout {
        private List<ViewPosInfo> shown = new ArrayList<>();
        private Bitmap mask;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setOnClickListener(v -> {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                if (autoRemove) {
                    remove();
                }
            });
        }

        void showInfos(List<ViewPosInfo> infos) {
            removeAllViews();
            shown = new ArrayList<>(infos);
            mask = null;
            for (ViewPosInfo info : shown) {
                View tip = LayoutInflater.from(activity).inflate(info.layoutId, this, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                MarginInfo m = info.marginInfo;
                lp.setMargins((int) m.leftMargin, (int) m.topMargin, (int) m.rightMargin, (int) m.bottomMargin);
                lp.gravity = (m.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                        | (m.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
                addView(tip, lp);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }
            if (mask == null) {
                mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(mask);
                // The dim colour is fixed in this stub, while the library lets callers choose it
                // through maskColor.
                c.drawColor(0xCC000000);
                Paint cut = new Paint();
                cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                for (ViewPosInfo info : shown) {
                    Bitmap light = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    info.lightShape.shape(light, info);
                    c.drawBitmap(light, 0, 0, cut);
                }
            }
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }
}
