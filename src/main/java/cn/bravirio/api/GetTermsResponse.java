/*
 * Reads the terms returned for a GetTermsRequest into a new SizeConfig. It copies each of the
 * seven integer fields the server sent and leaves the rest at SizeConfig's defaults. The data
 * object from BaseResp is fetched once and cached in mData.
 */
package cn.bravirio.api;

import cn.bravirio.data.SizeConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of GetTermsReq
 * <p>
 * 服务器<--- 请求征婚条件
 *       ---> 征婚信息
 */
public final class GetTermsResponse extends BaseResp {
    private JSONObject mData;

    /**
     * Caches the first non-null result from the superclass; while the superclass returns null, it
     * is asked again on each call.
     */
    @Override
    public JSONObject getData()
    {
        if(mData == null)
        {
            mData = super.getData();
        }
        return mData;
    }

    public SizeConfig getTermsInfo(){
        final SizeConfig terms = new SizeConfig();
        // Result code 201 skips parsing, so the caller gets an unfilled SizeConfig, never null.
        if(getResultCode() != 201) {
            JSONObject data = getData();
            if (data != null) {
                // A value that is not an int makes getInt throw and stops the parse there. For
                // example, if "agefrom" is a non-numeric string, province stays set but ageMin and
                // every later field keep their defaults.
                try {
                    if(data.has("location"))
                    {
                        // The server key "location" fills province.
                        terms.province = data.getInt("location");
                    }
                    if(data.has("agefrom"))
                    {
                        terms.ageMin = data.getInt("agefrom");
                    }
                    if(data.has("ageto"))
                    {
                        terms.ageMax = data.getInt("ageto");
                    }
                    if(data.has("heightfrom"))
                    {
                        terms.heightMin = data.getInt("heightfrom");
                    }
                    if(data.has("heightto"))
                    {
                        terms.heightMax = data.getInt("heightto");
                    }
                    if(data.has("education"))
                    {
                        terms.education = data.getInt("education");
                    }
                    if(data.has("income"))
                    {
                        terms.income = data.getInt("income");
                    }
                } catch (JSONException e) {
                    // fields read so far are kept
                }
            }   /* end of 'data != null' */
        }
        return terms;
    }

    @Override
    public String toString() {
        return "GetTermsResp";
    }
}
