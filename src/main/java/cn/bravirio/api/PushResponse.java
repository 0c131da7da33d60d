/*
 * Converts the "items" array of a push answer into a list of PushInfo objects, one per array
 * entry, copying icon, description, link and type when present. The returned list is never null:
 * an error code, missing data or a missing array each give an empty list.
 */
package cn.bravirio.api;

import cn.bravirio.data.PushInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of PushReq
 * <p>
 * 服务器 <-- 请求推送信息
 *       --> 推送信息列表
 */
public final class PushResponse extends BaseResp {
    private JSONObject mData;

    @Override
    public JSONObject getData()
    {
        if(mData == null)
        {
            mData = super.getData();
        }
        return mData;
    }

    /**
     * The list is a raw type holding PushInfo entries; the initial capacity of 4 only sizes the
     * backing array, which grows as items are added.
     */
    public ArrayList getPushItems(){
        ArrayList pushItems = new ArrayList(4);
        if(getResultCode() == 201)//error happen
            return pushItems;
        JSONObject data = getData();
        if(data != null && data.has("items"))
        {
            try {
                JSONArray array = data.getJSONArray("items");
                // An empty array skips the loop and returns the empty list.
                if(array != null && array.length() != 0){
                    JSONObject pushObject;
                    PushInfo push;
                    for(int i = 0; i < array.length(); i++){
                        // An entry that is not an object throws here and ends the loop. For
                        // example, with three items where the second is a string, only the first
                        // PushInfo is returned.
                        pushObject = array.getJSONObject(i);
                        push = new PushInfo();
                        if(pushObject.has("icon")){
                            push.iconUrl = pushObject.getString("icon");
                        }
                        if(pushObject.has("desc")){
                            push.content = pushObject.getString("desc");
                        }
                        if(pushObject.has("link")){
                            push.apkUrl = pushObject.getString("link");
                        }
                        if(pushObject.has("type")){
                            push.type = pushObject.getInt("type");
                        }
                        pushItems.add(push);
                    }
                }
            } catch (JSONException e) {
                // items read so far are kept
            }
        }   /* end of 'data != null' */

        return pushItems;
    }

    @Override
    public String toString() {
        return "PushResp";
    }
}
