/*
 * Supplies ViewPager pages for Home's offer banners, inflating one page per offer with its name,
 * its description and an image loaded by Glide, and sending any tap to the offers screen. Because
 * the list is shared with the caller, the caller changes its contents and then calls
 * notifyDataSetChanged, and getItemPosition makes the pager rebuild every page.
 */
package com.alravel.miniindiarestaurant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.activity.OffersActivity;
import com.alravel.miniindiarestaurant.model.OfferList;

import java.util.ArrayList;

/**
 * Home's offer banners: a page per offer (image, name, description); a tap opens the offers
 * screen. Holds the activity's list by reference, which Home clears and refills in place.
 */
public class BannerSliderPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Not copied: getCount and instantiateItem read the caller's list directly, so a change to it
     * must be followed by notifyDataSetChanged before the pager next asks for pages.
     */
    private ArrayList<OfferList> offerLists;

    public BannerSliderPagerAdapter(Context context, ArrayList<OfferList> offerLists) {
        this.context = context;
        this.offerLists = offerLists;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_slider, container, false);
        OfferList offer = offerLists.get(position);
        ((TextView) view.findViewById(R.id.tv_offer_name)).setText(offer.getOffername());
        ((TextView) view.findViewById(R.id.tv_offer_description)).setText(offer.getDescription());
        // Shows the placeholder until the image arrives; SOURCE keeps only the original download
        // in the disk cache, not resized copies.
        Glide.with(context)
                .load(offer.getImage())
                .placeholder(R.drawable.alravel_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) view.findViewById(R.id.img_banner));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, OffersActivity.class));
            }
        });
        // The page is added to the container and returned as its own key; isViewFromObject relies
        // on that identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem added, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return offerLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so a refresh shows the refilled list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
