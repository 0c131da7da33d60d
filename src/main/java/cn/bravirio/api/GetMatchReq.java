/*
 * Builds the getluckymatch request with an optional count and a flush flag; getBody always returns
 * an object, empty when neither is set.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetMatchReq extends ApiRequest {

    private GetMatchResp response = null;
    /**
     * Sent only once changed from -9999999.
     */
    public int count = -9999999;
    public int flush = 0;

    public GetMatchReq(final Context ctx) {
        super(ctx);
    }

    protected JSONObject getBody() throws JSONException {
        final JSONObject body = new JSONObject();
        if (this.count != -9999999) {
            body.put("count", this.count);
        }

        // Sent only when equal to 1; the default 0 or any other value leaves the key out.
        if (this.flush == 1) {
            body.put("flush", flush);
        }

        return body;
    }

    protected String getCmd() {
        return "getluckymatch";
    }

    public BaseResp createResponse() {
        if (response == null) {
            response = new GetMatchResp();
        }
        return response;
    }

    public String toString() {
        return "GetMatchReq";
    }
}
