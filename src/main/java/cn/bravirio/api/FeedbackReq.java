/*
 * Builds the feedback request from text passed to setFeedback. getBody wraps it as a feedback key,
 * and createResponse lazily makes one FeedbackResp.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackReq extends ApiRequest {

    private FeedbackResp response = null;
    private String feedback = null;

    public FeedbackReq(Context ctx) {
        super(ctx);
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject body = null;
        // Null feedback gives a null body, but an empty string is still sent, since only null is
        // checked.
        if (this.feedback != null) {
            body = new JSONObject();
            body.put("feedback", this.feedback);
        }
        return body;
    }

    public void setFeedback(final String f) {
        this.feedback = f;
    }

    @Override
    protected String getCmd() {
        return "feedback";
    }

    /**
     * Built on first call and reused afterwards.
     */
    public BaseResp createResponse() {
        if (response == null) {
            response = new FeedbackResp();
        }
        return response;
    }

    public String toString() {
        return "FeedbackReq";
    }

}
