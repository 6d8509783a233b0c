package com.lanvavel.tianjinaccessibility.base.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the album for an activity, which hands its
 * results to onResult; the photo's file path goes to the CameraResult.
 */
public class CameraProxy {

    private static final int REQUEST_ALBUM = 3001;
    private static final int REQUEST_CAMERA = 3002;

    private CameraCore.CameraResult mResult;
    private Activity mActivity;
    private String mCameraPath;

    public CameraProxy(CameraCore.CameraResult result, Activity activity) {
        this.mResult = result;
        this.mActivity = activity;
    }

    public void getPhoto2Album() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The camera app writes the photo to filePath, shared through the app's FileProvider.
     */
    public void getPhoto2Camera(String filePath) {
        mCameraPath = filePath;
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", new File(filePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (mCameraPath != null && new File(mCameraPath).length() > 0) {
                mResult.onSuccess(mCameraPath);
            } else {
                mResult.onFail("拍照失败");
            }
        } else if (requestCode == REQUEST_ALBUM) {
            String path = data == null || data.getData() == null ? null : copyToCache(data.getData());
            if (path != null) {
                mResult.onSuccess(path);
            } else {
                mResult.onFail("获取图片失败");
            }
        }
    }

    /**
     * Copies the picked image into the app's cache, since a content Uri has no usable path.
     */
    private String copyToCache(Uri uri) {
        File file = new File(mActivity.getCacheDir(), "album" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
