/*
 * Robolectric tests for GuideActivity. Each test builds a fresh activity, drives its seek bars,
 * switches, arrow buttons or feedback actions, and then checks labels, toasts, started intents and
 * the default preferences read through MapsActivityTest.prefs. Preferences are seeded with commit
 * before open, so the activity reads them when it is created.
 */
package com.melrono;

import static com.melrono.MapsActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * setup runs create, start and resume, so views are inflated and listeners attached before a
     * test touches them.
     */
    private static GuideActivity open() {
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    private static String text(GuideActivity guide, int id) {
        return ((TextView) guide.findViewById(id)).getText().toString();
    }

    @Test
    public void seekBarsSaveAndLabelTheirValues() {
        // Only the volume is seeded; the label's 2000m comes from the default used when
        // AlarmDistance is absent.
        prefs().edit().putInt("AlarmVolume", 2).commit();
        GuideActivity guide = open();
        assertEquals("Wake me before 2000m", text(guide, R.id.duration_text));
        assertEquals("Max Volume 2", text(guide, R.id.Volsize_text));
        ((SeekBar) guide.findViewById(R.id.duration_seek)).setProgress(4500);
        assertEquals(4500, prefs().getInt("AlarmDistance", 0));
        assertEquals("Wake me before 4500m", text(guide, R.id.duration_text));
        SeekBar volume = guide.findViewById(R.id.duration_seekVol);
        // Progress 0 turns the label and a toast into the vibration message instead of a volume
        // number; progress 1 brings the numbered form back.
        volume.setProgress(0);
        assertEquals(0, prefs().getInt("AlarmVolume", -1));
        assertEquals("Vibration Activated", text(guide, R.id.Volsize_text));
        assertTrue(ShadowToast.showedToast("Vibration Activated"));
        volume.setProgress(1);
        assertEquals("Max Volume 1", text(guide, R.id.Volsize_text));
    }

    @Test
    public void switchesRestoreAndSaveTheirKeys() {
        // Only WeatherLoad is seeded false; RouteLoad is absent and the route switch starts
        // checked, so its default is on.
        prefs().edit().putBoolean("WeatherLoad", false).commit();
        GuideActivity guide = open();
        Switch route = guide.findViewById(R.id.routeSwitch);
        Switch weather = guide.findViewById(R.id.WeatherSwitch);
        assertTrue(route.isChecked());
        assertFalse(weather.isChecked());
        // Toggling writes straight to the keys; each getBoolean default is the opposite of the
        // expected value, so a missing write fails the test.
        route.setChecked(false);
        weather.setChecked(true);
        assertFalse(prefs().getBoolean("RouteLoad", true));
        assertTrue(prefs().getBoolean("WeatherLoad", false));
    }

    @Test
    public void arrowsOpenAndCloseTheirPanels() {
        GuideActivity guide = open();
        // Each row holds the open arrow, the close arrow and the panel they control. Every panel
        // starts GONE, and the two arrows swap visibility as the panel opens and closes.
        int[][] panels = {{R.id.Barrowprogressdwn, R.id.Barrowprogressup, R.id.distpregressbar},
                {R.id.BarrowprogressdwnVol, R.id.BarrowprogressupVol, R.id.distpregressbarVol},
                {R.id.Barrowswitchdwn, R.id.Barrowswitchup, R.id.distswitchbar},
                {R.id.BarrowWeatherswitchdwn, R.id.BarrowWeatherswitchup, R.id.distWeatherswitchbar},
                {R.id.Barrowemaildwn, R.id.Barrowemailup, R.id.emailshow}};
        for (int[] panel : panels) {
            View down = guide.findViewById(panel[0]);
            View up = guide.findViewById(panel[1]);
            View content = guide.findViewById(panel[2]);
            assertEquals(View.GONE, content.getVisibility());
            down.performClick();
            assertEquals(View.VISIBLE, content.getVisibility());
            assertEquals(View.GONE, down.getVisibility());
            up.performClick();
            assertEquals(View.GONE, content.getVisibility());
            assertEquals(View.VISIBLE, down.getVisibility());
            assertEquals(View.GONE, up.getVisibility());
        }
    }

    @Test
    public void feedbackMailAndRateUs() {
        GuideActivity guide = open();
        ((EditText) guide.findViewById(R.id.emailsubject)).setText("Alarm");
        ((EditText) guide.findViewById(R.id.emailbody)).setText("Works");
        // The handler is called directly with a null view. It wraps the mail intent in a chooser,
        // so the address, subject and body are read from the chooser's EXTRA_INTENT.
        guide.Bsendclick(null);
        Intent chooser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Joining subject and text with | checks both fields in one assertion.
        assertEquals("Alarm|Works", mail.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + mail.getStringExtra(Intent.EXTRA_TEXT));

        guide.findViewById(R.id.Brateus).performClick();
        assertEquals("market://details?id=das90.dlsna_000.das.com.melrono",
                shadowOf(guide).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity fail for intents that no activity resolves, so
        // both actions now show their fallback toasts.
        shadowOf(guide.getApplication()).checkActivities(true);
        guide.Bsendclick(null);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        guide.findViewById(R.id.Brateus).performClick();
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());
    }
}
