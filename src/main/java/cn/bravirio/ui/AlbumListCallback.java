package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PhotoResp;
import cn.bravirio.api.RequestListener;

import java.util.ArrayList;

final class AlbumListCallback implements RequestListener {

    final MyAlbumAct activity;
    ArrayList photos;

    AlbumListCallback(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        // Replaces the list wholesale through the handler, which then rebuilds the title and gallery.
        photos = ((PhotoResp) request.createResponse()).getPhotos();
        activity.handler.post(new AlbumTitleUpdater(this));
    }
}
