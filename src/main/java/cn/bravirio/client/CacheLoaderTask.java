/*
 * Background task that passes the loader's context and downloadUrl to AppUtils.downloadUpgradeApk
 * off the calling thread, and returns no result.
 */
package cn.bravirio.client;

import android.os.AsyncTask;

final class CacheLoaderTask extends AsyncTask {
    final ProfileLoader loader;

    CacheLoaderTask(ProfileLoader loader) {
        this.loader = loader;
    }

    protected final Object doInBackground(Object[] params) {
        AppUtils.downloadUpgradeApk(loader.context, loader.downloadUrl);
        return null;
    }
}
