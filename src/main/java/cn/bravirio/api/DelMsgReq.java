/*
 * Builds the deletemsg request, whose body can carry a user id, a message id or both. The setters
 * record the ids, getBody adds only the ones changed from -9999999, and createResponse returns one
 * DelMsgResp per request object.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelMsgReq extends ApiRequest {

    private DelMsgResp response = null;
    /**
     * -9999999 marks an id as unset, so getBody leaves it out.
     */
    private int uid = -9999999;
    private int msgId = -9999999;

    public DelMsgReq(Context ctx) {
        super(ctx);
    }

    protected JSONObject getBody() throws JSONException {

        JSONObject body = null;

        // With neither id set the body is null, not an empty object.
        if (this.msgId != -9999999 || this.uid != -9999999) {
            body = new JSONObject();

            if (uid != -9999999) {
                body.put("uid", this.uid);
            }
            if (msgId != -9999999) {
                body.put("id", this.msgId);
            }
        }

        return body;
    }

    @Override
    protected String getCmd() {
        return "deletemsg";
    }

    public void setMsgId(final int id) {
        this.msgId = id;
    }

    public void setUid(final int uid) {
        this.uid = uid;
    }

    /**
     * Created on first call; later calls return the same instance.
     */
    public BaseResp createResponse() {
        if (response == null)
            response = new DelMsgResp();
        return response;
    }

    public String toString() {
        return "DelMsgReq";
    }

}
