/*
 * Walks from MainActivity's settings entry into SettingActivity and checks that the notification
 * switch persists, the consent switch writes the consent status, the privacy dialog loads a local
 * page, and the about screen shows the loaded text. The about check depends on PlayerState.about,
 * filled by MainActivity's start-up load, so the test waits for it first.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.utils.PlayerState;
import app.utils.SettingsStore;

public class SettingsTest extends AppTestSupport {

    /** Settings keep the notification switch, write consent, show the policy and open about. */
    @Test
    public void settingsKeepSwitchesShowPolicyAndAbout() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // PlayerState.about is filled by the start-up load, and AboutActivity's text is checked at
        // the end.
        pumpUntil(() -> !PlayerState.about.isEmpty());
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_settings));
        // Built from the intent MainActivity started, so SettingActivity gets the same extras as
        // in the app.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        SwitchCompat notification = settings.findViewById(R.id.switch_noti);
        // Notifications start enabled, so one click turns them off.
        assertTrue(notification.isChecked());
        notification.performClick();
        assertFalse(new SettingsStore(app).isNotificationEnabled());
        // A second instance, built with no intent, reads the stored value, which shows the switch
        // state was saved rather than only held in the view.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_noti)).isChecked());

        SwitchCompat consent = settings.findViewById(R.id.switch_consent);
        // Each click flips the stored consent: first to PERSONALIZED, then back to
        // NON_PERSONALIZED.
        consent.performClick();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        consent.performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        settings.findViewById(R.id.tv_privacy).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals("file:///android_asset/index.html",
                shadowOf((WebView) policy.findViewById(R.id.wb_webview)).getLastLoadedUrl());
        // The close button dismisses the policy dialog rather than leaving it showing behind later
        // checks.
        policy.findViewById(R.id.bt_close).performClick();
        assertFalse(policy.isShowing());

        settings.findViewById(R.id.tv_about).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        String text = ((TextView) about.findViewById(R.id.tv_about_text)).getText().toString();
        // The text is passed as the failure message, so a failing run shows what the about screen
        // displayed.
        assertTrue(text, text.contains("version: 1.0")
                && text.contains("MusicDane plays songs from an online catalog and from your device."));
    }
}
