/*
 * Stores the photo list from a request result on OtherInfoAct and posts OtherInfoRunnable so
 * showPhotos runs on the handler's thread.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PhotoResp;
import cn.bravirio.api.RequestListener;

final class OtherInfoCallback implements RequestListener {
    final OtherInfoAct act;

    OtherInfoCallback(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final PhotoResp resp = (PhotoResp) req.createResponse();
        // Set before posting, so the runnable sees this result's photos.
        act.photos = resp.getPhotos();
        act.handler.post(new OtherInfoRunnable(this));
    }
}
