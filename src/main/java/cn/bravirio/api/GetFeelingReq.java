/*
 * Builds the getfeeling request, which sends no body, paired with one lazily created
 * GetFeelingResp.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONObject;

public final class GetFeelingReq extends ApiRequest {

    private GetFeelingResp response = null;

    public GetFeelingReq(Context ctx) {
        super(ctx);
    }

    /**
     * Nothing to send, so the body is always null.
     */
    @Override
    protected JSONObject getBody() {
        return null;
    }

    @Override
    protected String getCmd() {
        return "getfeeling";
    }

    public BaseResp createResponse() {
        if (response == null) {
            response = new GetFeelingResp();
        }
        return response;
    }

    public String toString() {
        return "GetFeelingReq";
    }

}
