/*
 * Builds the signup request from device identifiers plus a sex and optional birthday set through
 * setProfile. getBody gathers the identifiers from AppUtils and returns a body only when sex is
 * valid, and createResponse gives a RegisterResp holding the new uid and province.
 */
package cn.bravirio.api;

import android.content.Context;
import android.text.TextUtils;

import cn.bravirio.client.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignUpReq extends ApiRequest {

    private RegisterResp response = null;
    private int sex = -9999999;
    private String birthday = null;
    /**
     * Kept so getBody can hand it to the AppUtils device lookups.
     */
    private Context context;

    public SignUpReq(final Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    protected JSONObject getBody() throws JSONException {

        final JSONObject body = new JSONObject();
        // The identifiers are collected afresh each time getBody runs.
        body.put("imei", AppUtils.getDeviceId(context));
        body.put("mac", AppUtils.getMacAddress(context));
        body.put("imsi", AppUtils.getSubscriberId(context));

        // Only sex 0 or 1 produces a body; otherwise null is returned and the identifiers gathered
        // above are dropped.
        if (sex == 1 || sex == 0) {

            body.put("sex", this.sex);
            if (this.birthday != null) {
                body.put("birthday", this.birthday);
            }

            return body;

        } else {
            return null;
        }
    }

    public void setProfile(final int sx, final String bd) {
        // Any sex other than 0 or 1 is stored as -9999999 and a null or empty birthday as null, so
        // getBody needs only simple checks.
        if (sx != 1 && sx != 0) {
            this.sex = -9999999;
        } else {
            this.sex = sx;
        }

        if (TextUtils.isEmpty(bd)) {
            this.birthday = null;
        } else {
            this.birthday = bd;
        }

    }

    protected String getCmd() {
        return "signup";
    }

    public BaseResp createResponse() {
        if (this.response == null) {
            this.response = new RegisterResp();
        }

        return this.response;
    }

    public String toString() {
        return "SignUpReq";
    }

}
