/*
 * Parses a getmsglist response into BriefInfo entries, one per element of the data object's items
 * array. getMessages reads data through the cached getData, copies each present key into its field
 * and returns the list. A result code of 201, null data or no items key gives an empty list.
 */
package cn.bravirio.api;

import cn.bravirio.data.BriefInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetMsgBoxResp extends BaseResp {

    private JSONObject cachedJson = null;

    @Override
    public final JSONObject getData() {
        if (cachedJson == null) {
            cachedJson = super.getData();
        }
        return cachedJson;
    }

    public final ArrayList<BriefInfo> getMessages() {
        // Each call parses again into a fresh list.
        ArrayList<BriefInfo> list = new ArrayList<BriefInfo>(8);
        if (getResultCode() != 201) {
            JSONObject data = getData();
            if (data != null && data.has("items")) {
                // A JSONException on any item stops parsing there and keeps the entries already
                // added, so one bad item truncates the list.
                try {
                    JSONArray arr = data.getJSONArray("items");
                    if (arr != null && arr.length() != 0) {
                        JSONObject jsonItem;
                        BriefInfo match;

                        for (int i = 0; i < arr.length(); ++i) {

                            jsonItem = arr.getJSONObject(i);

                            match = new BriefInfo();

                            if (jsonItem.has("unread")) {
                                match.unread = jsonItem.getInt("unread");
                            }

                            if (jsonItem.has("uid")) {
                                match.uid = jsonItem.getInt("uid");
                            }
                            if (jsonItem.has("nickname")) {
                                match.nickname = jsonItem.getString("nickname");
                            }
                            if (jsonItem.has("age")) {
                                match.age = jsonItem.getInt("age");
                            }
                            if (jsonItem.has("province")) {
                                match.provinceCode = jsonItem.getInt("province");
                            }

                            if (jsonItem.has("avatar")) {
                                match.avatarUrl = jsonItem.getString("avatar");
                            }

                            if (jsonItem.has("date")) {
                                // Stored as the raw string from the server, with no date parsing.
                                match.date = jsonItem.getString("date");
                            }
                            if (jsonItem.has("membership")) {
                                match.membership = jsonItem.getInt("membership");
                            }
                            if (jsonItem.has("height")) {
                                // No city key is read here, so cityCode stays as BriefInfo sets
                                // it.
                                match.heightCm = jsonItem.getInt("height");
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
        return "GetMsgBoxResp";
    }
}
