/*
 * Response type for setmyrequest; BaseResp does all the parsing.
 */
package cn.bravirio.api;

public final class SetTermsResp extends BaseResp {

    public String toString() {
        return "SetTermsResp";
    }
}
