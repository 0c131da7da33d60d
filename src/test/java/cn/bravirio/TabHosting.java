package cn.bravirio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support, registered for every test in robolectric.properties: Robolectric's own tab shadows
 * host no tab activities and its getParent ignores the real parent; these let Android's own
 * TabActivity, TabHost and LocalActivityManager start MainAct's tab screens inside it.
 */
public final class TabHosting {
    @Implements(android.app.TabActivity.class)
    public static class Tabs extends ShadowActivityGroup {}

    @Implements(android.widget.TabHost.class)
    public static class Host extends ShadowViewGroup {}

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class Spec {}

    @Implements(Activity.class)
    public static class Parent extends ShadowActivity {
        @RealObject Activity real;

        @Implementation
        @Override
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
            return false;
        }
    }
}
