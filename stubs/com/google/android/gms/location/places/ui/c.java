// Stand-in for Play services' PlaceSelectionListener, under the name the app calls.
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.e;

public interface c {
    void a(Status status);

    void a(e place);
}
