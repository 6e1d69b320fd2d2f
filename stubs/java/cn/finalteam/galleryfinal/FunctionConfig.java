/*
 * Stand-in for GalleryFinal's picker options (see GalleryFinal.java); the options are kept as
 * given.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    public final boolean camera, edit, crop, rotate, cropSquare, preview, forceCrop, forceCropEdit;

    private FunctionConfig(Builder b) {
        camera = b.camera;
        edit = b.edit;
        crop = b.crop;
        rotate = b.rotate;
        cropSquare = b.cropSquare;
        preview = b.preview;
        forceCrop = b.forceCrop;
        forceCropEdit = b.forceCropEdit;
    }

    public static class Builder {
        private boolean camera, edit, crop, rotate, cropSquare, preview, forceCrop, forceCropEdit;

        public Builder setEnableCamera(boolean enable) {
            camera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            edit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            crop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            rotate = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            preview = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        public Builder setForceCropEdit(boolean edit) {
            forceCropEdit = edit;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
