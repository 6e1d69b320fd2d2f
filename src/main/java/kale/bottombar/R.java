package kale.bottombar;

public final class R {
    public static final class attr {
        public static final int drawableTop = 2130772277;
        public static final int hintEnable = 2130772285;
        public static final int hintText = 2130772281;
        public static final int hintTextBackground = 2130772284;
        public static final int hintTextColor = 2130772282;
        public static final int hintTextSize = 2130772283;
        public static final int tabText = 2130772278;
        public static final int tabTextColor = 2130772279;
        public static final int tabTextSize = 2130772280;
        public static final int verticalSpace = 2130772286;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a BottomTab.
         *
         * @see #BottomTab_drawableTop
         * @see #BottomTab_hintEnable
         * @see #BottomTab_hintText
         * @see #BottomTab_hintTextBackground
         * @see #BottomTab_hintTextColor
         * @see #BottomTab_hintTextSize
         * @see #BottomTab_tabText
         * @see #BottomTab_tabTextColor
         * @see #BottomTab_tabTextSize
         * @see #BottomTab_verticalSpace
         */
        public static final int[] BottomTab = {
                2130772277, 2130772278, 2130772279, 2130772280,
                2130772281, 2130772282, 2130772283, 2130772284,
                2130772285, 2130772286
        };
        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#drawableTop}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:drawableTop
         * @see #BottomTab
         */
        public static final int BottomTab_drawableTop = 0;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#hintEnable}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:hintEnable
         * @see #BottomTab
         */
        public static final int BottomTab_hintEnable = 8;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#hintText}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:hintText
         * @see #BottomTab
         */
        public static final int BottomTab_hintText = 4;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#hintTextBackground}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:hintTextBackground
         * @see #BottomTab
         */
        public static final int BottomTab_hintTextBackground = 7;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#hintTextColor}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:hintTextColor
         * @see #BottomTab
         */
        public static final int BottomTab_hintTextColor = 5;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#hintTextSize}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:hintTextSize
         * @see #BottomTab
         */
        public static final int BottomTab_hintTextSize = 6;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#tabText}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:tabText
         * @see #BottomTab
         */
        public static final int BottomTab_tabText = 1;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#tabTextColor}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:tabTextColor
         * @see #BottomTab
         */
        public static final int BottomTab_tabTextColor = 2;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#tabTextSize}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:tabTextSize
         * @see #BottomTab
         */
        public static final int BottomTab_tabTextSize = 3;

        /**
         * <p>This symbol is the offset where the {@link kale.bottombar.R.attr#verticalSpace}
         * attribute's value can be found in the {@link #BottomTab} array.
         *
         * @attr name kale.bottombar:verticalSpace
         * @see #BottomTab
         */
        public static final int BottomTab_verticalSpace = 9;
    }
    public static final class id {
        public static final int tab_hint = 2131558429;
        public static final int tab_icon = 2131558430;
        public static final int tab_title = 2131558431;
    }

    public static final class string {
        public static final int app_name = 2131296625;
    }

    public static final class layout {
        public static final int bottom_tab_main = 2130968699;
    }
}
