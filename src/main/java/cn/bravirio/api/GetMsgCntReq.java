/*
 * Builds the getunreadmsgcount request with no body; createResponse returns a single MsgCountResp
 * made on first use.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONObject;

public final class GetMsgCntReq extends ApiRequest {

    private MsgCountResp response = null;

    public GetMsgCntReq(Context ctx) {
        super(ctx);
    }

    @Override
    protected JSONObject getBody() {
        return null;
    }

    @Override
    protected String getCmd() {
        return "getunreadmsgcount";
    }

    /**
     * The same instance comes back on each call, so it holds whatever the last parse wrote.
     */
    public BaseResp createResponse() {
        if (response == null)
            response = new MsgCountResp();
        return response;
    }

    public String toString() {
        return "GetMsgCntReq";
    }

}
