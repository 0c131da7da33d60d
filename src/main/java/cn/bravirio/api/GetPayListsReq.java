/*
 * Describes the "getpaydata" API call, which sends no body because getBody returns null.
 * createResponse creates a PayListResp on first use and returns that same instance afterwards.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONObject;

public final class GetPayListsReq extends ApiRequest {
    private PayListResp payListResp = null;

    public GetPayListsReq(final Context context) {
        super(context);
    }

    protected final JSONObject getBody() {
        return null;
    }

    protected final String getCmd() {
        return "getpaydata";
    }

    public final BaseResp createResponse() {
        if (payListResp == null) payListResp = new PayListResp();
        return payListResp;
    }

    public final String toString() {
        return "GetPayListsReq";
    }
}
