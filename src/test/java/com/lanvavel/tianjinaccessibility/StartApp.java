/*
 * Starts the app as a user would and reports what the first screen shows. It reads the launcher
 * intent from the package manager, loads that activity class by name and drives it through setup,
 * then runs the looper for three seconds so the first answers from the stub server land. Visible
 * texts are collected by walking the view tree, and a dialog that is still showing adds its own
 * texts. The window is then drawn into a bitmap, with any dialog dimmed and centred over it, and
 * saved as a PNG under target/screens. Native graphics mode makes the drawing produce real pixels,
 * and the qualifiers fix the screen size.
 */
package com.lanvavel.tianjinaccessibility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine (README: mvn -q test -Dtest=StartApp): the stub server, the
 * launcher activity from the manifest, its first network answers, then its visible texts and a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.startServer();
        // getLaunchIntentForPackage gives the manifest's launcher activity, so the test never has
        // to name it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass checks that the named class is an Activity before buildActivity drives it
        // through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        TestEnv.idleFor(3000);

        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The most recent dialog is drawn only while it is still showing; a dismissed one is
        // ignored.
        View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        StringBuilder texts = new StringBuilder();
        visibleTexts(screen, texts);
        if (shown != null) {
            visibleTexts(shown, texts.append("\n[dialog]"));
        }
        System.out.println(activity.getClass().getSimpleName() + ":" + texts);

        // The window size follows the qualifiers: 360 by 640 dp at xhdpi's 2x density gives about
        // 720 by 1280 pixels.
        int w = screen.getWidth(), h = screen.getHeight();
        Bitmap png = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        screen.draw(canvas);
        if (shown != null) {
            // 0x99000000 is black at alpha 0x99, about 60% opacity, which dims the screen behind
            // the dialog.
            canvas.drawColor(0x99000000);
            // The dialog's decor view is drawn outside its own window here, so it is measured with
            // the screen as an upper bound and laid out at its measured size.
            shown.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            shown.layout(0, 0, shown.getMeasuredWidth(), shown.getMeasuredHeight());
            // Centres the dialog. For example, a 720-wide screen and a 600-wide dialog give a left
            // offset of 60.
            canvas.translate((w - shown.getWidth()) / 2f, (h - shown.getHeight()) / 2f);
            shown.draw(canvas);
        }
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens when it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            png.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("Screen saved to " + out.getAbsolutePath());
    }

    /**
     * Depth-first, in child order. A view that is not VISIBLE is skipped with its whole subtree,
     * and empty texts add nothing.
     */
    private static void visibleTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText().toString().trim());
        }
        // The instanceof test in the loop condition makes the loop run zero times for a view that
        // is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
