/*
 * Supplies ViewPager pages for Home's popular items. Each page shows the name, the price with the
 * app's price unit and, when one is set, a struck-through actual price, with the image loaded by
 * Glide. A tap stores the item's service id in SharePref and opens the description screen with the
 * other details as extras. The list is the caller's own; after it changes, notifyDataSetChanged
 * together with getItemPosition returning POSITION_NONE rebuilds every page.
 */
package com.alravel.miniindiarestaurant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.menu.ServiceDescriptionActivity;
import com.alravel.miniindiarestaurant.model.popularServicelist;

import java.util.ArrayList;

/**
 * Home's popular items: a page per item (image, name, price, struck actual price); a tap opens
 * the item's description. Holds the activity's list by reference.
 */
public class PopularSliderPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Not copied: getCount and instantiateItem read the caller's list, so a change to it must be
     * followed by notifyDataSetChanged before the pager next asks for pages.
     */
    private ArrayList<popularServicelist> popularLists;

    public PopularSliderPagerAdapter(Context context, ArrayList<popularServicelist> popularLists) {
        this.context = context;
        this.popularLists = popularLists;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popular_slider, container, false);
        // Final so the click listener below can read this page's item.
        final popularServicelist popular = popularLists.get(position);
        ((TextView) view.findViewById(R.id.tv_popular_name)).setText(popular.getServiceName());
        ((TextView) view.findViewById(R.id.tv_popular_price)).setText(constants.APP_PRICE_UNIT + popular.getPrice());
        TextView tv_popular_actual_price = view.findViewById(R.id.tv_popular_actual_price);
        // A null or empty actual price hides the view, so no bare price unit appears; for example,
        // a price of "250" with an actual price of "300" shows both, with the 300 struck through.
        if (popular.getServiceActualPrice() != null && !popular.getServiceActualPrice().equalsIgnoreCase("")) {
            tv_popular_actual_price.setText(constants.APP_PRICE_UNIT + popular.getServiceActualPrice());
            // ORs in the strike flag, keeping any paint flags the layout already set.
            tv_popular_actual_price.setPaintFlags(tv_popular_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_popular_actual_price.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(popular.getImage())
                .placeholder(R.drawable.alravel_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) view.findViewById(R.id.img_popular));
        // Each page gets its own listener bound to its own item, so a tap opens the item shown on
        // that page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description screen reads the service id from SharePref, the rest from extras.
                SharePref.PrimeryServiceIdIntent = popular.getServiceId();
                Intent intent = new Intent(context, ServiceDescriptionActivity.class);
                intent.putExtra("SERVICE_NAME", popular.getServiceName());
                intent.putExtra("SERVICE_PRICE", popular.getPrice());
                intent.putExtra("SERVICE_IMAGE", popular.getImage());
                intent.putExtra("SERVICE_DESC", popular.getDescription());
                intent.putExtra("SERVICE_TYPE", popular.getServiceType());
                intent.putExtra("SERVICE_TYPE_ID", popular.getServiceTypeId());
                intent.putExtra("SERVICE_ACTUAL_PRICE", popular.getServiceActualPrice());
                context.startActivity(intent);
            }
        });
        // Added and returned as its own key, matching the identity check in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Read live from the shared list, so it reflects a refill once notifyDataSetChanged is
        // called.
        return popularLists.size();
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
