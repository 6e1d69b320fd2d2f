// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

import java.io.File;

/**
 * Image content. There is no file server here: both sides of an in-process delivery see the
 * sender's local file, which also serves as the thumbnail.
 */
public class EMImageMessageBody extends EMMessageBody {
    private String localUrl;
    private String thumbnailLocalPath;
    private String fileName;
    private String remoteUrl = "";
    private boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        this(imageFile == null ? "" : imageFile.getAbsolutePath(), false);
    }

    EMImageMessageBody(String path, boolean sendOriginalImage) {
        this.localUrl = path == null ? "" : path;
        this.thumbnailLocalPath = this.localUrl;
        this.fileName = new File(this.localUrl).getName();
        this.sendOriginalImage = sendOriginalImage;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String path) {
        this.thumbnailLocalPath = path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    EMMessageBody copy() {
        EMImageMessageBody c = new EMImageMessageBody(localUrl, sendOriginalImage);
        c.thumbnailLocalPath = thumbnailLocalPath;
        c.fileName = fileName;
        c.remoteUrl = remoteUrl;
        return c;
    }

    @Override
    public String toString() {
        return "image:\"" + fileName + "\"";
    }
}
