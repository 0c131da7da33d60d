/*
 * Checked exception BaseResp.parse throws when the result code is 501.
 */
package cn.bravirio.api;

public final class CommandDisabledException extends Exception {

    public CommandDisabledException() {
        super("Commond is disabled!");
    }
}
