package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PhotoResp;
import cn.bravirio.api.RequestListener;

final class AlbumListCallback implements RequestListener {

    final MyAlbumAct activity;

    AlbumListCallback(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        // Replaces the list wholesale. The title and gallery are then rebuilt through the handler.
        activity.photos = ((PhotoResp) request.createResponse()).getPhotos();
        activity.handler.post(new AlbumTitleUpdater(this));
    }
}
