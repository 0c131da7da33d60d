/*
 * Turns the items array of a getluckymatch response into a list of BriefInfo records, one per
 * item. getMatches reads through the cached getData, copies each key an item has into the matching
 * BriefInfo field, and leaves absent keys at whatever BriefInfo sets by default. A result code of
 * 201, null data or a missing items key all give an empty list.
 */
package cn.bravirio.api;

import cn.bravirio.data.BriefInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetMatchResp extends BaseResp {

    private JSONObject cachedJson = null;
    @Override
    public final JSONObject getData() {
        if (cachedJson == null) {
            cachedJson = super.getData();
        }
        return cachedJson;
    }
    
    public final ArrayList<BriefInfo> getMatches() {
        // A new list is built on every call; 32 is only its starting capacity.
        ArrayList<BriefInfo> list = new ArrayList<BriefInfo>(32);
        if (getResultCode() != 201) {
            JSONObject data = getData();
            if (data != null && data.has("items")) {
                // A JSONException, for example an item that is not an object or a field of the
                // wrong type, ends the loop; items added before it stay, so the list can be
                // partial rather than empty.
                try {
                    JSONArray arr = data.getJSONArray("items");
                    if (arr != null && arr.length() != 0) {
                        JSONObject jsonItem;
                        BriefInfo match;
                        for (int i = 0; i < arr.length(); ++i) {
                            
                            jsonItem = arr.getJSONObject(i);
                            
                            match = new BriefInfo();
                            
                            if (jsonItem.has("uid")) {
                                match.uid = jsonItem.getInt("uid");
                            }
                            if (jsonItem.has("nickname")) {
                                match.nickname = jsonItem.getString("nickname");
                            }
                            if (jsonItem.has("age")) {
                                match.age = jsonItem.getInt("age");
                            }
                            if (jsonItem.has("height")) {
                                // The height key fills heightCm, and province and city fill the
                                // code fields.
                                match.heightCm = jsonItem.getInt("height");
                            }
                            if (jsonItem.has("avatar")) {
                                match.avatarUrl = jsonItem.getString("avatar");
                            }
                            if (jsonItem.has("sex")) {
                                match.sex = jsonItem.getInt("sex");
                            }
                            
                            if (jsonItem.has("province")) {
                                match.provinceCode = jsonItem.getInt("province");
                            }
                            if (jsonItem.has("city")) {
                                match.cityCode = jsonItem.getInt("city");
                            }

                            list.add(match);
                        }
                    }
                } catch (JSONException e) {
                }

            }
        }
        
        return list;
    }

    public String toString() {
        return "GetMatchResp";
    }
}
