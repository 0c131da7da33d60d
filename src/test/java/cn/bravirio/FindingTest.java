/*
 * Checks the app's finding screens against the stub server: the recommend grid, the search tab
 * with its filter dialog and paging, a member's profile page with album and buttons, and the
 * avatar loader on a connection that breaks off. Each test signs in through launchMain, drives
 * views by clicks and spinner selections, and waits with waitFor, since lists and images fill in
 * from background requests. Rows are found by their tag, which holds the member id. Stub state
 * such as a member's terms or match offset is changed or read directly to set up a case or to
 * confirm what the app asked for.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bravirio.client.DownloadItem;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.data.BriefInfo;
import cn.bravirio.stub.StubServer;
import cn.bravirio.ui.ChatAct;
import cn.bravirio.ui.MainAct;
import cn.bravirio.ui.OtherAlbumAct;
import cn.bravirio.ui.OtherInfoAct;
import cn.bravirio.ui.RecommendAct;
import cn.bravirio.ui.SearchAct;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 9-11. */
public class FindingTest extends AppTest {
    /** Taps tab idx of MainAct and gives the activity it shows. */
    private static Activity tab(MainAct main, int idx) {
        // Clicking the tab's own view switches the TabHost as a user's tap would;
        // LocalActivityManager then reports the embedded activity now shown.
        main.getTabHost().getTabWidget().getChildTabViewAt(idx).performClick();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    private static String text(Object a, int id) {
        // Activity and View both have findViewById but share no type for it, hence the two casts.
        View v = a instanceof Activity ? ((Activity) a).findViewById(id) : ((View) a).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The image shows a downloaded stub image (8 by 8) in place of the default one (48 by 48). */
    private static boolean shown(View image) {
        // Fails with a ClassCastException if the ImageView holds anything other than a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth() == 8;
    }

    private static Spinner spin(Dialog d, int id) { return d.findViewById(id); }

    /** The list's footer button, last in the list. */
    private static View footer(ListView list) {
        // The view is built afresh from the adapter rather than taken from the list's children, so
        // it exists even when the list has laid out no child for that position.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static String ageOf(String birthday) {
        // Whole years from the birthday to today, with the suffix the app shows; a birthday one
        // day short of 30 years ago still gives 29岁.
        return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁";
    }

    @Test
    public void recommendShowsMatchesThreeToARowWithAvatarsAndOpensMember() {
        MainAct main = launchMain(10300009, 1);
        RecommendAct rec = (RecommendAct) main.getLocalActivityManager().getCurrentActivity();
        ListView list = rec.findViewById(R.id.recommend_lv_list);
        // The row lookup sits in the same wait, so the list checks below never run on an empty
        // grid.
        waitFor(() -> text(rec, R.id.rec_tv_count).equals("发现8个缘分") && list.findViewWithTag(10300001) != null);
        // Each list row is a group of three grid cells.
        assertEquals(3, ((ViewGroup) list.getChildAt(0)).getChildCount());
        assertEquals("北京市", text(list.findViewWithTag(10300001), R.id.grid_item_text));
        // The avatar arrives after the row, so it needs its own wait; shown means the 8-pixel stub
        // image replaced the default.
        waitFor(() -> shown(list.findViewWithTag(10300001).findViewById(R.id.grid_item_icon)));
        assertFalse(shown(list.findViewWithTag(10300004).findViewById(R.id.grid_item_icon))); // no avatar: default stays

        rec.findViewById(R.id.rec_btn_find).performClick();
        waitFor(() -> list.findViewWithTag(10300001) != null);
        // The stub keeps how far into its match list this viewer has been served in a private
        // field, read here by reflection.
        int offset = ReflectionHelpers.getField(server.user(10300009), "matchOffset");
        assertTrue(offset > 0); // flush asked for fresh ones
        footer(list).performClick(); // more, without flush
        waitFor(() -> list.findViewWithTag(10300001) != null);
        // The cast fixes the generic return of getField, so assertEquals compares the two numbers;
        // an unchanged offset shows that loading more did not move it.
        assertEquals(offset, (int) ReflectionHelpers.getField(server.user(10300009), "matchOffset"));

        // Tapping the grid cell opens the profile page, whose title waits on its own answer.
        list.findViewWithTag(10300005).performClick();
        OtherInfoAct info = next(OtherInfoAct.class);
        waitFor(() -> text(info, R.id.tv_title).equals("晶晶"));
    }

    @Test
    public void searchFilterShowsSummaryAndResultsKeptAcrossTabsAndOpensMember() {
        MainAct main = launchMain(10300009, 1);
        SearchAct search = (SearchAct) tab(main, 2);
        ListView list = search.findViewById(R.id.search_listview);
        waitFor(() -> list.findViewWithTag(10300002) != null);
        // The filter summary before any change.
        assertEquals("北京市16-50岁 140-200cm ", text(search, R.id.search_tv_filter));

        search.findViewById(R.id.search_btn_setfilter).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Lets 500 ms of queued work run before the spinners are read or set.
        idleFor(500);
        assertEquals("北京", spin(d, R.id.filter_sp_province).getSelectedItem());
        // The age spinners start at 16, so index 25 - 16 = 9 selects 25 and index 19 selects 35,
        // as the summary below shows.
        spin(d, R.id.filter_sp_age_min).setSelection(25 - 16);
        spin(d, R.id.filter_sp_age_max).setSelection(35 - 16);
        // Index 3 of the height list gives the lower bound 155 in the summary; index 3 of
        // education appears there as the bare 3 at the end.
        spin(d, R.id.filter_sp_height_min).setSelection(3);
        spin(d, R.id.filter_sp_edu).setSelection(3);
        idleFor(10);
        d.findViewById(R.id.filter_btn_save).performClick();
        // The summary changes as soon as Save is clicked, before any results arrive.
        assertEquals("北京市25-35岁 155-200cm 3 ", text(search, R.id.search_tv_filter));
        // Waits for the new result set, in which 10300002 is gone and 10300001 remains.
        waitFor(() -> list.findViewWithTag(10300002) == null && list.findViewWithTag(10300001) != null);
        View row = list.findViewWithTag(10300001); // 小雨 (大专, 158cm) is left out
        // All five fields are joined into one string, so a single assertion reports them together.
        assertEquals("丽娜 " + ageOf("1992-03-15") + " 163cm 北京市 本科", text(row, R.id.follow_tv_name) + " "
                + text(row, R.id.follow_tv_age) + " " + text(row, R.id.follow_tv_height) + " "
                + text(row, R.id.follow_tv_city) + " " + text(row, R.id.follow_tv_edu));

        tab(main, 1);
        // Leaving the tab and coming back gives the same SearchAct object, whose filter is still
        // the saved one.
        assertSame(search, tab(main, 2));
        assertEquals("北京市25-35岁 155-200cm 3 ", text(search, R.id.search_tv_filter));
        search.findViewById(R.id.search_btn_setfilter).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        idleFor(500);
        // Reopened, the dialog preselects the saved values; the education spinner shows the label
        // for level 3.
        assertEquals("25-35 155-200 本科及以上", spin(again, R.id.filter_sp_age_min).getSelectedItem() + "-"
                + spin(again, R.id.filter_sp_age_max).getSelectedItem() + " " + spin(again, R.id.filter_sp_height_min)
                .getSelectedItem() + "-" + spin(again, R.id.filter_sp_height_max).getSelectedItem() + " "
                + spin(again, R.id.filter_sp_edu).getSelectedItem());
        again.findViewById(R.id.filter_btn_cancel).performClick();

        // Results are still listed after the cancelled dialog.
        waitFor(() -> list.findViewWithTag(10300001) != null);
        View found = list.findViewWithTag(10300001);
        // performItemClick goes through the list's item listener, unlike the direct clicks on grid
        // cells in the recommend test.
        list.performItemClick(found, list.getPositionForView(found), 0);
        OtherInfoAct info = next(OtherInfoAct.class);
        // Opened from search, the profile page hides its next button.
        assertEquals(View.GONE, info.findViewById(R.id.otherinfo_btn_next).getVisibility());
        // The profile intent carries the listed members as a BriefInfo list; get() throws if
        // 10300001 is not in it.
        BriefInfo lina = info.getIntent().<BriefInfo>getParcelableArrayListExtra("list").stream()
                .filter(b -> b.uid == 10300001).findFirst().get();
        assertEquals(3, lina.education); // 本科, the member handed on as the row shows her
    }

    @Test
    public void avatarCutOffMidwayLeavesNoFileAndIsFetchedAgain() throws Exception {
        // Port 0 lets the system pick a free port; the host comes from the stub.address property,
        // else loopback.
        HttpServer cut = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 0), 0);
        cut.createContext("/", ex -> { // the connection drops after the first bytes
            // A length of 0 sends the body chunked, so the client cannot tell from the headers how
            // long the file should be.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[10]);
            ex.getResponseBody().flush();
            // Throwing from the handler ends the exchange after ten bytes.
            throw new IOException("dropped");
        });
        cut.start();
        LinkedBlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
        // The callback puts each outcome on the queue so the test thread can block on it.
        FileDownloader loader = new FileDownloader(AppConfig.externalPath, (tag, ok) -> results.add(ok));
        DownloadItem item = new DownloadItem();
        item.url = "http://" + cut.getAddress().getHostString() + ":" + cut.getAddress().getPort() + "/cut.png";
        try {
            // Run twice: a second request for the same item must reach the server again and fail
            // again, rather than find a partial file.
            for (int k = 0; k < 2; k++) {
                loader.enqueue(item);
                // poll waits up to 15 seconds; the broken download must report false.
                assertFalse(results.poll(15, TimeUnit.SECONDS));
                assertFalse(new File(AppConfig.externalPath, "cut.png").exists());
            }
        } finally {
            // Stopped at once, even when an assertion fails.
            cut.stop(0);
        }
    }

    @Test
    public void searchInAProvinceNamesTheProvinceAndEachMembersCity() {
        SearchAct search = (SearchAct) tab(launchMain(10300009, 1), 2);
        ListView list = search.findViewById(R.id.search_listview);
        waitFor(() -> list.findViewWithTag(10300002) != null);
        search.findViewById(R.id.search_btn_setfilter).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        idleFor(500);
        spin(d, R.id.filter_sp_province).setSelection(18); // 广东
        d.findViewById(R.id.filter_btn_save).performClick();
        // The province name now leads the summary; the age part still starts at 16.
        assertTrue(text(search, R.id.search_tv_filter).startsWith("广东省16-"));
        waitFor(() -> list.findViewWithTag(10300004) != null && list.findViewWithTag(10300005) != null);
        // Each member shows her own city, not the province chosen.
        assertEquals("广州市", text(list.findViewWithTag(10300004), R.id.follow_tv_city));
        assertEquals("深圳市", text(list.findViewWithTag(10300005), R.id.follow_tv_city));
    }

    @Test
    public void searchMorePagesFromLastNumberAndEmptySearchSaysSo() throws Exception {
        for (int k = 0; k < 30; k++) { // 30 more women in Beijing: 32 found, 30 a page
            HttpURLConnection c = (HttpURLConnection) new URL(LoveApp.API_URL).openConnection();
            c.setDoOutput(true);
            // Each signup goes through the stub's own API with sex 0, and its answer is read so
            // each one completes before the next.
            c.getOutputStream().write("{\"cmd\":\"signup\",\"head\":{},\"data\":{\"sex\":0}}".getBytes());
            c.getInputStream().readAllBytes();
        }
        SearchAct search = (SearchAct) tab(launchMain(10300009, 1), 2);
        ListView list = search.findViewById(R.id.search_listview);
        // 30 rows plus the footer item.
        waitFor(() -> list.getAdapter().getCount() == 30 + 1);
        footer(list).performClick(); // "查看更多"
        // The second page holds the remaining 2 members plus the footer, 10300129 among them.
        waitFor(() -> list.getAdapter().getCount() == 2 + 1 && list.findViewWithTag(10300129) != null);

        search.findViewById(R.id.search_btn_setfilter).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        idleFor(500);
        spin(d, R.id.filter_sp_province).setSelection(1); // 天津: nobody
        d.findViewById(R.id.filter_btn_save).performClick();
        // Only the footer is left.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_tv_empty).getVisibility());
        assertTrue(text(search, R.id.search_tv_empty).startsWith("没有搜到符合条件的人"));
    }

    @Test
    public void otherInfoShowsMemberPhotosTermsAndItsButtonsWork() {
        // Terms are set on the stub member before the app loads her profile, so the page shows
        // them.
        server.user(10300001).terms.putAll(Map.of("agefrom", 30, "ageto", 40, "education", 3, "location", 510000));
        MainAct main = launchMain(10300009, 1);
        ListView list = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.recommend_lv_list);
        waitFor(() -> list.findViewWithTag(10300001) != null);
        list.findViewWithTag(10300001).performClick();
        OtherInfoAct info = next(OtherInfoAct.class);
        ViewGroup photos = info.findViewById(R.id.otherinfo_box_photos);
        // Waits for the terms text, both photo views, the second photo and the avatar, since each
        // arrives on its own.
        waitFor(() -> text(info, R.id.otherinfo_tv_terms).length() > 0 && photos.getChildCount() == 2
                && shown(photos.getChildAt(1)) && shown(info.findViewById(R.id.otherinfo_iv_avatar)));
        assertEquals("丽娜", text(info, R.id.tv_title));
        assertEquals(ageOf("1992-03-15") + "  163厘米  北京市", text(info, R.id.otherinfo_tv_base));
        assertTrue(text(info, R.id.otherinfo_tv_detail).startsWith("学历：本科\n"));
        assertEquals("喜欢旅行和读书，希望遇到一个踏实的人。", text(info, R.id.otherinfo_tv_feeling));
        // (?s) lets .* run across the line breaks between the terms.
        assertTrue(text(info, R.id.otherinfo_tv_terms).matches("(?s)年龄：30-40岁.*学历：本科及以上.*"));
        assertTrue(text(info, R.id.otherinfo_tv_terms).contains("地区：四川省"));

        photos.getChildAt(1).performClick();
        OtherAlbumAct album = next(OtherAlbumAct.class);
        // Compared by identity: the wait ends once the album holds a list other than the one the
        // profile page has.
        waitFor(() -> ReflectionHelpers.getField(album, "photoList") != ReflectionHelpers.getField(info, "photos"));
        // 2/2 because the second photo was tapped.
        assertEquals("2/2", text(album, R.id.otheralbum_tv_title));
        album.findViewById(R.id.btn_right).performClick();
        waitFor(() -> "已经向丽娜索取更多照片,请耐心等待回复".equals(ShadowToast.getTextOfLatestToast()));
        // The request for more photos is the stub's newest message, of type 3.
        StubServer.Msg ask = server.messages().get(server.messages().size() - 1);
        // Sender, receiver, type and text are checked in one string.
        assertEquals("10300009>10300001 3 再多上传点照片吧", ask.from + ">" + ask.to + " " + ask.type + " " + ask.content);

        info.findViewById(R.id.otherinfo_btn_chat).performClick();
        // The chat button starts ChatAct directly, with the member id in the uid extra.
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatAct.class.getName() + " 10300001", chat.getComponent().getClassName() + " "
                + chat.getIntExtra("uid", 0));
        info.findViewById(R.id.otherinfo_btn_next).performClick();
        // The next button loads another matching member into the same page.
        waitFor(() -> text(info, R.id.tv_title).equals("小雨"));
    }

    @Test
    public void noMatchLeftSaysSoInProfileAndGrid() {
        MainAct main = launchMain(10300009, 1);
        RecommendAct rec = (RecommendAct) main.getLocalActivityManager().getCurrentActivity();
        ListView list = rec.findViewById(R.id.recommend_lv_list);
        waitFor(() -> list.findViewWithTag(10300001) != null);
        list.findViewWithTag(10300001).performClick();
        OtherInfoAct info = next(OtherInfoAct.class);
        // Changed on the stub after the profile opened, so only the next request sees the new
        // terms.
        server.user(10300009).terms.put("location", 120000); // 天津: no woman there
        info.findViewById(R.id.otherinfo_btn_next).performClick();
        waitFor(() -> "没有更多的符合条件的会员".equals(ShadowToast.getTextOfLatestToast()));
        // The page keeps the member it already had.
        assertEquals("丽娜", text(info, R.id.tv_title));

        rec.findViewById(R.id.rec_btn_find).performClick();
        // Asking again with the same terms gives zero matches and shows the empty text.
        waitFor(() -> text(rec, R.id.rec_tv_count).equals("发现0个缘分"));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.recommend_tv_empty).getVisibility());
    }
}
