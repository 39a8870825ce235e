/*
 * Declares two no-argument callbacks, onStart and onStop.
 */
package app.download.aidl;

public interface MonitorCallback {

    void onStart();

    void onStop();
}
