/*
 * Runs the activity's photo upload off the handler thread, then schedules an album reload 200 ms
 * later.
 */
package cn.bravirio.ui;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

final class AlbumLoadThread extends Thread {

    final MyAlbumAct activity;

    AlbumLoadThread(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final void run() {
        try {
            activity.uploadPhoto();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The reload is posted whether or not the upload threw.
        activity.handler.postDelayed(new AlbumLoadRefresher(this), 200L);
    }
}
