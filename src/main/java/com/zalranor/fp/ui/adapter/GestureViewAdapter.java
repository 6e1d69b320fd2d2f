/*
 * Pages through an array of image URLs in a ViewPager, with each page a GestureImageView built in
 * code. Each new holder's gesture controller is linked to the pager so that zoomed panning and
 * page swiping can work together. Binding loads the page's URL with Picasso at 300x300, with a
 * placeholder. getImage gets a page's image view back from the holder stored in that view's tag.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.squareup.picasso.Picasso;

/**
 * 图片 Adapter
 */
public class GestureViewAdapter extends RecyclePagerAdapter<GestureViewAdapter.ViewHolder> {
    /**
     * The caller's array reference is kept, so the page count follows its length.
     */
    private final String[] images;
    private final ViewPager viewPager;

    public GestureViewAdapter(ViewPager viewPager, String[] images){
        this.viewPager = viewPager;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container) {
        ViewHolder holder = new ViewHolder(container);
        holder.image.getController().enableScrollInViewPager(viewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(GestureViewAdapter.ViewHolder holder, int position) {
        // Array entries are used as complete URLs, with no prefix added.
        Picasso.with(FeiPuApp.mContext).load(images[position]).resize(300,300).placeholder(R.drawable.ic_gf_default_photo).centerInside().into(holder.image);
    }

    /**
     * Finds internal image view from given view pager item.
     *
     * @param viewPagerItem View pager item
     */
    public static ImageView getImage(View viewPagerItem) {
        // Returns null when the view has no holder stored under tag_holder.
        ViewHolder holder = (ViewHolder) viewPagerItem.getTag(R.id.tag_holder);
        return holder == null ? null : holder.image;
    }

    static class ViewHolder extends RecyclePagerAdapter.ViewHolder {
        /**
         * itemView is the GestureImageView passed to super, so this cast always succeeds.
         */
        final GestureImageView image = (GestureImageView) itemView;

        ViewHolder(ViewGroup container) {
            super(new GestureImageView(container.getContext()));
        }
    }
}
