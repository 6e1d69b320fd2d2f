package cn.bingoogolapple.bgaindicator;

public final class R {
    public static final class attr {
        public static final int indicator_dividerColor = 2130772207;
        public static final int indicator_dividerVerticalMargin = 2130772209;
        public static final int indicator_dividerWidth = 2130772208;
        public static final int indicator_hasDivider = 2130772206;
        public static final int indicator_textColor = 2130772200;
        public static final int indicator_textSizeNormal = 2130772201;
        public static final int indicator_textSizeSelected = 2130772202;
        public static final int indicator_triangleColor = 2130772204;
        public static final int indicator_triangleHeight = 2130772205;
        public static final int indicator_triangleHorizontalMargin = 2130772203;
    }

    public static final class id {
        public static final int tv_indicator_title = 2131561340;
    }

    public static final class layout {
        public static final int view_indicator = 2130968949;
    }

    public static final class styleable {
        public static final int BGAIndicator_indicator_dividerColor = 7;
        public static final int BGAIndicator_indicator_dividerVerticalMargin = 9;
        public static final int BGAIndicator_indicator_dividerWidth = 8;
        public static final int BGAIndicator_indicator_hasDivider = 6;
        public static final int BGAIndicator_indicator_textColor = 0;
        public static final int BGAIndicator_indicator_textSizeNormal = 1;
        public static final int BGAIndicator_indicator_textSizeSelected = 2;
        public static final int BGAIndicator_indicator_triangleColor = 4;
        public static final int BGAIndicator_indicator_triangleHeight = 5;
        public static final int BGAIndicator_indicator_triangleHorizontalMargin = 3;
        public static final int[] BGAIndicator = new int[]{2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209};
    }
}
