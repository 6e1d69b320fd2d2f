/*
 * Plain data holder pairing an image URL string with a title string.
 */
package com.zalranor.fp.widget.banner;

public class BannerItem {
    public String imgUrl;
    public String title;
}
