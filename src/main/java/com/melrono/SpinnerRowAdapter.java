/*
 * Binds forecast ParamBundle items into rows of one layout, for both the closed spinner and its
 * drop-down. getView and getDropDownView share getRow, which reuses a recycled view when it is
 * given one. getRow always overwrites all three child views, so a recycled row never keeps an
 * earlier item's text or icon.
 */
package com.melrono;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The forecast spinner's adapter. It reads the list it is given, so refilling that list and
 * notifying the adapter shows the new forecast.
 */
class SpinnerRowAdapter extends ArrayAdapter<ParamBundle> {
    private final Activity activity;
    private final int rowLayout;
    /**
     * Used to look up each row's icon drawable by name at bind time.
     */
    private final Resources resources;

    SpinnerRowAdapter(Activity activity, int rowLayout, List<ParamBundle> items, Resources resources) {
        super(activity, rowLayout, items);
        this.activity = activity;
        this.rowLayout = rowLayout;
        this.resources = resources;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    // Each row shows the description, the time and the icon drawable named by the item.
    private View getRow(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it; the adapter view adds it itself.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(rowLayout, parent, false);
        // If getIconName names no drawable, getIdentifier returns 0 rather than throwing.
        ParamBundle item = getItem(position);
        ((TextView) row.findViewById(R.id.company)).setText(item.getDescription());
        ((TextView) row.findViewById(R.id.sub)).setText(item.getTime());
        ((ImageView) row.findViewById(R.id.image)).setImageResource(
                resources.getIdentifier(item.getIconName(), "drawable", activity.getPackageName()));
        return row;
    }
}
