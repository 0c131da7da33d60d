/*
 * Request listener for MainAct whose onResult and onFinish both do nothing, so the request's reply
 * is dropped.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

final class MainEmptyCallback implements RequestListener {
    final MainAct activity;

    MainEmptyCallback(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
    }
}
