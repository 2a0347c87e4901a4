/*
 * A single callback with no arguments, for implementers to react to onConsentChanged.
 */
package app.listeners;

public interface ConsentListener {
    void onConsentChanged();
}
