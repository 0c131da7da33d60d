/*
 * Builds the sendmsg request from a target uid, message text and type set together through
 * setMessage; getBody sends all three or nothing.
 */
package cn.bravirio.api;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMsgReq extends ApiRequest {

    private SendMsgResp response = null;
    private int uid = -9999999;
    private String content = null;
    /**
     * -9999999 marks uid and type as unset.
     */
    private int type = -9999999;

    public SendMsgReq(final Context ctx) {
        super(ctx);
    }

    protected JSONObject getBody() throws JSONException {

        JSONObject body = null;

        // All three are required: a uid or type still at -9999999, or null or empty content, gives
        // a null body.
        if (this.uid != -9999999 && !TextUtils.isEmpty(this.content)
                && this.type != -9999999) {
            body = new JSONObject();
            body.put("uid", this.uid);
            body.put("content", this.content);
            body.put("type", this.type);
        }
        return body;
    }

    /**
     * Replaces all three fields at once; passing -9999999 or empty content makes getBody return
     * null.
     */
    public void setMessage(final int uid, final String content,
            final int msgType) {
        this.uid = uid;
        this.content = content;
        this.type = msgType;
    }

    @Override
    protected String getCmd() {
        return "sendmsg";
    }

    @Override
    public BaseResp createResponse() {
        if (this.response == null)
            this.response = new SendMsgResp();
        return this.response;
    }

    public String toString() {
        return "SendMsgReq";
    }

}
