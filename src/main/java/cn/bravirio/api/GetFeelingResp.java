/*
 * Reads the feeling text and status number from the data object BaseResp parsed. A result code of
 * 201 makes both getters return their defaults without touching data.
 */
package cn.bravirio.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetFeelingResp extends BaseResp {

    private JSONObject cachedJson = null;
    @Override
    public final JSONObject getData() {
        if (cachedJson == null) {
            cachedJson = super.getData();
        }
        return cachedJson;
    }
    
    public final String getFeeling() {
        String feeling = null;
        // Code 201 gives an empty string, while a missing feeling key gives null, so callers can
        // tell the two apart.
        if (getResultCode() == 201) {
            feeling = "";
        } else {
            JSONObject data = getData();
            if (data != null && data.has("feeling")) {
                try {
                    feeling = data.getString("feeling");
                } catch (JSONException e) {
                }
            }
        }
        return feeling;
    }
    
    public final int getStatus() {
        // Returned unchanged when the code is 201, data lacks status, or status is not an int.
        int status = -9999999;
        
        if (getResultCode() != 201) {
            JSONObject data = getData();
            if (data != null && data.has("status")) {
                try {
                    status = data.getInt("status");
                } catch (JSONException e) {
                }
            }
        }
        
        return status;
    }
    
    public String toString() {
        return "GetFeelingResp";
    }
}
