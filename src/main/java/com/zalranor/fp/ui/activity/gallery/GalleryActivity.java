package com.zalranor.fp.ui.activity.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.adapter.GestureViewAdapter;

/**
 * 图库：全屏逐张查看图片，可缩放。Callers pass the picture URLs under PHOTO_SOURCE_ID (String[]) and
 * the one to start at under PHOTO_SELECT_POSITION; they also pass the thumbnail's place and size
 * on screen (PHOTO_SELECT_X/Y/W/H_TAG), which this screen does not need. Back closes it without a
 * window animation, as it was opened.
 */
public class GalleryActivity extends AppCompatActivity {

    public static final String PHOTO_SOURCE_ID = "PHOTO_SOURCE_ID";
    public static final String PHOTO_SELECT_POSITION = "PHOTO_SELECT_POSITION";

    private ViewPager viewPager;
    private TextView tvIndicator;
    private String[] mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);

        mUrls = getIntent().getStringArrayExtra(PHOTO_SOURCE_ID);
        if (mUrls == null) {
            mUrls = new String[0];
        }
        int position = getIntent().getIntExtra(PHOTO_SELECT_POSITION, 0);
        if (position < 0 || position >= mUrls.length) {
            position = 0;
        }

        viewPager.setAdapter(new GestureViewAdapter(viewPager, mUrls));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        if (mUrls.length > 1) {
            tvIndicator.setVisibility(View.VISIBLE);
            tvIndicator.setText((position + 1) + "/" + mUrls.length);
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
