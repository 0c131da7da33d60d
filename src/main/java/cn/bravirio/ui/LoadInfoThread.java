/*
 * Background thread that uploads the avatar and then loads the profile on MyInfoAct.
 */
package cn.bravirio.ui;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

final class LoadInfoThread extends Thread {
    final MyInfoAct act;

    LoadInfoThread(final MyInfoAct myInfoAct) {
        act = myInfoAct;
    }

    @Override
    public final void run() {
        // If the upload throws either of the two caught I/O exceptions, it is only printed, and
        // loadProfile still runs afterwards.
        try {
            act.uploadAvatar();
        } catch (final ClientProtocolException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        act.loadProfile();
    }
}
