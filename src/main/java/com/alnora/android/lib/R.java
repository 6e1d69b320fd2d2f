package com.alnora.android.lib;

public final class R {
    public static final class attr {
        /**
         * 滑动布局的滑动方向
         */
        public static final int bga_sil_swipeDirection = 2130772210;
        /**
         * 设置底部布局是否跟内容布局一样大小
         */
        public static final int bga_sil_bottomMode = 2130772211;
        /**
         * 设置内容布局向左滑动时回弹距离
         */
        public static final int bga_sil_springDistance = 2130772212;
        /**
         * 设置是否可以滑动
         */
        public static final int bga_sil_swipeAble = 2130772213;
    }
    /**
     * Also see
     * <ul>
     * <li>{@link com.alnora.android.lib.R.attr}</li>
     * <li>{@link com.alnora.android.lib.R.id}</li>
     * <li>{@link com.alnora.android.lib.R.string}</li>
     * </ul>
     */
    public static final class id {
        public static final int layDown = 2131560489;
        public static final int left = 2131560473;
        public static final int pullOut = 2131560490;
        public static final int right = 2131560474;
    }

    public static final class string {
        public static final int app_name = 2131296625;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a BGASwipeItemLayout.
         *
         * @see #BGASwipeItemLayout_bga_sil_bottomMode
         * @see #BGASwipeItemLayout_bga_sil_springDistance
         * @see #BGASwipeItemLayout_bga_sil_swipeAble
         * @see #BGASwipeItemLayout_bga_sil_swipeDirection
         */
        public static final int[] BGASwipeItemLayout = {
                2130772210, 2130772211, 2130772212, 2130772213
        };
        /**
         * <p>This symbol is the offset where the {@link com.alnora.android.lib.R.attr#bga_sil_bottomMode}
         * attribute's value can be found in the {@link #BGASwipeItemLayout} array.
         *
         * @attr name com.alnora.android.lib:bga_sil_bottomMode
         * @see #BGASwipeItemLayout
         */
        public static final int BGASwipeItemLayout_bga_sil_bottomMode = 1;
        /**
         * <p>This symbol is the offset where the {@link com.alnora.android.lib.R.attr#bga_sil_springDistance}
         * attribute's value can be found in the {@link #BGASwipeItemLayout} array.
         *
         * @attr name com.alnora.android.lib:bga_sil_springDistance
         * @see #BGASwipeItemLayout
         */
        public static final int BGASwipeItemLayout_bga_sil_springDistance = 2;
        /**
         * <p>This symbol is the offset where the {@link com.alnora.android.lib.R.attr#bga_sil_swipeAble}
         * attribute's value can be found in the {@link #BGASwipeItemLayout} array.
         *
         * @attr name com.alnora.android.lib:bga_sil_swipeAble
         * @see #BGASwipeItemLayout
         */
        public static final int BGASwipeItemLayout_bga_sil_swipeAble = 3;
        /**
         * <p>This symbol is the offset where the {@link com.alnora.android.lib.R.attr#bga_sil_swipeDirection}
         * attribute's value can be found in the {@link #BGASwipeItemLayout} array.
         *
         * @attr name com.alnora.android.lib:bga_sil_swipeDirection
         * @see #BGASwipeItemLayout
         */
        public static final int BGASwipeItemLayout_bga_sil_swipeDirection = 0;
    }
}
