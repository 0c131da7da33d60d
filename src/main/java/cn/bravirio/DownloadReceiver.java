/*
 * Handles DownloadManager completion broadcasts by matching the finished download id against the
 * ad and upgrade ids stored in AppPrefs. Both groups are reloaded from preferences first, because
 * another component may have saved the ids after AppPrefs was initialised. When an id matches and
 * the named file exists in the app's external Downloads folder, the receiver opens the package
 * installer for that file.
 */
package cn.bravirio;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class DownloadReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        {
            if (AppPrefs.getInstance() == null)
            {
                AppPrefs.init(context);
            }
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.loadAdApk();

            // -1 is both the default for a missing extra and AppPrefs' "no download" value. The id
            // != -1 check stops a missing extra from matching an empty slot.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (id != -1 && id == prefs.adapkid)
            {
                // Only the file name is stored in AppPrefs, so the download must have been saved
                // in this app-specific Downloads folder under adapkname.
                String destDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                if (!TextUtils.isEmpty(destDir) && !TextUtils.isEmpty(prefs.adapkname))
                {
                    // Adds a trailing slash so that a folder ending in "Download" joined with
                    // "x.apk" becomes ".../Download/x.apk".
                    if (!destDir.endsWith("/"))
                    {
                        destDir += "/";
                    }
                    File apk = new File(destDir + prefs.adapkname);
                    if (apk.exists())
                    {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is needed because the activity is started from a receiver
                        // context rather than from an activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String path = destDir + prefs.adapkname;
                        install.setDataAndType(Uri.fromFile(new File(path)),
                                "application/vnd.android.package-archive");
                        context.startActivity(install);
                    }
                }
            }
            else
            {
                // The upgrade group is reloaded only on this branch, that is, when the id did not
                // match the ad download.
                prefs.loadUpgradeInfo();
                if (id != -1 && id == prefs.upgradeapkid)
                {
                    String destDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    if (!TextUtils.isEmpty(destDir) && !TextUtils.isEmpty(prefs.upgradeapkname))
                    {
                        if (!destDir.endsWith("/"))
                        {
                            destDir += "/";
                        }
                        File apk = new File(destDir + prefs.upgradeapkname);
                        // When the upgrade file is missing the receiver returns without opening
                        // anything.
                        if (!apk.exists())
                        {
                            return;
                        }
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String path = destDir + prefs.upgradeapkname;
                        install.setDataAndType(Uri.fromFile(new File(path)),
                                "application/vnd.android.package-archive");
                        context.startActivity(install);
                    }
                }
            }
        }

    }

}
