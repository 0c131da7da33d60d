/*
 * Handles the reply to a photo delete: a 200 result code schedules an album reload, while other
 * codes and onFinish do nothing.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.DelPhotoResp;
import cn.bravirio.api.RequestListener;

final class AlbumResponseCallback implements RequestListener {

    final MyAlbumAct activity;

    AlbumResponseCallback(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        // Any code other than 200 leaves the shown album unchanged.
        if (200 == ((DelPhotoResp) request.createResponse()).getResultCode()) {
            activity.handler.post(new AlbumRefreshTask(this));
        }
    }
}
