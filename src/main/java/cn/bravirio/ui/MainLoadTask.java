package cn.bravirio.ui;

import android.os.AsyncTask;

/**
 * Runs MainAct.clearCacheDir on the AsyncTask worker thread. It produces no result for
 * onPostExecute.
 */
final class MainLoadTask extends AsyncTask {

    final MainAct activity;

    MainLoadTask(MainAct me) {
        activity = me;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        MainAct.clearCacheDir();
        return null;
    }
}
