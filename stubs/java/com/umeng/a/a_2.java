/*
 * Stand-in for the Umeng analytics SDK's session and event calls (not served by any registry
 * here): a no-op with only the members this app calls. It records and sends nothing.
 */
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public final class a_2 {
    /** session pause */
    public static void a(Context context) {
    }

    /** session resume */
    public static void b(Context context) {
    }

    /** error reporting start */
    public static void c(Context context) {
    }

    /** event */
    public static void a(Context context, String event) {
    }

    /** event with attributes */
    public static void a(Context context, String event, Map<String, String> attributes) {
    }
}
