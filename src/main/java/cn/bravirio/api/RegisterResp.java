/*
 * Reads the uid and province from the data object of the signup response; SignUpReq creates it as
 * its response.
 */
package cn.bravirio.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterResp extends BaseResp {

    private JSONObject cachedJson = null;

    @Override
    public final JSONObject getData() {
        // Caches the first non-null data object and exposes it publicly.
        if (this.cachedJson == null)
            this.cachedJson = super.getData();
        return this.cachedJson;
    }

    public final int getUid() {
        // Returned when the code is 201, data lacks uid, or the value is not an int; getProvince
        // follows the same rule.
        int uid = -9999999;
        if (getResultCode() != 201) {
            JSONObject data = getData();

            if (data != null && data.has("uid")) {
                try {
                    uid = data.getInt("uid");
                } catch (JSONException e) {
                }
            }
        }

        return uid;
    }

    public final int getProvince() {
        int province = -9999999;
        if (getResultCode() != 201) {
            JSONObject data = getData();
            if (data != null && data.has("province")) {
                try {
                    province = data.getInt("province");
                } catch (JSONException e) {
                }
            }
        }

        return province;
    }

    public String toString() {
        return "RegesterResp";
    }
}
