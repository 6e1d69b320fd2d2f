package com.mikhaellopez.hfrecyclerview;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772529;
        public static final int reverseLayout = 2130772531;
        public static final int spanCount = 2130772530;
        public static final int stackFromEnd = 2130772532;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230896;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131558414;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a RecyclerView.
         *
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
                16842948, 16842993, 2130772529, 2130772530,
                2130772531, 2130772532
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
