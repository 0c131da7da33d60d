/*
 * Builds the deletephoto request: setPhotoId stores the id, getBody sends it under the key id, and
 * createResponse returns a single cached DelPhotoResp.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelPhotoReq extends ApiRequest {

    private DelPhotoResp response = null;
    private int photoId = -9999999;

    public DelPhotoReq(Context ctx) {
        super(ctx);
    }

    protected JSONObject getBody() throws JSONException {

        JSONObject body = null;

        // An id still at -9999999 counts as unset and gives a null body.
        if (this.photoId != -9999999) {
            body = new JSONObject();

            body.put("id", photoId);
        }

        return body;
    }

    @Override
    protected String getCmd() {
        return "deletephoto";
    }

    public void setPhotoId(final int id) {
        this.photoId = id;
    }

    /**
     * The same response object is reused on every call.
     */
    public BaseResp createResponse() {
        if (response == null)
            response = new DelPhotoResp();
        return response;
    }

    public String toString() {
        return "DelPhotoReq";
    }

}
