/*
 * Builds a list of PhotoInfo entries from the "items" array of the cached response data. "photo"
 * fills url and "id" fills photoId, while thumbnail and status keep their key names.
 */
package cn.bravirio.api;

import java.util.ArrayList;

import cn.bravirio.data.PhotoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoResp extends BaseResp {
    private JSONObject cachedBody = null;

    public final JSONObject getData() {
        if (cachedBody == null) {
            cachedBody = super.getData();
        }
        return cachedBody;
    }

    public final ArrayList getPhotos() {
        final ArrayList photos = new ArrayList(3);
        // Result code 201, null data or a missing "items" key all return the empty list, so
        // callers never see null.
        if (getResultCode() == 201) return photos;
        final JSONObject body = getData();
        if (body != null && body.has("items")) {
            // On a JSONException the loop stops and the photos gathered so far are returned; the
            // item being read at that moment is dropped.
            try {
                final JSONArray items = body.getJSONArray("items");
                if (items != null && items.length() != 0) {
                    for (int i = 0; i < items.length(); i++) {
                        final JSONObject item = items.getJSONObject(i);
                        final PhotoInfo photoInfo = new PhotoInfo();
                        if (item.has("thumbnail")) photoInfo.thumbnail = item.getString("thumbnail");
                        if (item.has("photo")) photoInfo.url = item.getString("photo");
                        if (item.has("status")) photoInfo.status = item.getInt("status");
                        if (item.has("id")) photoInfo.photoId = item.getInt("id");
                        photos.add(photoInfo);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return photos;
    }

    public final String toString() {
        return "GetPhotoResp";
    }
}
