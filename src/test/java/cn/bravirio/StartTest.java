package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.bravirio.ui.BookAct;
import cn.bravirio.ui.CoverAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    @Test
    public void coverReadsManifestAndOpensBookAfterDelay() {
        CoverAct cover = Robolectric.buildActivity(CoverAct.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LoveApp);
        assertEquals("1001", AppConfig.channel);
        assertEquals("2", AppConfig.cloudProtocolVersion);
        assertEquals("10", AppConfig.versionCode);
        assertEquals(View.GONE, cover.findViewById(R.id.cover_fl_err).getVisibility());
        idleFor(1500);
        next(BookAct.class);
    }
}
