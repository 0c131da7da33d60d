/*
 * Turns the cached response data into a list of ChatMessage objects, one per element of the
 * "items" array, copying id, content, date, sender and lock when each is present.
 */
package cn.bravirio.api;

import java.util.ArrayList;

import cn.bravirio.data.ChatMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MsgsResp extends BaseResp {
    private JSONObject cachedBody = null;

    /**
     * Caches the base class's data once it is non-null, so later calls reuse the same object.
     */
    public final JSONObject getData() {
        if (cachedBody == null) {
            cachedBody = super.getData();
        }
        return cachedBody;
    }

    public final ArrayList getMsgs() {
        final ArrayList msgs = new ArrayList(4);
        // Result code 201, missing data or a missing "items" key each give an empty list, never
        // null.
        if (getResultCode() == 201) return msgs;
        final JSONObject body = getData();
        if (body != null && body.has("items")) {
            // A JSONException ends parsing but keeps the messages already added, so if the third
            // item is malformed the first two still come back. An item missing a key keeps
            // ChatMessage's default for that field.
            try {
                final JSONArray items = body.getJSONArray("items");
                if (items != null && items.length() != 0) {
                    for (int i = 0; i < items.length(); i++) {
                        final JSONObject item = items.getJSONObject(i);
                        final ChatMessage msg = new ChatMessage();
                        if (item.has("id")) msg.id = item.getInt("id");
                        if (item.has("content")) msg.content = item.getString("content");
                        if (item.has("date")) msg.time = item.getString("date");
                        if (item.has("sender")) msg.direction = item.getInt("sender");
                        if (item.has("lock")) msg.locked = item.getInt("lock");
                        msgs.add(msg);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return msgs;
    }

    public final String toString() {
        return "GetMsgsResp";
    }
}
