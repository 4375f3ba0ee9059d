// Stand-in for Play services' SupportMapFragment: the map is a renderer, not rebuilt here; the fragment shows a plain area
// and hands its map (com.google.android.gms.maps.c) to the ready callback through the main looper.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private final c map = new c();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout area = new FrameLayout(inflater.getContext());
        area.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
        map.view = area;
        return area;
    }

    // Hands the map to the callback later.
    public void a(final e callback) {
        // Posted at once, even before onCreateView; the real fragment waits until the map is
        // ready.
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
