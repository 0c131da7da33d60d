/*
 * Stand-in for the Umeng analytics SDK (not served by any registry here): a no-op with only the
 * members this app calls. It records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
