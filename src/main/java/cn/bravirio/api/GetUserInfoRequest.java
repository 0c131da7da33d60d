/*
 * Asks for one user's full record with the "getuserinfo" command. The body always carries a uid.
 * It defaults to the logged-in user's uid, read from AppPrefs at construction, and setUid can
 * replace it before send.
 */
package cn.bravirio.api;

import android.content.Context;

import cn.bravirio.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息请求
 * return the user's all info, including password
 * input: uid, the current user's by default
 **/
public final class GetUserInfoRequest extends ApiRequest {
    private GetUserInfoResponse response;
    private int uid;

    public GetUserInfoRequest(Context context){
        super(context);
        // Reading the uid here needs AppPrefs to be initialised, which the ApiRequest constructor
        // does before this line runs.
        uid = AppPrefs.getInstance().uid;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject rawBody = new JSONObject();
        rawBody.put("uid", uid);
        return rawBody;
    }

    public void setUid(int tid)
    {
        uid = tid;
    }
    
    @Override
    protected String getCmd() {
        return "getuserinfo";
    }

    @Override
    public BaseResp createResponse() {
        if (response == null) {
            response = new GetUserInfoResponse();
        }
        return response;
    }

    @Override
    public String toString() {
        return "GetUserInfoReq";
    }
}
