package com.alravel.miniindiarestaurant.comman;

import android.view.View;

/**
 * Receives taps and long presses on a RecyclerView row, with the row's view and position.
 */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
