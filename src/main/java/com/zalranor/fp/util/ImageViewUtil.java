/*
 * Decodes a file path into a full-size Bitmap with default BitmapFactory options.
 */
package com.zalranor.fp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageViewUtil {
    /**
     * 读取本地图片，文件不存在或无法解码时返回 null
     */
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
