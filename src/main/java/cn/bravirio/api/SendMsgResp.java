/*
 * Response type for sendmsg; BaseResp does all the parsing.
 */
package cn.bravirio.api;

public final class SendMsgResp extends BaseResp {

    public String toString() {
        return "SendMsgResp";
    }

}
