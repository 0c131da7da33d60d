/*
 * Converts the items array of a search response into BriefInfo entries, copying each key an item
 * has into its field, no into searchNo. getSearchResults goes through the cached getData and
 * rebuilds the list on each call. Education is shifted down by one on the way in. A result code of
 * 201, null data or no items key gives an empty list.
 */
package cn.bravirio.api;

import cn.bravirio.data.BriefInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResp extends BaseResp {

    private JSONObject cachedJson = null;

    @Override
    public final JSONObject getData() {
        if (this.cachedJson == null)
            this.cachedJson = super.getData();
        return this.cachedJson;
    }

    public final ArrayList<BriefInfo> getSearchResults() {
        // Fresh list per call; 8 is only the starting capacity.
        ArrayList<BriefInfo> list = new ArrayList<BriefInfo>(8);
        if (getResultCode() != 201) {
            JSONObject data = getData();
            if (data != null && data.has("items")) {
                // A JSONException on any item ends the loop, leaving the entries added so far, so
                // the result may be partial.
                try {
                    JSONArray arr = data.getJSONArray("items");
                    if (arr != null && arr.length() != 0) {
                        for (int i = 0; i < arr.length(); ++i) {
                            JSONObject item = arr.getJSONObject(i);
                            BriefInfo bi = new BriefInfo();
                            if (item.has("no")) {
                                bi.searchNo = item.getInt("no");
                            }
                            if (item.has("uid")) {
                                bi.uid = item.getInt("uid");
                            }
                            if (item.has("avatar")) {
                                bi.avatarUrl = item.getString("avatar");
                            }
                            if (item.has("nickname")) {
                                bi.nickname = item.getString("nickname");
                            }
                            if (item.has("age")) {
                                bi.age = item.getInt("age");
                            }
                            if (item.has("height")) {
                                bi.heightCm = item.getInt("height");
                            }
                            if (item.has("province")) {
                                bi.provinceCode = item.getInt("province");
                            }
                            if (item.has("city")) {
                                bi.cityCode = item.getInt("city");
                            }
                            if (item.has("education")) {
                                // Shifted down by one and clamped at zero: 1 becomes 0, 3 becomes
                                // 2, and 0 or a negative becomes 0; SetMyInfoReq adds one when
                                // sending.
                                bi.education = item.getInt("education") - 1;
                                if (bi.education < 0)
                                    bi.education = 0;
                            }
                            list.add(bi);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        return list;
    }

    public String toString() {
        return "SearchResp";
    }

}
