package com.lanvavel.tianjinaccessibility.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Map markers drawn in code, and the photo compressor of the feedback and avatar uploads.
 */
public class DrawUtil {

    /**
     * Marker colours; a facility category (wbm) always gets the same one.
     */
    private static final int[] CATE_COLORS = {0xFF2C8BDF, 0xFF27AE60, 0xFFE67E22, 0xFF8E44AD,
            0xFFC0392B, 0xFF16A085, 0xFFD35400, 0xFF2C3E50};

    private static DrawUtil instance;

    public static synchronized DrawUtil getInstance() {
        if (instance == null) {
            instance = new DrawUtil();
        }
        return instance;
    }

    /**
     * Normal map marker of a facility of category wbm.
     */
    public static BitmapDescriptor getStatusBitmap(String wbm) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return BitmapDescriptorFactory.fromBitmap(drawPin((int) (28 * density), cateColor(wbm), wbm));
    }

    /**
     * Enlarged marker of the selected facility of category wbm.
     */
    public static Bitmap getStatusBitmap(Context context, String wbm) {
        return drawPin(BaseUtil.dip2px(context, 42), cateColor(wbm), wbm);
    }

    /**
     * Cluster bubble with the number of facilities it stands for.
     */
    public static Bitmap getDrawMarker(Context context, int count) {
        int size = BaseUtil.dip2px(context, 40);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xCC2C8BDF);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        drawText(canvas, String.valueOf(count), size / 2f, size / 2f, size / 3f);
        return bitmap;
    }

    /**
     * Pin of a search result.
     */
    public static Bitmap getSearchPoi(Context context) {
        return drawPin(BaseUtil.dip2px(context, 30), 0xFFE74C3C, null);
    }

    /**
     * Pin of the chosen search result.
     */
    public static Bitmap getSearchPoi2(Context context) {
        return drawPin(BaseUtil.dip2px(context, 40), 0xFFE74C3C, null);
    }

    private static int cateColor(String wbm) {
        return wbm == null ? Color.GRAY : CATE_COLORS[Math.abs(wbm.hashCode() % CATE_COLORS.length)];
    }

    /**
     * A round head over a point, label (the category code's last characters) inside.
     */
    private static Bitmap drawPin(int size, int color, String label) {
        Bitmap bitmap = Bitmap.createBitmap(size, size * 4 / 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float r = size / 2f;
        Path path = new Path();
        path.moveTo(r * 0.35f, r * 1.6f);
        path.lineTo(r, size * 4 / 3f);
        path.lineTo(r * 1.65f, r * 1.6f);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r * 0.72f, paint);
        if (label != null && label.length() > 0) {
            paint.setColor(color);
            canvas.drawCircle(r, r, r * 0.62f, paint);
            drawText(canvas, label.length() > 2 ? label.substring(label.length() - 2) : label, r, r, r * 0.7f);
        }
        return bitmap;
    }

    private static void drawText(Canvas canvas, String text, float cx, float cy, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }

    /**
     * Lowers the JPEG quality of the photo at pathName until it is about 500 KB, turns it by 90
     * degrees and writes it as RongChang/name.png under external storage.
     */
    public File compressImage(String pathName, String name) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        byte[] bytes = baos.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File dir = new File(Environment.getExternalStorageDirectory(), "RongChang");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
