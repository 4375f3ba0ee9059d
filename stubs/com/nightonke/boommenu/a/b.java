// Stand-in for the boom menu library's BoomEnum (the boom animation), under the name the app calls.
package com.nightonke.boommenu.a;

public enum b {
    STRAIGHT,
    ARC_UP,
    ARC_DOWN,
    ARC_LEFT,
    ARC_RIGHT,
    THROW_LEFT,
    THROW_RIGHT,
    SCATTER
}
