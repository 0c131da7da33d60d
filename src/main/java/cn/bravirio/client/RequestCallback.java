/*
 * Receives the upgrade-info request's outcome for a ProfileLoader. onFinish reports null to its
 * listener. onResult copies the response fields into the loader and reports the version name;
 * then, if a download URL came back, it posts a DownloadStarter to the loader's main handler.
 */
package cn.bravirio.client;

import android.text.TextUtils;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetUpgradeInfoResponse;
import cn.bravirio.api.RequestListener;

final class RequestCallback implements RequestListener {
    final ProfileLoader owner;

    RequestCallback(ProfileLoader loader) {
        owner = loader;
    }

    public final void onFinish() {
        if (owner.resultListener != null) owner.resultListener.onResult(null);
    }

    public final void onResult(ApiRequest request) {
        GetUpgradeInfoResponse response = (GetUpgradeInfoResponse) request.createResponse();
        owner.versionName = response.getVersionName();
        owner.downloadUrl = response.getUrl();
        owner.fileSize = response.getFileSize();
        owner.updateInfo = response.getUpdateInfo();
        if (owner.resultListener != null) {
            owner.resultListener.onResult(owner.versionName);
        }
        if (!TextUtils.isEmpty(owner.downloadUrl)) {
            owner.mainHandler.post(new DownloadStarter(this));
        }
    }
}
