// Stand-in for the boom menu library's ButtonPlaceEnum (where the boomed buttons go), under the name the app calls.
package com.nightonke.boommenu.b;

public enum e {
    /**
     * Only this value here; the library's enum has many more placements.
     */
    SC_7_3
}
