/*
 * Pulls the user id out of a login answer. getUid falls back to -9999999 when the result code is
 * 201, the data is missing, or "uid" is absent or not an int, so callers compare the result
 * against that marker.
 */
package cn.bravirio.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of LoginRequest
 * <p>
 * 服务器 <-- 请求登录
 *       --> 用户id
 */
public final class LoginResponse extends BaseResp {
    private JSONObject mData;

    @Override
    public JSONObject getData()
    {
        if(mData == null)
        {
            mData = super.getData();
        }
        return mData;
    }

    public int getUid(){
        int userid = -9999999;
        if(getResultCode() == 201)//error happen
            return userid;
        JSONObject data = getData();
        if(data != null)
        {
            try {
                if(data.has("uid"))
                {
                    userid = data.getInt("uid");
                }
            } catch (JSONException e) {
                // leave the value unset
            }
        }   /* end of 'data != null' */

        return userid;
    }

    @Override
    public String toString() {
        return "LoginResp";
    }
}
