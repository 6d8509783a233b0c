package com.lanvavel.tianjinaccessibility.base.utils.camera;

/**
 * Callback of CameraProxy: the file path of the taken or picked photo, or why there is none.
 */
public class CameraCore {

    public interface CameraResult {
        void onSuccess(String path);

        void onFail(String message);
    }
}
