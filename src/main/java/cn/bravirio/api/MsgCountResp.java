/*
 * Reads two counters from the response data, which getData fetches from the base class once and
 * then caches.
 */
package cn.bravirio.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class MsgCountResp extends BaseResp {
    private JSONObject cachedBody = null;

    public final JSONObject getData() {
        if (cachedBody == null) {
            cachedBody = super.getData();
        }
        return cachedBody;
    }

    /**
     * Result code 201 yields 0, while a missing body, a missing "msgcount" key or a value getInt
     * cannot read yields -9999999; negative counts clamp to 0, so -3 becomes 0.
     */
    public final int getMsgCount() {
        if (getResultCode() == 201) return 0;
        final JSONObject body = getData();
        if (body == null || !body.has("msgcount")) return -9999999;
        try {
            return Math.max(0, body.getInt("msgcount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -9999999;
    }

    /**
     * Follows the same rules as getMsgCount but reads "sysmsgcount".
     */
    public final int getSysMsgCount() {
        if (getResultCode() == 201) return 0;
        final JSONObject body = getData();
        if (body == null || !body.has("sysmsgcount")) return -9999999;
        try {
            return Math.max(0, body.getInt("sysmsgcount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -9999999;
    }

    public String toString() {
        return "GetMsgCntResp";
    }
}
