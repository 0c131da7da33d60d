/*
 * Sends the "login" command with the user name and password given to setCredentials. Until both
 * are non-null, getBody returns null, so a request sent before then goes out with no "data" field.
 * The matching LoginResponse is created once and reused.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求，再次验证用户身份
 *
 **/
public final class LoginRequest extends ApiRequest {
    private String username;
    private String password;
    private LoginResponse response;

    public LoginRequest(Context context){
        super(context);
        username = null;
        password = null;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // If either value is null, both are left out of the body; an empty string still counts as
        // set.
        if (username != null && password != null) {
            JSONObject rawBody = new JSONObject();
            rawBody.put("username", username);
            rawBody.put("password", password);
            return rawBody;
        }
        return null;
    }

    public void setCredentials(String username, String password)
    {
        this.username = username;
        this.password = password;
    }

    @Override
    protected String getCmd() {
        return "login";
    }

    @Override
    public BaseResp createResponse() {
        if (response == null) {
            response = new LoginResponse();
        }
        return response;
    }

    @Override
    public String toString() {
        return "LoginReq";
    }
}
