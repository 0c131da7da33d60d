/*
 * Builds the "searchlove" command from the public LayoutConfig condition, which callers fill in
 * before send. getBody always returns a body with all ten keys, substituting a fixed default for
 * each condition still at -9999999.
 */
package cn.bravirio.api;

import android.content.Context;

import cn.bravirio.data.LayoutConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索符合条件的用户请求
 */
public final class SearchRequest extends ApiRequest {
    private SearchResp response;
    /**
     * Public so callers can set the search fields directly; it is read again each time send
     * rebuilds the request.
     */
    public LayoutConfig condition;

    public SearchRequest(Context context){
        super(context);
        condition = new LayoutConfig();
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // Never null, so the "data" field is always present.
        JSONObject br = new JSONObject();

        // unset conditions (-9999999) are sent with default values
        if(condition.provinceCode != -9999999)
        {
            br.put("province", condition.provinceCode);
        }else{
            br.put("province", 0);
        }

        if(condition.ageMin != -9999999)
        {
            br.put("agefrom", condition.ageMin);
        }else{
            // An unset age range defaults to 16 through 50.
            br.put("agefrom", 16);
        }
        if(condition.ageMax != -9999999)
        {
            br.put("ageto", condition.ageMax);
        }else{
            br.put("ageto", 50);
        }

        if(condition.heightMin != -9999999)
        {
            br.put("heightfrom", condition.heightMin);
        }else{
            // An unset height range defaults to 140 through 200.
            br.put("heightfrom", 140);
        }
        
        if(condition.heightMax != -9999999)
        {
            br.put("heightto", condition.heightMax);
        }
        else{
            br.put("heightto", 200);
        }
        
        if(condition.education != -9999999){
            br.put("education", condition.education);
        }else{
            br.put("education", 0);
        }

        if(condition.income != -9999999){
            br.put("income", condition.income);
        }else{
            br.put("income", 0);
        }

        if(condition.marriage != -9999999) {
            br.put("marriage", condition.marriage);
        }else{
            br.put("marriage", 0);
        }
        if(condition.fromNo != -9999999) {
            br.put("fromno", condition.fromNo);
        }else{
            // An unset start number defaults to 0.
            br.put("fromno", 0);
        }
        if(condition.count != -9999999){
            br.put("count", condition.count);
        }else{
            // The default count goes in as the string "30", while a set count goes in as a number,
            // so the JSON type of this key depends on which branch runs.
            br.put("count", "30");
        }

        return br;
    }
    
    @Override
    protected String getCmd() {
        return "searchlove";
    }

    @Override
    public BaseResp createResponse() {
        if (response == null) {
            response = new SearchResp();
        }
        return response;
    }

    @Override
    public String toString() {
        return "SearchReq";
    }
}
