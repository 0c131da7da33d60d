/*
 * Fetches upgrade information. load cancels any earlier request and sends a new one, whose
 * RequestCallback fills versionName, fileSize, updateInfo and downloadUrl here.
 */
package cn.bravirio.client;

import android.content.Context;
import android.os.Handler;

import cn.bravirio.api.GetUpgradeInfoRequest;

public final class ProfileLoader {
    Context context;
    /**
     * This handler binds to the constructing thread's Looper, so the loader must be built on such
     * a thread; download starts are posted here.
     */
    Handler mainHandler = new Handler();
    private GetUpgradeInfoRequest apiClient;
    ResultListener resultListener;
    String versionName;
    String fileSize;
    String updateInfo;
    String downloadUrl;

    public ProfileLoader(final Context context, final ResultListener listener) {
        this.context = context;
        resultListener = listener;
    }

    public final void load() {
        if (apiClient != null) apiClient.cancel();
        apiClient = new GetUpgradeInfoRequest(context);
        apiClient.setListener(new RequestCallback(this));
        apiClient.send();
    }
}
