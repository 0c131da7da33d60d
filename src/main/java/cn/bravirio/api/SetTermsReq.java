/*
 * Builds the setmyrequest request from a public SizeConfig holding location, age, height,
 * education and income criteria. getBody sends each one that is not -9999999, and createResponse
 * returns one cached SetTermsResp.
 */
package cn.bravirio.api;

import android.content.Context;

import cn.bravirio.data.SizeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetTermsReq extends ApiRequest {

    private SetTermsResp response = null;
    public SizeConfig terms;

    public SetTermsReq(Context ctx) {
        super(ctx);
        
        // A fresh SizeConfig per request; callers set its fields before sending.
        terms = new SizeConfig();
        
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // Always an object, empty when no criterion is set.
        JSONObject body = new JSONObject();
        
        // province goes out as location, and the bounds as agefrom, ageto, heightfrom and
        // heightto.
        if (terms.province != -9999999)
            body.put("location", terms.province);
        if (terms.ageMin != -9999999)
            body.put("agefrom", terms.ageMin);
        if (terms.ageMax != -9999999)
            body.put("ageto", terms.ageMax);
        if (terms.heightMin != -9999999)
            body.put("heightfrom", terms.heightMin);
        if (terms.heightMax != -9999999)
            body.put("heightto", terms.heightMax);
        // Unlike SetMyInfoReq, education and income are sent without the one-up shift.
        if (terms.education != -9999999)
            body.put("education", terms.education);
        if (terms.income != -9999999)
            body.put("income", terms.income);
        
        return body;
    }

    @Override
    protected String getCmd() {
        return "setmyrequest";
    }

    public BaseResp createResponse() {
        if (response == null)
            response = new SetTermsResp();
        return response;
    }

    public String toString() {
        return "SetTermsReq";
    }

}
