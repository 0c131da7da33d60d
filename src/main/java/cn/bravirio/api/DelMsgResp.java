/*
 * Response type for deletemsg; it adds only a label to BaseResp.
 */
package cn.bravirio.api;

public final class DelMsgResp extends BaseResp {

    public String toString() {
        return "DelMsgResp";
    }

}
