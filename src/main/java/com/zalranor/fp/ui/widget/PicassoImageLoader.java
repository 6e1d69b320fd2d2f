/*
 * Adapts GalleryFinal's ImageLoader to Picasso: displayImage loads a local file path, scaled to
 * fit within width by height, showing the default drawable while loading and on failure;
 * clearMemoryCache does nothing.
 */
package com.zalranor.fp.ui.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图库用 Picasso 显示图片
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        Picasso.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .resize(width, height)
                .centerInside()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
