// Stand-in for the boom menu library's BoomMenuButton: a button that lists its items in a dialog when tapped.
package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends ImageButton {
    private final List<com.nightonke.boommenu.b.l.a> items = new ArrayList<>();
    private com.nightonke.boommenu.c.d piecePlace = com.nightonke.boommenu.c.d.DOT_7_1;
    private e listener;
    private boolean showing;

    public BoomMenuButton(Context context) {
        super(context);
        setOnClickListener(v -> show());
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> show());
    }

    // The dialog has no button shapes, places or animations, so these settings change nothing.
    public void setButtonEnum(c_2 buttonEnum) { }

    public void setButtonPlaceEnum(com.nightonke.boommenu.b.e buttonPlace) { }

    public void setBoomEnum(com.nightonke.boommenu.a.b boom) { }

    public void setDraggable(boolean draggable) { }

    public void setPiecePlaceEnum(com.nightonke.boommenu.c.d piecePlace) {
        this.piecePlace = piecePlace;
    }

    public com.nightonke.boommenu.c.d getPiecePlaceEnum() {
        return piecePlace;
    }

    /** Adds an item; a null item shows as an empty row. */
    public void a(com.nightonke.boommenu.b.l.a item) {
        // Any count is accepted here; the library throws when the item count differs from the
        // piece place's number of pieces.
        items.add(item);
    }

    /** The last listener set wins. */
    public void setOnBoomListener(e listener) {
        this.listener = listener;
    }

    /** Whether the menu is showing. */
    public boolean b() {
        return showing;
    }

    /** Whether the menu is hidden. */
    public boolean c() {
        return !showing;
    }

    private void show() {
        final Context context = getContext();
        final int iconSize = Math.round(48 * context.getResources().getDisplayMetrics().density);
        final int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        ArrayAdapter<com.nightonke.boommenu.b.l.a> adapter =
                new ArrayAdapter<com.nightonke.boommenu.b.l.a>(context, 0, items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView row = convertView instanceof TextView
                                ? (TextView) convertView : new TextView(context);
                        row.setPadding(padding, padding, padding, padding);
                        row.setCompoundDrawablePadding(padding);
                        com.nightonke.boommenu.b.l.a item = getItem(position);
                        row.setText(item == null || item.getText() == null ? "" : item.getText());
                        Drawable image = item == null || item.getImageRes() == 0
                                ? null : context.getDrawable(item.getImageRes());
                        if (image != null) {
                            image.setBounds(0, 0, iconSize, iconSize);
                        }
                        row.setCompoundDrawablesRelative(image, null, null, null);
                        return row;
                    }
                };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setAdapter(adapter, (d, which) -> {
                    com.nightonke.boommenu.b.l.a item = items.get(which);
                    if (listener != null) {
                        listener.a(which, new com.nightonke.boommenu.b.a(which,
                                item == null ? null : item.getText()));
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.a();
                    }
                })
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.b();
                    }
                    showing = false;
                    if (listener != null) {
                        listener.c();
                    }
                })
                .create();
        if (listener != null) {
            listener.d();
        }
        dialog.show();
        // Showing turns true and did-show fires straight after show(), as there is no animation;
        // the library reports both once its boom animation ends.
        showing = true;
        if (listener != null) {
            listener.e();
        }
    }
}
