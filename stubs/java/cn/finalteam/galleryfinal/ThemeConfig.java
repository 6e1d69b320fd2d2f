/*
 * Stand-in for GalleryFinal's picker theme (see GalleryFinal.java).
 */
package cn.finalteam.galleryfinal;

/**
 * Keeps only the Builder's title-bar colour, 0 if unset.
 */
public class ThemeConfig {
    public final int titleBarBgColor;

    private ThemeConfig(int titleBarBgColor) {
        this.titleBarBgColor = titleBarBgColor;
    }

    public static class Builder {
        private int titleBarBgColor;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(titleBarBgColor);
        }
    }
}
