/*
 * Looks up the device's own line-one phone number through Android's telephony system service.
 */
package cn.bravirio.client;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class PhoneUtils {
    public static String getPhoneNumber(final Context context) {
        // The result can be null when no number is available.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }
}
