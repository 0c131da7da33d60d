/*
 * Describes the "getphoto" API call and keeps one lazily created PhotoResp, which createResponse
 * returns on every call.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetPhotoReq extends ApiRequest {
    private int userId = -9999999;
    private PhotoResp photoResp = null;

    public GetPhotoReq(final Context context) {
        super(context);
    }

    /**
     * Unlike the message request, the body stays null rather than an empty object until setUserId
     * has set an id other than the -9999999 default; then it is {"uid": id}.
     */
    protected final JSONObject getBody() throws JSONException {
        JSONObject json = null;
        if (userId != -9999999) {
            json = new JSONObject();
            json.put("uid", userId);
        }
        return json;
    }

    public final void setUserId(final int id) {
        userId = id;
    }

    protected final String getCmd() {
        return "getphoto";
    }

    public final BaseResp createResponse() {
        if (photoResp == null) photoResp = new PhotoResp();
        return photoResp;
    }

    public final String toString() {
        return "GetPhotoReq";
    }
}
