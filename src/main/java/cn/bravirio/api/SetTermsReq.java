package cn.bravirio.api;

import android.content.Context;

import cn.bravirio.data.SizeConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the public terms object under the setmyrequest command.
 */
public final class SetTermsReq extends ApiRequest {

    private SetTermsResp response = null;
    public SizeConfig terms;

    public SetTermsReq(Context ctx) {
        super(ctx);
        
        terms = new SizeConfig();
        
    }

    /**
     * Always returns a body, possibly an empty one. Terms left at -9999999 are skipped; the rest
     * are sent as they are, with no one-based shift.
     */
    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject body = new JSONObject();
        
        if (terms.location != -9999999)
            body.put("location", terms.location);
        if (terms.ageFrom != -9999999)
            body.put("agefrom", terms.ageFrom);
        if (terms.ageTo != -9999999)
            body.put("ageto", terms.ageTo);
        if (terms.heightFrom != -9999999)
            body.put("heightfrom", terms.heightFrom);
        if (terms.heightTo != -9999999)
            body.put("heightto", terms.heightTo);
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
