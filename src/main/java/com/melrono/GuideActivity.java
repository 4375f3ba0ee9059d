/*
 * Provides a settings and feedback screen shown as a window of 80% of screen width and 90% of
 * height, where the user sets a wake distance, an alarm volume and two on/off options, sends a
 * feedback email or opens the app store listing. onCreate reads the stored values from the default
 * SharedPreferences into the widgets and only then attaches the listeners, so restoring the screen
 * writes nothing back. After that, onProgressChanged and the two switch listeners save each change
 * to the same preference keys at once. The arrow click handlers only swap the visibility of a
 * collapsible panel and its pair of arrows.
 */
package com.melrono;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Serves as the change listener for both seek bars and tells them apart by view id in
 * onProgressChanged.
 */
public class GuideActivity extends android.support.v7.app.AppCompatActivity implements SeekBar.OnSeekBarChangeListener{

    /**
     * Hold the subject and body text as read at the moment the last send was tapped; other methods
     * do not read them.
     */
    private String emailBody;
    private String emailSubject;
    private EditText emailBodyField;
    private EditText emailSubjectField;
    private TextView distanceText;
    private SeekBar distanceSeekBar;
    private AudioManager audioManager;
    private TextView volumeText;
    private SeekBar volumeSeekBar;
    private LinearLayout emailDownArrow;
    private LinearLayout emailUpArrow;
    private LinearLayout progressUpArrow;
    private LinearLayout progressDownArrow;
    private LinearLayout volumeProgressUpArrow;
    private LinearLayout volumeProgressDownArrow;
    private LinearLayout routeSwitchDownArrow;
    private LinearLayout routeSwitchUpArrow;

    /**
     * Collapsible panels and their arrows; in each pair of arrows exactly one is visible after any
     * handler runs, because each handler hides one and shows the other.
     */
    private LinearLayout emailShowLayout;
    private LinearLayout distanceProgressBar;
    private ImageButton rateUsButton;
    private LinearLayout volumeProgressBar;
    private LinearLayout routeSwitchBar;
    private LinearLayout weatherSwitchBar;
    private LinearLayout weatherSwitchDownArrow;
    private LinearLayout weatherSwitchUpArrow;
    private Switch routeSwitch;
    private Switch weatherSwitch;

    /**
     * Reads both fields at tap time, so whatever is typed when the button is pressed is what gets
     * sent; empty fields still produce an email with an empty subject and body.
     */
    public void Bsendclick(View v){
        emailSubject = emailSubjectField.getText().toString();
        emailBody = emailBodyField.getText().toString();

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        // EXTRA_EMAIL expects an array of recipient addresses rather than a single string.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] { "support@app.example" });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

        // The message/rfc822 type limits the chooser to apps that accept email-style messages.
        emailIntent.setType("message/rfc822");

        // If no activity can handle the intent, the exception is caught and a toast is shown
        // instead of crashing the screen.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(GuideActivity.this,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Expands the weather panel; the matching up handler below reverses exactly these three
     * visibility changes.
     */
    public void barrowclickWeatherswitchdwn(View v){
        weatherSwitchBar.setVisibility(View.VISIBLE);
        weatherSwitchDownArrow.setVisibility(View.GONE);
        weatherSwitchUpArrow.setVisibility(View.VISIBLE);
    }
    public void barrowclickWeatherswitchup(View v){
        weatherSwitchBar.setVisibility(View.GONE);
        weatherSwitchUpArrow.setVisibility(View.GONE);
        weatherSwitchDownArrow.setVisibility(View.VISIBLE);
    }
    /**
     * Expanding the email panel also makes the subject field focusable; collapsing it does not
     * undo this.
     */
    public void barrowclickemaildwn(View v){
        emailShowLayout.setVisibility(View.VISIBLE);
        emailDownArrow.setVisibility(View.GONE);
        emailUpArrow.setVisibility(View.VISIBLE);
        emailSubjectField.setFocusable(true);
    }
    public void barrowclickemailup(View v){
        emailShowLayout.setVisibility(View.GONE);
        emailUpArrow.setVisibility(View.GONE);
        emailDownArrow.setVisibility(View.VISIBLE);
    }
    public void barrowclickprogressdwn(View v){
        distanceProgressBar.setVisibility(View.VISIBLE);
        progressDownArrow.setVisibility(View.GONE);
        progressUpArrow.setVisibility(View.VISIBLE);
    }
    public void barrowclickprogressdwnVol(View v){
        volumeProgressBar.setVisibility(View.VISIBLE);
        volumeProgressDownArrow.setVisibility(View.GONE);
        volumeProgressUpArrow.setVisibility(View.VISIBLE);
    }
    public void barrowclickprogressup(View v){
        distanceProgressBar.setVisibility(View.GONE);
        progressUpArrow.setVisibility(View.GONE);
        progressDownArrow.setVisibility(View.VISIBLE);
    }
    public void barrowclickprogressupVol(View v){
        volumeProgressBar.setVisibility(View.GONE);
        volumeProgressUpArrow.setVisibility(View.GONE);
        volumeProgressDownArrow.setVisibility(View.VISIBLE);
    }
    public void barrowclickswitchdwn(View v){
        routeSwitchBar.setVisibility(View.VISIBLE);
        routeSwitchDownArrow.setVisibility(View.GONE);
        routeSwitchUpArrow.setVisibility(View.VISIBLE);
    }
    public void barrowclickswitchup(View v){
        routeSwitchBar.setVisibility(View.GONE);
        routeSwitchUpArrow.setVisibility(View.GONE);
        routeSwitchDownArrow.setVisibility(View.VISIBLE);
    }
    public void bclickrateus(View v) {
        // The market scheme combined with this app's own package name opens its store page; when
        // nothing handles that scheme, a toast is shown.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + this.getPackageName()));
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(GuideActivity.this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The listener stores the new switch state under RouteLoad; apply() writes asynchronously, so
     * the handler returns without waiting on disk.
     */
    public void initRouteSwitchListener(){
        routeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    PreferenceManager.getDefaultSharedPreferences(GuideActivity.this).edit().putBoolean("RouteLoad", true).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(GuideActivity.this).edit().putBoolean("RouteLoad", false).apply();
                }

            }
        });
    }
    /**
     * Same pattern as the route switch, stored under WeatherLoad; both keys default to true when
     * read in onCreate.
     */
    public void initWeatherSwitchListener(){
        weatherSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    PreferenceManager.getDefaultSharedPreferences(GuideActivity.this).edit().putBoolean("WeatherLoad", true).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(GuideActivity.this).edit().putBoolean("WeatherLoad", false).apply();
                }

            }
        });
    }

    /**
     * The order matters: each setMax comes before its setProgress, and each setProgress or
     * setChecked comes before its listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Example: a 1080 by 1920 display gives a window of 864 by 1728 pixels, with the casts
        // truncating any fraction.
        getWindow().setLayout((int) (width * .8), (int) (height * .9));
        emailBodyField = (EditText) findViewById(R.id.emailbody);
        emailSubjectField = (EditText) findViewById(R.id.emailsubject);
        distanceText = (TextView) findViewById(R.id.duration_text);
        volumeText = (TextView) findViewById(R.id.Volsize_text);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        distanceSeekBar = (SeekBar) findViewById(R.id.duration_seek);
        // The maximum must be set before the saved value is applied; under the default maximum of
        // 100, a stored 4500 would be clamped to 100.
        distanceSeekBar.setMax(5000);
        distanceSeekBar.setProgress(PreferenceManager.getDefaultSharedPreferences(this).getInt("AlarmDistance", 2000));
        // Attached after setProgress, so restoring the saved distance does not trigger
        // onProgressChanged and re-save the same value.
        distanceSeekBar.setOnSeekBarChangeListener(this);
        distanceText.setText("Wake me before " + distanceSeekBar.getProgress() + "m");

        volumeSeekBar = (SeekBar) findViewById(R.id.duration_seekVol);
        // The volume range follows the device's alarm stream maximum, and the stored volume
        // defaults to that maximum when nothing is saved yet.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        volumeSeekBar.setProgress(PreferenceManager.getDefaultSharedPreferences(this).getInt("AlarmVolume", audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)));
        volumeSeekBar.setOnSeekBarChangeListener(this);
        // A stored value of 0 is shown as vibration rather than as a volume level, the same rule
        // onProgressChanged applies.
        volumeText.setText(volumeSeekBar.getProgress() == 0 ? "Vibration Activated" : "Max Volume " + volumeSeekBar.getProgress());

        distanceProgressBar=(LinearLayout) findViewById(R.id.distpregressbar);
        volumeProgressBar = (LinearLayout) findViewById(R.id.distpregressbarVol);
        emailShowLayout = (LinearLayout) findViewById(R.id.emailshow);
        emailDownArrow = (LinearLayout) findViewById(R.id.Barrowemaildwn);
        emailUpArrow = (LinearLayout) findViewById(R.id.Barrowemailup);
        volumeProgressUpArrow = (LinearLayout) findViewById(R.id.BarrowprogressupVol);
        progressDownArrow=(LinearLayout) findViewById(R.id.Barrowprogressdwn);
        volumeProgressDownArrow = (LinearLayout) findViewById(R.id.BarrowprogressdwnVol);
        progressUpArrow=(LinearLayout) findViewById(R.id.Barrowprogressup);
        rateUsButton=(ImageButton) findViewById(R.id.Brateus);
//switch
        routeSwitchBar = (LinearLayout) findViewById(R.id.distswitchbar);
        routeSwitchDownArrow=(LinearLayout) findViewById(R.id.Barrowswitchdwn);
        routeSwitchUpArrow=(LinearLayout) findViewById(R.id.Barrowswitchup);
        routeSwitch = (Switch) findViewById(R.id.routeSwitch);
//weatherSwitch
        weatherSwitchBar = (LinearLayout) findViewById(R.id.distWeatherswitchbar);
        weatherSwitchDownArrow=(LinearLayout) findViewById(R.id.BarrowWeatherswitchdwn);
        weatherSwitchUpArrow=(LinearLayout) findViewById(R.id.BarrowWeatherswitchup);
        weatherSwitch = (Switch) findViewById(R.id.WeatherSwitch);

        // Both switches default to checked when no value is stored, and are set before their
        // listeners exist, so these calls save nothing.
        routeSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("RouteLoad", true));
        weatherSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("WeatherLoad", true));

        // The listeners must be attached after setChecked above; in the other order, the initial
        // setChecked calls would immediately write the stored values back.
        initRouteSwitchListener();
        initWeatherSwitchListener();
        Log.i("C", "onCreate");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Called for every step of a drag and also for programmatic changes, since fromUser is not
        // checked, so each intermediate value is saved.
        switch (seekBar.getId()) {
            case R.id.duration_seek:
                // Example: dragging to 3000 shows "Wake me before 3000m" and stores 3000 under
                // AlarmDistance, the key onCreate reads back with a default of 2000.
                distanceText.setText("Wake me before " + seekBar.getProgress() + "m");
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("AlarmDistance", progress).apply();

                break;
            case R.id.duration_seekVol:
                // The volume is saved before the label is updated, so even the value 0 (vibration)
                // is stored.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("AlarmVolume", progress).apply();
                // The long toast appears every time the bar reaches 0, including after sliding
                // away and back again.
                if (progress==0) {
                    volumeText.setText("Vibration Activated");
                    Toast.makeText(GuideActivity.this, "Vibration Activated", Toast.LENGTH_LONG).show();
                } else
                volumeText.setText("Max Volume " + seekBar.getProgress());
                break;

        }

    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; saving already happens on each progress change,
     * so nothing is needed when a drag starts or stops.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
