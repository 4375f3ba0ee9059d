// Stand-in for the boom menu library's OnBoomListener, under the name the app calls.
package com.nightonke.boommenu;

public interface e {
    /** An item was chosen. */
    void a(int index, com.nightonke.boommenu.b.a button);

    /** The menu was closed without choosing (tap outside or back). */
    void a();

    /** The menu is about to hide. */
    void b();

    /** The menu has hidden. */
    void c();

    /** The menu is about to show. */
    void d();

    /** The menu has shown. */
    void e();
}
