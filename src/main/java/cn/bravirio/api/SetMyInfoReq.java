/*
 * Builds the setmyinfo request from a public UserInfo that callers fill in before sending. The
 * constructor seeds it with sex from AppPrefs and copies uid and province from there too. getBody
 * then writes every field that differs from its unset marker, -9999999 for numbers and null for
 * strings, into the JSON body. Many choice fields go out shifted up by one, and several keys are
 * renamed on the way.
 */
package cn.bravirio.api;

import android.content.Context;

import cn.bravirio.AppPrefs;
import cn.bravirio.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetMyInfoReq extends ApiRequest {

    private SetMyInfoResp response = null;
    /**
     * Public so callers set fields directly; fields left at their unset markers are left out of
     * the body.
     */
    public UserInfo info;
    

    public SetMyInfoReq(Context ctx) {
        super(ctx);
        
        info = new UserInfo(AppPrefs.getInstance().sex);
        // uid and province are int copies taken at construction, so later changes in AppPrefs do
        // not reach this request.
        info.uid = AppPrefs.getInstance().uid;
        info.province = AppPrefs.getInstance().province;
    }

    @Override
    protected JSONObject getBody() throws JSONException {

        // Never null; with nothing set it is an empty object.
        JSONObject body = new JSONObject();
        if (info.username != null)
            body.put("username", info.username);
        if (info.sex != -9999999)
            body.put("sex", info.sex);
        if (info.nickname != null)
            body.put("nickname", info.nickname);
        if (info.birthday != null)
            body.put("birthday", info.birthday);
        if (info.height != -9999999)
            body.put("height", info.height);
        // Sent plus one: an education of 0 goes out as 1 and 2 as 3. The same shift applies to
        // every field below that adds 1, while sex, height, province, city, weight, smoke and
        // drink go out unchanged.
        if (info.education != -9999999)
            body.put("education", info.education + 1);
        if (info.province != -9999999)
            body.put("province", info.province);
        if (info.city != -9999999)
            body.put("city", info.city);
        if (info.weight != -9999999)
            body.put("weight", info.weight);
        // blood goes out as bloodtype, career as job, hobby as interest, mold as style and part as
        // charmparts.
        if (info.blood != -9999999)
            body.put("bloodtype", info.blood + 1);
        if (info.income != -9999999)
            body.put("income", info.income + 1);
        if (info.career != -9999999)
            body.put("job", info.career + 1);
        if (info.house != -9999999)
            body.put("house", info.house + 1);
        if (info.wantChild != -9999999)
            body.put("child", info.wantChild + 1);
        if (info.marriage != -9999999)
            body.put("marriage", info.marriage + 1);
        if (info.hobby != null)
            body.put("interest", info.hobby);
        if (info.mold != null)
            body.put("style", info.mold);
        if (info.part != -9999999)
            body.put("charmparts", info.part + 1);
        if (info.mobile != null)
            body.put("mobile", info.mobile);
        if (info.remote != -9999999)
            body.put("remotelove", info.remote + 1);
        if (info.loverType != -9999999)
            body.put("lovertype", info.loverType + 1);
        if (info.cohabit != -9999999)
            body.put("cohabit", info.cohabit + 1);
        if (info.sexFirst != -9999999)
            body.put("sexfirst", info.sexFirst + 1);
        if (info.withParent != -9999999)
            body.put("withparent", info.withParent + 1);
        if (info.smoke != -9999999)
            body.put("smoke", info.smoke);
        if (info.drink != -9999999)
            body.put("drink", info.drink);
        
        // latitude and longitude are floats compared with -9999999f and sent as lat and lng.
        if (info.latitude != -9999999f)
            body.put("lat", info.latitude);
        if (info.longitude != -9999999f)
            body.put("lng", info.longitude);
        
        if (info.username != null)
            body.put("username", info.username);
        // These string fields are sent as they are whenever non-null.
        if (info.regTime != null)
            body.put("regtime", info.regTime);
        if (info.lastLogin != null)
            body.put("lastlogin", info.lastLogin);
        if (info.password != null)
            body.put("password", info.password);
        if (info.ip != null)
            body.put("ip", info.ip);

        return body;
    }
    
    @Override
    protected String getCmd() {
        return "setmyinfo";
    }

    public BaseResp createResponse() {
        if (response == null)
            response = new SetMyInfoResp();
        return response;
    }

    public String toString() {
        return "SetMyInfoReq";
    }

}
