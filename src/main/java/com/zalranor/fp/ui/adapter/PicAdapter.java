/*
 * Pages a list of image links through a ViewPager, and each page is a GestureImageView built in
 * code rather than inflated. Each new view's gesture controller is tied to the pager so that
 * panning and page swipes share touches. getImage gives callers the zoomable view of any page
 * holder.
 */
package com.zalranor.fp.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.zalranor.fp.FeiPuApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PicAdapter extends RecyclePagerAdapter<PicAdapter.ViewHolder> {

    private final ArrayList<String> links;
    private final ViewPager viewPager;

    public PicAdapter(ViewPager pager, ArrayList<String> links) {
        this.viewPager = pager;
        this.links = links;
    }

    @Override
    public int getCount() {
        // The page count follows the current size of links, which must not be null.
        return links.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        ViewHolder holder = new ViewHolder(container);
        // Enabling gestures manager integration with ViewPager
        holder.image.getController().enableScrollInViewPager(viewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loading image using Picasso library
        Picasso.with(FeiPuApp.mContext).load(links.get(position)).resize(1000,1000).into(holder.image);
    }

    /**
     * The holder is cast, so passing one that this adapter did not create throws
     * ClassCastException.
     */
    public static GestureImageView getImage(RecyclePagerAdapter.ViewHolder holder) {
        return ((PicAdapter.ViewHolder) holder).image;
    }

    static class ViewHolder extends RecyclePagerAdapter.ViewHolder {

        final GestureImageView image;

        ViewHolder(ViewGroup container) {
            super(new GestureImageView(container.getContext()));
            // The view passed to super is the GestureImageView itself, so casting itemView back
            // returns that same view.
            image = (GestureImageView) itemView;
        }

    }

}
