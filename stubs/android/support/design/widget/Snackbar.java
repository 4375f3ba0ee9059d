// Stand-in for the design library's Snackbar: shows its message as a dialog with one action button.
package android.support.design.widget;

import android.app.AlertDialog;
import android.view.View;

public class Snackbar {
    private final View view;
    private final int messageRes;
    private final int duration;
    private int actionRes;
    private View.OnClickListener listener;

    private Snackbar(View view, int messageRes, int duration) {
        this.view = view;
        this.messageRes = messageRes;
        this.duration = duration;
    }

    public static Snackbar a(View view, int messageRes, int duration) {
        return new Snackbar(view, messageRes, duration);
    }

    public Snackbar a(int actionRes, View.OnClickListener listener) {
        this.actionRes = actionRes;
        this.listener = listener;
        return this;
    }

    /** Shows it; duration -2 (indefinite) keeps it from closing on a touch outside. */
    public void b() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setMessage(messageRes);
        if (listener != null) {
            builder.setPositiveButton(actionRes, (dialog, which) -> listener.onClick(view));
        }
        AlertDialog dialog = builder.create();
        // Other durations start no timer, so the dialog stays until its button or an outside
        // touch, while the library's Snackbar hides itself after its set time.
        dialog.setCanceledOnTouchOutside(duration != -2);
        dialog.show();
    }
}
