/*
 * Receives the version name reported by a finished load, or null.
 */
package cn.bravirio.client;

public interface ResultListener {
    void onResult(String str);
}
