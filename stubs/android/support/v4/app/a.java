// Stand-in for the support library's ActivityCompat, under the name the app calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Forwards permission checks, rationale queries and requests to ActivityCompat unchanged.
 */
public class a {

    public static int a(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission);
    }

    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
