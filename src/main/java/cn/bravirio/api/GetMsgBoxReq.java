/*
 * Builds the getmsglist request, which sends no body, and returns one lazily created
 * GetMsgBoxResp.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONObject;

public final class GetMsgBoxReq extends ApiRequest {

    private GetMsgBoxResp response = null;

    public GetMsgBoxReq(Context ctx) {
        super(ctx);
    }

    @Override
    protected JSONObject getBody() {
        return null;
    }

    @Override
    protected String getCmd() {
        return "getmsglist";
    }

    /**
     * The first response instance is reused on later calls.
     */
    public BaseResp createResponse() {
        if (response == null)
            response = new GetMsgBoxResp();
        return response;
    }

    public String toString() {
        return "GetMsgBoxReq";
    }

}
