/*
 * Builds the "getrequest" command. The body carries a uid only after setUid has been called;
 * otherwise getBody returns null and ApiRequest leaves the "data" field out. The response object
 * is created once and reused across sends.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取征婚条件设置请求，诸如省份 年龄 等等
 * the uid is optional; without it the request has no body
 **/
public final class GetTermsRequest extends ApiRequest {
    /**
     * -9999999 marks that no uid has been set.
     */
    private int uid;
    private GetTermsResponse response;

    public GetTermsRequest(Context context){
        super(context);
        uid = -9999999;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject br = null;

        // A uid set explicitly to -9999999 is treated the same as one that was never set.
        if (uid != -9999999)
        {
            br = new JSONObject();
            br.put("uid", uid);
        }

        return br;
    }
    
    public void setUid(int uid)
    {
        this.uid = uid;
    }

    @Override
    protected String getCmd() {
        return "getrequest";
    }

    @Override
    public BaseResp createResponse() {
        if (response == null) {
            response = new GetTermsResponse();
        }
        return response;
    }

    @Override
    public String toString() {
        return "GetTermsReq";
    }
}
