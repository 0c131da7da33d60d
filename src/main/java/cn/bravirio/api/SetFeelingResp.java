/*
 * Response type for setfeeling; BaseResp does all the parsing.
 */
package cn.bravirio.api;

public final class SetFeelingResp extends BaseResp {

    public String toString() {
        return "SetFeelingResp";
    }
}
