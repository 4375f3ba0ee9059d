// Stand-in for the boom menu library's ButtonEnum (kind of boom button), under the name the app calls.
package com.nightonke.boommenu;

public enum c_2 {
    /**
     * Only this value here; the library's enum has other button kinds.
     */
    TextOutsideCircle
}
