/*
 * Brackets one load: onStarted comes first, then onFinished with the result string.
 */
package app.listeners;

public interface LoadListener {
    void onStarted();

    // result "1" means success.
    void onFinished(String result);
}
