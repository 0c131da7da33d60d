package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PhotoResp;
import cn.bravirio.api.RequestListener;

final class AlbumLoadCallback implements RequestListener {
    final OtherAlbumAct act;

    AlbumLoadCallback(final OtherAlbumAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        // Stores the photo list before posting setupGallery, so the gallery reads the new list.
        final PhotoResp resp = (PhotoResp) req.createResponse();
        act.photoList = resp.getPhotos();
        act.handler.post(new AlbumRefreshRunnable(this));
    }
}
