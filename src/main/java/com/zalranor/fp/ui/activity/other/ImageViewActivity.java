package com.zalranor.fp.ui.activity.other;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.adapter.PicAdapter;

import java.util.ArrayList;

/**
 * 查看大图：全屏逐张查看 "links"（完整的图片地址 ArrayList&lt;String&gt;）中的图片，可缩放。
 */
public class ImageViewActivity extends AppCompatActivity {

    public static final String LINKS = "links";

    private TextView tvIndicator;
    private ArrayList<String> mLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);

        Bundle extras = getIntent().getExtras();
        mLinks = extras == null ? null : extras.getStringArrayList(LINKS);
        if (mLinks == null) {
            mLinks = new ArrayList<>();
        }

        viewPager.setAdapter(new PicAdapter(viewPager, mLinks));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        showIndicator(0);
    }

    private void showIndicator(int position) {
        if (mLinks.size() > 1) {
            tvIndicator.setVisibility(View.VISIBLE);
            tvIndicator.setText((position + 1) + "/" + mLinks.size());
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
    }
}
