package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

final class AlbumUploadCallback implements RequestListener {
    final OtherAlbumAct act;
    final String note;

    AlbumUploadCallback(final OtherAlbumAct act, final String note) {
        this.act = act;
        this.note = note;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        // Only a result code other than 201 posts the note; a 201 result shows nothing.
        if (req.createResponse().getResultCode() != 201) {
            act.handler.post(new AlbumErrorRunnable(this));
        }
    }
}
