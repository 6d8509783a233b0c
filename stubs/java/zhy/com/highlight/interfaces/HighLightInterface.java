// Stand-in for the HighLight guide library (zhy.com.highlight, not served by any registry here): its callbacks.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    interface OnLayoutCallback {
        void onLayouted();
    }

    interface OnClickCallback {
        void onClick();
    }
}
