/*
 * Builds the "getmsginfo" API call. getBody always sends a JSON object, and adds "uid" only after
 * setUserId has stored a value other than the -9999999 default. createResponse makes one MsgsResp
 * on first use and returns that same instance on every later call.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetMsgsReq extends ApiRequest {
    private int userId = -9999999;
    private MsgsResp msgsResp = null;

    public GetMsgsReq(final Context context) {
        super(context);
    }

    @Override
    protected final JSONObject getBody() throws JSONException {
        final JSONObject json = new JSONObject();
        if (userId != -9999999) json.put("uid", userId);
        return json;
    }

    public final void setUserId(final int id) {
        userId = id;
    }

    @Override
    protected final String getCmd() {
        return "getmsginfo";
    }

    @Override
    public final BaseResp createResponse() {
        if (msgsResp == null) msgsResp = new MsgsResp();
        return msgsResp;
    }

    public String toString() {
        return "GetMsgsReq";
    }
}
