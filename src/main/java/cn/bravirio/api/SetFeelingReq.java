/*
 * Builds the setfeeling request from text passed to setFeeling. getBody wraps it under the feeling
 * key, and createResponse lazily makes one SetFeelingResp.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetFeelingReq extends ApiRequest {

    private SetFeelingResp response = null;
    private String feeling = null;

    public SetFeelingReq(Context ctx) {
        super(ctx);
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject body = null;
        // Null gives a null body, while an empty string is still sent, since only null is checked.
        if (this.feeling != null) {
            body = new JSONObject();
            body.put("feeling", this.feeling);
        }
        return body;
    }

    public void setFeeling(final String f) {
        this.feeling = f;
    }

    @Override
    protected String getCmd() {
        return "setfeeling";
    }

    /**
     * Built on first call and reused afterwards.
     */
    public BaseResp createResponse() {
        if (response == null) {
            response = new SetFeelingResp();
        }
        return response;
    }

    public String toString() {
        return "SetFeelingReq";
    }

}
