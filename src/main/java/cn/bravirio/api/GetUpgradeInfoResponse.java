/*
 * Exposes the upgrade answer as four string getters: version name, download url, file size and
 * update text. Each getter checks the result code on its own and reads the cached data object. It
 * returns null when the code is 201, the data is missing, the key is absent, or the value cannot
 * be read as a string.
 */
package cn.bravirio.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of GetUpgradeInfoReq
 * <p>
 * 服务器 <-- 请求版本升级信息
 *       --> 升级信息
 */
public final class GetUpgradeInfoResponse extends BaseResp {
    private JSONObject mData;

    /**
     * Caches the superclass data after the first non-null result, so the four getters share one
     * object.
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

    public String getVersionName(){
        String version = null;
        // 201 is the only code treated as an error here; any other code goes on to read the data.
        if(getResultCode() == 201)//error happen
            return version;
        JSONObject data = getData();
        if(data != null)
        {
            try {
                if(data.has("vername"))
                {
                    version = data.getString("vername");
                }
            } catch (JSONException e) {
                // leave the value unset
            }
        }   /* end of 'data != null' */

        return version;
    }

    public String getUrl(){
        String url = null;
        if(getResultCode() == 201)//error happen
            return url;
        JSONObject data = getData();
        if(data != null)
        {
            try {
                if(data.has("url"))
                {
                    url = data.getString("url");
                }
            } catch (JSONException e) {
                // leave the value unset
            }
        }   /* end of 'data != null' */

        return url;
    }

    /**
     * getString also accepts a numeric JSON value and returns its text form, so a size sent as a
     * number still comes back as a string.
     */
    public String getFileSize(){
        String fileSize = null;
        if(getResultCode() == 201)//error happen
            return fileSize;
        JSONObject data = getData();
        if(data != null)
        {
            try {
                if(data.has("filesize"))
                {
                    fileSize = data.getString("filesize");
                }
            } catch (JSONException e) {
                // leave the value unset
            }
        }   /* end of 'data != null' */

        return fileSize;
    }

    /**
     * Follows the same steps as the other getters, for the "updateinfo" key.
     */
    public String getUpdateInfo(){
        String info = null;
        if(getResultCode() == 201)//error happen
            return info;
        JSONObject data = getData();
        if(data != null)
        {
            try {
                if(data.has("updateinfo"))
                {
                    info = data.getString("updateinfo");
                }
            } catch (JSONException e) {
                // leave the value unset
            }
        }   /* end of 'data != null' */

        return info;
    }

    @Override
    public String toString() {
        return "GetUpgradeInfoResp";
    }
}
