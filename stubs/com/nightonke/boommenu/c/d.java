// Stand-in for the boom menu library's PiecePlaceEnum (how many pieces the button shows), under the name the app calls.
package com.nightonke.boommenu.c;

public enum d {
    /**
     * Only this value here; the library's enum lists many more piece layouts.
     */
    DOT_7_1(7);

    private final int pieces;

    d(int pieces) {
        this.pieces = pieces;
    }

    /** The number of pieces, which is the number of items the menu holds. */
    public int a() {
        return pieces;
    }
}
