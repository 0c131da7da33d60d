/*
 * Turns the "getuserinfo" answer into a UserInfo, key by key, and stores the result in the public
 * userInfo field as well as returning it. Most integer option codes from the server are shifted
 * down by one when stored. Height, weight, location codes, smoke, drink and membership are copied
 * unchanged. A result code of 201 or missing data yields null. A value of the wrong type stops
 * parsing partway and returns the partly filled object.
 */
package cn.bravirio.api;

import cn.bravirio.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of GetUserInfoRequest
 * <p>
 * 服务器 <-- 请求用户所有信息
 *       --> 该用户所有信息
 */
public final class GetUserInfoResponse extends BaseResp {
    private JSONObject mData;
    /**
     * Holds the object built by the latest getUserInfo call that found data; a 201 code or null
     * data leaves it untouched.
     */
    public UserInfo userInfo;

    @Override
    public JSONObject getData()
    {
        if(mData == null)
        {
            mData = super.getData();
        }
        return mData;
    }

    /**
     * Builds a new UserInfo on every call rather than reusing the previous one.
     */
    public UserInfo getUserInfo(){
        if(getResultCode() == 201)//error happen
            return null;
        JSONObject data = getData();
        if(data != null)
        {
            try {
                if(data.has("sex"))
                {
                    // The sex value is passed to the constructor; without it, -9999999 is passed
                    // as the unset marker.
                    userInfo = new UserInfo(data.getInt("sex"));
                    userInfo.sex = data.getInt("sex");
                } else {
                    userInfo = new UserInfo(-9999999);
                }

                if(data.has("username")) {
                    userInfo.username = data.getString("username");
                }

                // Cleared explicitly, so a missing "password" key leaves null whatever the
                // constructor set.
                userInfo.password = null;
                if(data.has("password")) {
                    userInfo.password = data.getString("password");
                }

                if(data.has("nickname"))
                {
                    userInfo.nickname = data.getString("nickname");
                }
                if(data.has("avatar"))
                {
                    userInfo.avatar = data.getString("avatar");
                }
                if(data.has("newavatar"))
                {
                    userInfo.newAvatar = data.getString("newavatar");
                }
                if(data.has("birthday"))
                {
                    userInfo.birthday = data.getString("birthday");
                }
                if(data.has("height"))
                {
                    userInfo.height = data.getInt("height");
                }
                // the server's option values start at 1, they are stored starting at 0
                if(data.has("education"))
                {
                    // For example, a server "education" of 3 is stored as 2, and 1 becomes 0.
                    userInfo.education = data.getInt("education") - 1;
                }

                if(data.has("province"))
                {
                    userInfo.province = data.getInt("province");
                }
                if(data.has("city"))
                {
                    userInfo.city = data.getInt("city");
                }

                if(data.has("weight"))
                {
                    userInfo.weight = data.getInt("weight");
                }

                if(data.has("bloodtype"))
                {
                    // The same shift by one applies to blood type and to the integer fields below
                    // it through "withparent". The string fields "interest", "style" and "mobile"
                    // are not shifted.
                    userInfo.blood = data.getInt("bloodtype") - 1;
                }
                if(data.has("income"))
                {
                    userInfo.income = data.getInt("income") - 1;
                }
                if(data.has("job"))
                {
                    userInfo.career = data.getInt("job") - 1;
                }
                if(data.has("house"))
                {
                    userInfo.house = data.getInt("house") - 1;
                }
                if(data.has("child"))
                {
                    userInfo.wantChild = data.getInt("child") - 1;
                }
                if(data.has("marriage"))
                {
                    userInfo.marriage = data.getInt("marriage") - 1;
                }
                if(data.has("interest"))
                {
                    userInfo.hobby = data.getString("interest");
                }
                if(data.has("style"))
                {
                    userInfo.mold = data.getString("style");
                }

                if(data.has("charmparts"))
                {
                    userInfo.part = data.getInt("charmparts") - 1;
                }
                if(data.has("mobile"))
                {
                    userInfo.mobile = data.getString("mobile");
                }
                if(data.has("remotelove"))
                {
                    userInfo.remote = data.getInt("remotelove") - 1;
                }
                if(data.has("lovertype"))
                {
                    userInfo.loverType = data.getInt("lovertype") - 1;
                }

                if(data.has("cohabit"))
                {
                    userInfo.cohabit = data.getInt("cohabit") - 1;
                }
                if(data.has("sexfirst"))
                {
                    userInfo.sexFirst = data.getInt("sexfirst") - 1;
                }
                if(data.has("withparent"))
                {
                    userInfo.withParent = data.getInt("withparent") - 1;
                }

                if(data.has("smoke"))
                {
                    // Unlike the option fields above, smoke and drink are stored exactly as
                    // received.
                    userInfo.smoke = data.getInt("smoke");
                }
                if(data.has("drink"))
                {
                    userInfo.drink = data.getInt("drink");
                }

                if(data.has("feeling"))
                {
                    userInfo.feeling = data.getString("feeling");
                }

                if(data.has("lat"))
                {
                    // getInt drops any fractional part, so a latitude of 31.23 is stored as 31.
                    userInfo.latitude = data.getInt("lat");
                }
                if(data.has("lng"))
                {
                    userInfo.longitude = data.getInt("lng");
                }

                if(data.has("regtime"))
                {
                    userInfo.regTime = data.getString("regtime");
                }
                if(data.has("lastlogin"))
                {
                    userInfo.lastLogin = data.getString("lastlogin");
                }
                if(data.has("membership"))
                {
                    userInfo.membership = data.getInt("membership");
                }
                if(data.has("deadline"))
                {
                    // The server key "deadline" fills membershipExpire.
                    userInfo.membershipExpire = data.getString("deadline");
                }

            } catch (JSONException e) {
                // fields read so far are kept
            }
            // Reached after a full parse or an interrupted one; after an interruption, the fields
            // set before the failing key stay filled.
            return userInfo;
        }   /* end of 'data != null' */

        return null;
    }

    @Override
    public String toString() {
        return "GetUserInfoResp";
    }
}
