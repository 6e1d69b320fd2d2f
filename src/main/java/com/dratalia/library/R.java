package com.dratalia.library;

public final class R {
    public static final class id {
        public static final int image_detail = 2131561168;
        public static final int mask = 2131561010;
        public static final int progress = 2131561169;
        public static final int text = 2131560873;
        public static final int viewpager = 2131560701;
    }

    public static final class layout {
        public static final int fragment_viewpager = 2130968787;
        public static final int layout_view_detail = 2130968843;
    }

    public static final class string {
        public static final int app_name = 2131296625;
    }
}
