package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PhotoResp;
import cn.bravirio.api.RequestListener;

import java.util.ArrayList;

final class AlbumLoadCallback implements RequestListener {
    final OtherAlbumAct act;
    ArrayList photoList;

    AlbumLoadCallback(final OtherAlbumAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        // Keeps the photo list for the posted setupGallery, which hands it to the gallery.
        final PhotoResp resp = (PhotoResp) req.createResponse();
        photoList = resp.getPhotos();
        act.handler.post(new AlbumRefreshRunnable(this));
    }
}
