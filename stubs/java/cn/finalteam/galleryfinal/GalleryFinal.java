/*
 * Stand-in for the GalleryFinal photo picker, which can't be had here (a device's gallery and
 * camera). Written from the app's calls. openGallerySingle "picks" the image file named by the
 * setting fp.gallery.photo (a Java system property) and hands it to the callback on the main
 * looper, as the picker screen would on its return; with no such file it reports a failure.
 */
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGallerySingle(requestCode, coreConfig == null ? null : coreConfig.getFunctionConfig(), callback);
    }

    public static void openGallerySingle(final int requestCode, FunctionConfig config,
                                         final OnHanlderResultCallback callback) {
        final String path = System.getProperty("fp.gallery.photo");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (path == null || !new File(path).isFile()) {
                    callback.onHanlderFailure(requestCode, "没有选择图片");
                    return;
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoPath(path);
                List<PhotoInfo> list = new ArrayList<>();
                list.add(photo);
                callback.onHanlderSuccess(requestCode, list);
            }
        });
    }
}
