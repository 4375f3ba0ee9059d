// Stand-in for the support library's NotificationCompat, under the name the app calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Wraps one NotificationCompat.Builder; each setter forwards its argument and returns this for
 * chaining, and a() builds the Notification, so overloads are told apart only by argument type.
 */
public class z {

    /** Stands in for NotificationCompat.Builder; hands on to the real one. */
    public static class c {
        private final NotificationCompat.Builder builder;

        public c(Context context) {
            builder = new NotificationCompat.Builder(context);
        }

        public c a(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public c c(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public c a(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public c b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public c a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public c c(int color) {
            builder.setColor(color);
            return this;
        }

        public c b(boolean show) {
            builder.setShowWhen(show);
            return this;
        }

        public c a(long when) {
            builder.setWhen(when);
            return this;
        }

        public c a(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
