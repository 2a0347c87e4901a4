/*
 * Decides whether to ask for ad consent and reports back through the listener once the status is
 * settled. setup is the entry point: it either notifies the listener right away or shows a
 * two-button dialog. Either button stores the chosen status through the Consent SDK and then
 * notifies the listener. So each setup call ends in one onConsentChanged call, at once or once the
 * user picks.
 */
package app.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.lanvilor.MusicDane.R;

import app.listeners.ConsentListener;

/**
 * Asks for ad consent where it is needed and tells the listener when the consent is settled.
 */
public class ConsentManager {

    private final Context context;
    private final ConsentListener listener;

    public ConsentManager(Context context, ConsentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setup() {
        ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
        // The form is shown only when no choice is stored and the location calls for one. An
        // UNKNOWN status outside the EEA still goes straight to the listener, and the status stays
        // UNKNOWN.
        if (status == ConsentStatus.UNKNOWN && isConsentAvailable()) {
            showConsentForm();
        } else {
            listener.onConsentChanged();
        }
    }

    // Consent is asked only where the law needs it (EEA, or location unknown).
    public boolean isConsentAvailable() {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    // Context must be an activity.
    public void showConsentForm() {
        // The dialog is not cancelable, so back or an outside touch cannot close it without one of
        // the two choices being saved.
        new AlertDialog.Builder(context)
                .setTitle(R.string.consent_form_title)
                .setMessage(R.string.consent_form_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_choice_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveStatus(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton(R.string.consent_choice_non_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveStatus(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .show();
    }

    /**
     * The status is stored before notifying, so a listener that reads ConsentInformation sees the
     * new value.
     */
    private void saveStatus(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        listener.onConsentChanged();
    }
}
