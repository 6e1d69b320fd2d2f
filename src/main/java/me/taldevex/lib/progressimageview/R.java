package me.taldevex.lib.progressimageview;

public final class R {
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link me.taldevex.lib.progressimageview.R.attr#pi_force_square}
         * attribute's value can be found in the {@link #ProgressImageView} array.
         *
         * @attr name me.taldevex.lib.progressimageview:pi_force_square
         * @see #ProgressImageView
         */
        public static final int ProgressImageView_pi_force_square = 4;
        /**
         * <p>This symbol is the offset where the {@link me.taldevex.lib.progressimageview.R.attr#pi_mask_color}
         * attribute's value can be found in the {@link #ProgressImageView} array.
         *
         * @attr name me.taldevex.lib.progressimageview:pi_mask_color
         * @see #ProgressImageView
         */
        public static final int ProgressImageView_pi_mask_color = 1;
        /**
         * Attributes that can be used with a ProgressImageView.
         *
         * @see #ProgressImageView_pi_progress
         * @see #ProgressImageView_pi_mask_color
         * @see #ProgressImageView_pi_stroke
         * @see #ProgressImageView_pi_radius
         * @see #ProgressImageView_pi_force_square
         */
        public static final int[] ProgressImageView = {
                2130772485, 2130772486, 2130772487, 2130772488,
                2130772489
        };
        /**
         * <p>This symbol is the offset where the {@link me.taldevex.lib.progressimageview.R.attr#pi_progress}
         * attribute's value can be found in the {@link #ProgressImageView} array.
         *
         * @attr name me.taldevex.lib.progressimageview:pi_progress
         * @see #ProgressImageView
         */
        public static final int ProgressImageView_pi_progress = 0;
        /**
         * <p>This symbol is the offset where the {@link me.taldevex.lib.progressimageview.R.attr#pi_radius}
         * attribute's value can be found in the {@link #ProgressImageView} array.
         *
         * @attr name me.taldevex.lib.progressimageview:pi_radius
         * @see #ProgressImageView
         */
        public static final int ProgressImageView_pi_radius = 3;
        /**
         * <p>This symbol is the offset where the {@link me.taldevex.lib.progressimageview.R.attr#pi_stroke}
         * attribute's value can be found in the {@link #ProgressImageView} array.
         *
         * @attr name me.taldevex.lib.progressimageview:pi_stroke
         * @see #ProgressImageView
         */
        public static final int ProgressImageView_pi_stroke = 2;
    }
    /**
     * Also see
     * <ul>
     *   <li>{@link me.taldevex.lib.progressimageview.R.attr}</li>
     *   <li>{@link me.taldevex.lib.progressimageview.R.string}</li>
     * </ul>
     */
    public static final class attr {
        /**
         * used to set force square of the view
         */
        public static final int pi_force_square = 2130772489;
        /**
         * 进度部分以外的颜色
         */
        public static final int pi_mask_color = 2130772486;
        /**
         * 进度
         */
        public static final int pi_progress = 2130772485;
        /**
         * 圆形半径
         */
        public static final int pi_radius = 2130772488;
        /**
         * 进度条宽度
         */
        public static final int pi_stroke = 2130772487;
    }
    public static final class string {
        public static final int app_name = 2131296625;
    }
}
