/*
 * Checked exception BaseResp.parse throws when the result code is 500.
 */
package cn.bravirio.api;

public final class ServerDisabledException extends Exception {

    public ServerDisabledException() {
        super("Server is disabled!");
    }

}
