// Stand-in for Play services' PlaceAutocompleteFragment, a search box whose places server is not reached here.
// Host-side entry point: choosePlace(place) delivers a place the user chose to the listener.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.e;

public class PlaceAutocompleteFragment extends Fragment {
    private TextView searchBox;
    private CharSequence hint;
    private c listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchBox = new TextView(inflater.getContext());
        searchBox.setBackgroundColor(Color.WHITE);
        searchBox.setTextColor(Color.BLACK);
        searchBox.setHintTextColor(Color.DKGRAY);
        searchBox.setPadding(24, 24, 24, 24);
        // Reapplies a hint given before the view existed; the box is a plain TextView that takes
        // no typing and opens no search, unlike the library's.
        searchBox.setHint(hint);
        return searchBox;
    }

    // The search box's hint.
    public void b(String hint) {
        this.hint = hint;
        if (searchBox != null) {
            searchBox.setHint(hint);
        }
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void choosePlace(e place) {
        searchBox.setText(place.d());
        listener.a(place);
    }
}
