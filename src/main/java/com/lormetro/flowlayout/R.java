package com.lormetro.flowlayout;

public final class R {
    public static final class attr {
        public static final int fl_max_selected = 2130772422;
        public static final int fl_spacing_horizontal = 2130772420;
        public static final int fl_spcaing_vertical = 2130772421;
    }
    public static final class dimen {
        public static final int spacing = 2131230928;
    }
    public static final class string {
        public static final int app_name = 2131296625;
    }

    public static final class color {
        public static final int text_state = 2131165664;
    }
    /**
        Also see
  <ul>
    <li>{@link com.lormetro.flowlayout.R.attr}</li>
    <li>{@link com.lormetro.flowlayout.R.string}</li>
    <li>{@link com.lormetro.flowlayout.R.dimen}</li>
</ul>
     
     */
    public static final class drawable {

        public static final int text_bg_normal = 2130838160;
        public static final int text_bg_selected = 2130838161;
        public static final int text_bg_selector = 2130838162;
    }

    public static final class styleable {
        /** Attributes that can be used with a FlowLayout.
       @see #FlowLayout_fl_max_selected
       @see #FlowLayout_fl_spacing_horizontal
       @see #FlowLayout_fl_spcaing_vertical
     */
        public static final int[] FlowLayout = {
            2130772420, 2130772421, 2130772422
        };
        /**
          <p>This symbol is the offset where the {@link com.lormetro.flowlayout.R.attr#fl_max_selected}
          attribute's value can be found in the {@link #FlowLayout} array.

          @attr name com.lormetro.flowlayout:fl_max_selected
          @see #FlowLayout
         */
        public static final int FlowLayout_fl_max_selected = 2;

        /**
          <p>This symbol is the offset where the {@link com.lormetro.flowlayout.R.attr#fl_spacing_horizontal}
          attribute's value can be found in the {@link #FlowLayout} array.

          @attr name com.lormetro.flowlayout:fl_spacing_horizontal
          @see #FlowLayout
         */
        public static final int FlowLayout_fl_spacing_horizontal = 0;
        /**
          <p>This symbol is the offset where the {@link com.lormetro.flowlayout.R.attr#fl_spcaing_vertical}
          attribute's value can be found in the {@link #FlowLayout} array.

          @attr name com.lormetro.flowlayout:fl_spcaing_vertical
          @see #FlowLayout
         */
        public static final int FlowLayout_fl_spcaing_vertical = 1;
    };
}
