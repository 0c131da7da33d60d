package cn.bravirio.api;

/**
 * Response of the setmyinfo command. It adds nothing to BaseResp.
 */
public final class SetMyInfoResp extends BaseResp {

    public String toString() {
        return "SetMyInfoResp";
    }
}
