/*
 * Settings screen with a notification switch saved in SettingsStore, an ad-consent switch mirrored
 * to ConsentInformation, and links to rate, share, more apps, about and a local privacy page.
 * onCreate loads the stored values into the switches before attaching their listeners, so the
 * initial setChecked calls write nothing back. ConsentManager decides whether the consent row
 * appears and calls back through onConsentChanged, which reads the status into the switch again.
 * The base context is wrapped by ViewPump, and a banner ad is loaded into adLayout.
 */
package com.lanvilor.MusicDane;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.listeners.ConsentListener;

import app.utils.ConsentManager;
import app.utils.ImageLoader;
import app.utils.SettingsStore;

public class SettingActivity extends AppCompatActivity {

    ImageLoader windowHelper;
    SettingsStore preferences;
    /**
     * Defaults to true but is overwritten from SettingsStore in onCreate before it is read.
     */
    Boolean notificationEnabled = true;
    Toolbar toolbar;
    SwitchCompat notificationSwitch;
    SwitchCompat consentSwitch;
    TextView rateText;
    TextView shareText;
    TextView moreAppsText;
    TextView aboutText;
    TextView privacyText;
    /**
     * Its listener keeps consentSwitch in step with the consent status after the consent form
     * changes it.
     */
    ConsentManager consentManager;
    LinearLayout consentLayout;
    LinearLayout adLayout;

    Button closeButton;
    Dialog policyDialog;
    WebView policyWebView;

    /**
     * Applies the same two-state tint to both switches: thumb colors follow the checked state,
     * while the track uses one color in both states. Both switch fields must already be set, so it
     * runs at the end of onCreate.
     */
    private void tintSwitches() {
        // A negative attribute matches views where that state is absent, so index 0 is unchecked
        // and index 1 is checked; the color arrays follow the same order.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}};

        int[] thumbColors = new int[]{
                ContextCompat.getColor(SettingActivity.this, R.color.switch_thumb_disable),
                ContextCompat.getColor(SettingActivity.this, R.color.colorPrimary)
        };

        int[] trackColors = new int[]{
                ContextCompat.getColor(SettingActivity.this, R.color.black40),
                ContextCompat.getColor(SettingActivity.this, R.color.black40)
        };

        DrawableCompat.setTintList(DrawableCompat.wrap(notificationSwitch.getThumbDrawable()),
                new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(notificationSwitch.getTrackDrawable()),
                new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(consentSwitch.getThumbDrawable()), new
                ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(consentSwitch.getTrackDrawable()), new
                ColorStateList(states, trackColors));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    private void syncConsentSwitch() {
        // Only PERSONALIZED checks the switch; every other status, including unknown, leaves it
        // unchecked. When this runs after the switch listener is attached, a state change here
        // also writes the status back through that listener.
        if (ConsentInformation.getInstance(SettingActivity.this).getConsentStatus() == ConsentStatus.PERSONALIZED){
            consentSwitch.setChecked(true);
        } else {
            consentSwitch.setChecked(false);
        }
    }

    /**
     * Builds a fresh dialog on each call and shows the bundled asset index.html in its WebView;
     * the close button or a back press dismisses it.
     */
    public void showPolicyDialog(){
        policyDialog = new Dialog(SettingActivity.this);
        policyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        policyDialog.setContentView(R.layout.policy_dialog);
        policyDialog.setCancelable(true);

        closeButton = policyDialog.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                policyDialog.dismiss();
            }
        });

        policyWebView = (WebView) policyDialog.findViewById(R.id.wb_webview);
        policyWebView.setScrollbarFadingEnabled(false);
        policyWebView.setHorizontalScrollBarEnabled(false);
        policyWebView.getSettings().setJavaScriptEnabled(true);
        policyWebView.getSettings().setUserAgentString("AndroidWebView");
        // The cache is cleared before each load, so the page is read again from the app assets.
        policyWebView.clearCache(true);
        policyWebView.loadUrl("file:///android_asset/index.html");
        policyDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        preferences = new SettingsStore(SettingActivity.this);
        windowHelper = new ImageLoader(SettingActivity.this);
        windowHelper.setupWindow(getWindow());
        windowHelper.setupStatusBar(getWindow());

        notificationEnabled = preferences.isNotificationEnabled();

        toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
        toolbar.setTitle(getString(R.string.settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        consentManager = new ConsentManager(SettingActivity.this, new ConsentListener() {
            @Override
            public void onConsentChanged() {
                syncConsentSwitch();
            }
        });

        consentLayout = (LinearLayout) findViewById(R.id.ll_consent);
        notificationSwitch = (SwitchCompat) findViewById(R.id.switch_noti);
        consentSwitch = (SwitchCompat) findViewById(R.id.switch_consent);
        rateText = (TextView) findViewById(R.id.tv_rateapp);
        shareText = (TextView) findViewById(R.id.tv_shareapp);
        moreAppsText = (TextView) findViewById(R.id.tv_moreapp);
        aboutText = (TextView) findViewById(R.id.tv_about);
        privacyText = (TextView) findViewById(R.id.tv_privacy);
        adLayout = (LinearLayout) findViewById(R.id.ll_adView);

        windowHelper.loadBanner(adLayout);

        // When consent does not apply, the whole consent row is hidden and the consent switch is
        // never synced.
        if (consentManager.isConsentAvailable()){
            syncConsentSwitch();
        } else {
            consentLayout.setVisibility(View.GONE);
        }

        // Set before the listener below is attached, so restoring the stored value does not save
        // it again.
        if (notificationEnabled) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; there is no separate save step.
                preferences.setNotificationEnabled(isChecked);
            }
        });

        consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to PERSONALIZED and unchecked to NON_PERSONALIZED; this switch
                // offers no way back to an unknown status.
                if (isChecked){
                    ConsentInformation.getInstance(SettingActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                } else {
                    ConsentInformation.getInstance(SettingActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }
            }
        });

        aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = getPackageName();
                try {
                    // Tries the store app first; if no activity handles the market scheme, the
                    // same listing opens as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                            packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                            ".com/store/apps/details?id=" + packageName)));
                }
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // Shares the app name followed by a store web link built from the package name.
                String text = getResources().getString(R.string.app_name) + " - http://play" +
                        ".google.com/store/apps/details?id=" + getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(i);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPolicyDialog();
            }
        });

        moreAppsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string
                        .play_more_apps))));
            }
        });

        consentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form's result comes back through the ConsentListener set above, which
                // updates the switch.
                consentManager.showConsentForm();
            }
        });

        tintSwitches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back and is consumed here; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
