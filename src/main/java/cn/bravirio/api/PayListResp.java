/*
 * Converts the "items" array of the cached response data into PayInfo records. It returns an empty
 * list for result code 201 or when the data or the "items" key is absent.
 */
package cn.bravirio.api;

import java.util.ArrayList;

import cn.bravirio.data.PayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayListResp extends BaseResp {
    private JSONObject cachedBody = null;

    public final JSONObject getData() {
        // The base data is fetched once and cached; while it is null, the base call is repeated.
        if (cachedBody == null) cachedBody = super.getData();
        return cachedBody;
    }

    public final ArrayList getPayLists() {
        final ArrayList payLists = new ArrayList(4);
        if (getResultCode() == 201) return payLists;
        final JSONObject body = getData();
        if (body != null && body.has("items")) {
            // A JSONException stops the loop, but the list built so far is still returned, without
            // the item that was being parsed.
            try {
                final JSONArray items = body.getJSONArray("items");
                if (items != null && items.length() != 0) {
                    for (int i = 0; i < items.length(); i++) {
                        // Each field is copied only when its key exists, so absent keys leave
                        // PayInfo's defaults in place.
                        final JSONObject item = items.getJSONObject(i);
                        final PayInfo payInfo = new PayInfo();
                        if (item.has("orderno")) payInfo.orderNo = item.getString("orderno");
                        if (item.has("amt")) payInfo.amount = item.getInt("amt");
                        if (item.has("applytime")) payInfo.applyTime = item.getString("applytime");
                        if (item.has("productname")) {
                            payInfo.productName = item.getString("productname");
                        }
                        if (item.has("productinfo")) {
                            payInfo.productInfo = item.getString("productinfo");
                        }
                        if (item.has("comment")) payInfo.comment = item.getString("comment");
                        // The stored status is one less than the value received, so a "status" of
                        // 1 becomes 0.
                        if (item.has("status")) payInfo.status = item.getInt("status") - 1;
                        payLists.add(payInfo);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return payLists;
    }

    public final String toString() {
        return "GetPayListResp";
    }
}
