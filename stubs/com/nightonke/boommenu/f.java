// Stand-in for the boom menu library's OnBoomListenerAdapter (a listener doing nothing), under the name the app calls.
package com.nightonke.boommenu;

public class f implements e {
    @Override
    public void a(int index, com.nightonke.boommenu.b.a button) { }

    @Override
    public void a() { }

    @Override
    public void b() { }

    @Override
    public void c() { }

    @Override
    public void d() { }

    @Override
    public void e() { }
}
