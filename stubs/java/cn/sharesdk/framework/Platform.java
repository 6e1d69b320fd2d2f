/*
 * Stand-in for ShareSDK (MobTech), which can't be had here: Platform, one share target known by its
 * ShareSDK name, with the ShareParams handed to share callbacks.
 */
package cn.sharesdk.framework;

/**
 * Keeps only a platform name and, in ShareParams, plain fields for the share content. Unlike
 * ShareSDK's Platform, it has no share or authorize methods and never contacts a platform.
 */
public class Platform {

    /** The action code of a share, as reported to PlatformActionListener. */
    public static final int ACTION_SHARE = 9;

    private final String mName;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** The content of one share. */
    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String comment;
        private String site;
        private String siteUrl;

        public ShareParams() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        @Override
        public String toString() {
            return "ShareParams{title=" + title + ", text=" + text + ", url=" + url
                    + ", titleUrl=" + titleUrl + ", imageUrl=" + imageUrl + ", site=" + site
                    + ", siteUrl=" + siteUrl + ", comment=" + comment + "}";
        }
    }
}
