/*
 * Drives the app's screens under Robolectric, with a dictionary service started before each test
 * and stopped after it. It checks each user task end to end: tabs, the radical grid and its pinned
 * titles, pinyin and character searches with their failure screens, conversion and clipboard
 * actions, the mine tab, saved words and the adapter's index map. Replies arrive on other threads,
 * so waitFor polls a condition while idling the main looper. breakService and replyAlways change
 * what answers requests, to reach the failure and malformed-reply paths.
 */
package com.ta.ranguangzhou.dictionaryzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ta.mylibrary.AboutActivity;
import com.ta.mylibrary.FeedbackActivity;
import com.ta.ranguangzhou.dictionaryzi.bao.NoticeDetailActivity;
import com.ta.ranguangzhou.dictionaryzi.fragment.ConvertFragment;
import com.ta.ranguangzhou.dictionaryzi.fragment.CustomerFragment;
import com.ta.ranguangzhou.dictionaryzi.fragment.MineFragment;
import com.ta.ranguangzhou.dictionaryzi.fragment.ShowFragment;
import com.ta.ranguangzhou.dictionaryzi.model.WordResult;
import com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader.PinnedHeaderItemDecoration;
import com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.PatrolGroupAdapter;
import com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.expand.ExpandGroupItemEntity;

import com.sun.net.httpserver.HttpServer;

import dictservice.DictionaryService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs, each from MainActivity (or from SearchActivity as the radicals tab starts it),
 * with the dictionary service stand-in; then the rules that they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryziJobsTest {
    private DictionaryService service;

    @Before
    public void startService() throws Exception {
        // The app's requests reach this service through the proxy setting, which breakService and
        // replyAlways rely on.
        service = DictionaryService.startAsProxy();
    }

    @After
    public void stopService() {
        if (service != null) {
            service.stop();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds in all. Each round idles the main
        // looper so that posted Handler messages and fragment transactions run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Requests then fail: nothing listens where the proxy setting points. */
    private void breakService() {
        // Stopped but not replaced, so requests get a connection error and the app takes its error
        // path.
        service.stop();
        service = null;
    }

    /** A service that answers every request with this body and status 200, reached as the proxy. */
    private static HttpServer replyAlways(String body) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the body's UTF-8 byte count, which differs from its character count
            // for Chinese text.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Changing the proxy port sends the app's next requests to this server, whatever their
        // path.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough to hold every row. */
    private static RecyclerView laidOut(RecyclerView list, int height) {
        // The width is fixed at 480. The height decides how many rows get laid out as children:
        // 20000 holds the whole radical grid, 400 only its first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /**
     * Returns the first added fragment of that type, or null when none has been added.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static MainActivity main() {
        // setup runs the activity through create, start, resume and visible, so the tab
        // transaction in onCreate is done.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SearchActivity search(Intent intent) {
        // Fails here if the intent targets another screen, before an activity is built from it.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static SearchActivity search(String idiom) {
        // Only the idiom extra is set, so bushou defaults to false and the text goes through the
        // pinyin or character check.
        return search(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("idiom", idiom));
    }

    private static RecyclerView resultList(SearchActivity activity) throws InterruptedException {
        // The list exists only once the search fragment's view has been added. It is ready when
        // its adapter holds at least one item.
        waitFor(() -> activity.findViewById(R.id.search_history) != null
                && ((RecyclerView) activity.findViewById(R.id.search_history)).getAdapter().getItemCount() > 0);
        // 2000 px high, so every result row becomes a child that can be read or tapped.
        return laidOut(activity.findViewById(R.id.search_history), 2000);
    }

    @Test
    public void startShowsTheRadicalsTabAndTabsSwitch() {
        MainActivity main = main();
        RadioGroup tabs = main.findViewById(R.id.tabs);
        Class<?>[] order = {CustomerFragment.class, ConvertFragment.class, MineFragment.class};
        // Ends on the first tab again, so switching back from the last tab is checked too.
        int[] buttons = {R.id.tab_customer, R.id.tab_convert, R.id.tab_mine, R.id.tab_customer};
        for (int button : buttons) {
            tabs.check(button);
            shadowOf(Looper.getMainLooper()).idle();
            // The button's index in the RadioGroup is the tab expected on screen, matching the
            // fragment array order.
            int shown = tabs.indexOfChild(main.findViewById(button));
            for (int i = 0; i < order.length; i++) {
                // Only the fragment at that index is visible. The other two are hidden.
                assertEquals(i != shown, fragment(main, order[i].asSubclass(Fragment.class)).isHidden());
            }
        }
        assertTrue(fragment(main, CustomerFragment.class).getView().isShown());
    }

    @Test
    public void radicalsAreGroupedByStrokesAndTappingOneListsItsCharacters() throws Exception {
        MainActivity main = main();
        // 20000 px lays out every row, so the loop sees all titles and radicals.
        RecyclerView grid = laidOut(main.findViewById(R.id.example_rv), 20000);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        List<String> titles = new ArrayList<>();
        View radical = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            int position = grid.getChildAdapterPosition(row);
            boolean title = grid.getAdapter().getItemViewType(position) == 0;
            // Titles span all three columns and radicals one, so each stroke group starts on its
            // own row.
            assertEquals(title ? 3 : 1, layout.getSpanSizeLookup().getSpanSize(position));
            if (title) {
                titles.add(((TextView) row).getText().toString());
            } else if (((TextView) row).getText().toString().equals("口")) {
                radical = row;
            }
        }
        // Groups run from 1 to 9 strokes, with a last 10+ group.
        assertEquals(Arrays.asList("1画", "2画", "3画", "4画", "5画", "6画", "7画", "8画", "9画", "10+画"), titles);
        // 213 radicals plus 10 titles, which means every group starts expanded.
        assertEquals(213 + 10, grid.getAdapter().getItemCount());

        radical.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Tapping a radical starts the search with bushou set, which sends the text straight to
        // the radical query.
        assertTrue(intent.getBooleanExtra("bushou", false));
        RecyclerView list = resultList(search(intent));
        // The radical 口 lists 8 characters. Each row shows the character and its pinyin separated
        // by two spaces.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("口  kǒu", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void radicalTitlesStayPinnedAndTheNextOnePushesThemUp() {
        MainActivity main = main();
        RecyclerView grid = laidOut(main.findViewById(R.id.example_rv), 400);
        PinnedHeaderItemDecoration pinned = (PinnedHeaderItemDecoration) grid.getItemDecorationAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
        int title = grid.getChildAt(0).getHeight();
        int row = grid.getChildAt(1).getHeight();
        // The first group is a title plus two rows of radicals, so the next title starts at title
        // + 2 rows. Scrolling 10 px less leaves it 10 px below the top. The pinned first title is
        // then pushed up by title - 10.
        grid.scrollBy(0, title + 2 * row - 10);
        grid.draw(canvas);
        assertEquals(0, pinned.getPinnedHeaderPosition());
        assertEquals(-(title - 10), pinned.getPinnedHeaderRect().top);
        // Three more rows carry the title at position 6 past the top, so it becomes the pinned one
        // and sits unshifted at 0.
        grid.scrollBy(0, 3 * row);
        grid.draw(canvas);
        assertEquals(6, pinned.getPinnedHeaderPosition());
        assertEquals(0, pinned.getPinnedHeaderRect().top);
    }

    @Test
    public void searchBoxOnTheRadicalsTabOpensTheSearch() {
        MainActivity main = main();
        SearchView box = main.findViewById(R.id.search_view);
        for (String query : new String[]{"ma", "好"}) {
            // Both a pinyin query and a character query are passed on unchanged as the idiom
            // extra.
            box.setQuery(query, true);
            assertEquals(query, shadowOf(main).getNextStartedActivity().getStringExtra("idiom"));
        }
    }

    @Test
    public void pinyinListsItsCharactersAndATapShowsOneById() throws Exception {
        // Letters only, so the pinyin query runs and a list comes back.
        SearchActivity activity = search("ma");
        RecyclerView list = resultList(activity);
        // The reply for ma lists 7 characters. Tapping the third row shows 妈's details.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("吗  ma", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(2).performClick();
        // scrollView2 becomes visible once the detail fragment is shown.
        waitFor(() -> activity.findViewById(R.id.scrollView2) != null && activity.findViewById(R.id.scrollView2).isShown());
        assertEquals("妈", text(activity, R.id.word_name));
        // trim ignores whitespace around the labelled stroke order.
        assertEquals("笔顺： 乛 丿 一 乛 乛 一", text(activity, R.id.word_bisun).trim());
    }

    @Test
    public void characterShowsItsDetailsAtOnce() throws Exception {
        // onQueryTextSubmit trims the spaces, so this still counts as a character query and shows
        // details directly, with no list.
        SearchActivity activity = search(" 好 ");
        waitFor(() -> activity.findViewById(R.id.scrollView2) != null && activity.findViewById(R.id.scrollView2).isShown());
        assertEquals("hǎo", text(activity, R.id.word_pinyin));
        assertEquals("笔画： 6画", text(activity, R.id.word_bihua));
        assertEquals("部首： 女", text(activity, R.id.word_bushou));
        assertEquals("五笔： VBG", text(activity, R.id.word_wubi));
        assertEquals("优点多的；使人满意的。", text(activity, R.id.word_jies));
        // The detailed explanation is laid out as a bracketed heading, the reading line and
        // numbered meanings, each indented with a tab.
        assertEquals("〖好〗\n\t好 hǎo\n\n【释义】\n\t1. 优点多的；使人满意的。\n\t2. 友爱，和睦。\n", text(activity, R.id.textview));
    }

    @Test
    public void searchRejectsOtherTextAndReportsNotFoundAndFailure() throws Exception {
        // Mixed text and digits both fail the classification. A toast shows, no request is sent,
        // and neither the error view nor the detail view is added.
        for (String idiom : new String[]{"好ma", "12"}) {
            SearchActivity activity = search(idiom);
            assertEquals("请输入拼音或者汉字", ShadowToast.getTextOfLatestToast());
            // Idling lets any posted transaction run before the test checks that nothing was
            // added.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.findViewById(R.id.error_text));
            assertNull(activity.findViewById(R.id.word_name));
        }
        // A character the service has no entry for ends on the not-found message, not the failure
        // one.
        SearchActivity unknown = search("龙");
        waitFor(() -> unknown.findViewById(R.id.error_text) != null);
        assertEquals("未找到相关汉字！", text(unknown, R.id.error_text));

        // With nothing listening, the request errors. The failure path shows the prefix with no
        // body appended, and onFinish hides the progress bar.
        breakService();
        SearchActivity failed = search("ma");
        waitFor(() -> failed.findViewById(R.id.error_text) != null);
        assertEquals("搜索失败 ", text(failed, R.id.error_text));
        assertFalse(failed.findViewById(R.id.progress_bar).isShown());

        // The Up button finishes the activity.
        shadowOf(failed).clickMenuItem(android.R.id.home);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void emptyOrMalformedReplyShowsNotFound() throws Exception {
        // A result list is loaded while the real service still answers, so one of its rows can be
        // tapped later.
        SearchActivity list = search("ma");
        RecyclerView items = resultList(list);
        breakService();
        // An empty body parses to null, which the character path shows as not found.
        HttpServer empty = replyAlways("");
        try {
            SearchActivity character = search("好");
            waitFor(() -> character.findViewById(R.id.error_text) != null);
            assertEquals("未找到相关汉字！", text(character, R.id.error_text));
        } finally {
            empty.stop(0);
        }
        // A body that is not JSON makes Gson throw, and JsonUtils turns that into null. The tapped
        // row then fetches from this server and shows not found in the detail text view.
        HttpServer malformed = replyAlways("<html>busy</html>");
        try {
            items.getChildAt(2).performClick();
            waitFor(() -> list.findViewById(R.id.textview) != null && list.findViewById(R.id.textview).isShown()
                    && text(list, R.id.textview).equals("未找到相关汉字！"));
        } finally {
            malformed.stop(0);
        }
    }

    @Test
    public void convertTabConvertsCopiesCutsAndCleans() throws Exception {
        MainActivity main = main();
        ((RadioGroup) main.findViewById(R.id.tabs)).check(R.id.tab_convert);
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = main.findViewById(R.id.edit);
        // Each case gives the input, the id name of the button to press and the expected converted
        // text.
        String[][] cases = {{"汉字", "tofan", "漢字"}, {"漢字", "tojian", "汉字"}, {"汉字", "tofire", "漢牸"}};
        for (String[] c : cases) {
            edit.setText(c[0]);
            // The button's id is looked up from its name in the case.
            main.findViewById(main.getResources().getIdentifier(c[1], "id", main.getPackageName())).performClick();
            waitFor(() -> edit.getText().toString().equals(c[2]));
            assertEquals("转换成功", ShadowToast.getTextOfLatestToast());
        }
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        edit.setText(" 汉字 ");
        main.findViewById(R.id.copy).performClick();
        // Copy puts the trimmed text on the clipboard but leaves the field unchanged.
        assertEquals("汉字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(" 汉字 ", edit.getText().toString());
        edit.setText("好");
        main.findViewById(R.id.cut).performClick();
        // Cut copies the text and then empties the field. Clean below only empties it.
        assertEquals("好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("", edit.getText().toString());
        edit.setText("好");
        main.findViewById(R.id.clean).performClick();
        assertEquals("", edit.getText().toString());

        // With an empty field, converting shows a prompt instead of sending a request.
        main.findViewById(R.id.tofan).performClick();
        assertEquals("请输入转换内容", ShadowToast.getTextOfLatestToast());
        breakService();
        edit.setText("汉字");
        main.findViewById(R.id.tofan).performClick();
        // A failed conversion shows a toast and keeps the input as it was.
        waitFor(() -> "转换失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("汉字", edit.getText().toString());
    }

    @Test
    public void mineTabOpensItsScreensAndCleans() {
        MainActivity main = main();
        ((RadioGroup) main.findViewById(R.id.tabs)).check(R.id.tab_mine);
        shadowOf(Looper.getMainLooper()).idle();
        Class<?>[] screens = {FeedbackActivity.class, AboutActivity.class, NoticeDetailActivity.class};
        int[] entries = {R.id.feedback_tv, R.id.about_tv, R.id.user_tv};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each opened screen is built from the intent it was started with, so its onCreate
            // runs too.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
        main.findViewById(R.id.clean_tv).performClick();
        // Cleaning shows a progress dialog. Idling one second of looper time lets its dismissal
        // and the completion toast run.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在清除...", shadowOf(dialog).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals("清除完成！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedWordsComeBack() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Constants.saveExample(context, "好");
        Constants.saveExample(context, "马");
        // The values are compared as a list, so the order of saving is checked as well.
        assertEquals(Arrays.asList("好", "马"), new ArrayList<>(Constants.getExample(context).values()));
    }

    @Test
    public void explanationIsTheFourthLineWhenTheSecondOpensWithAParenthesis() {
        // An empty idiom sends no query, so the activity only provides a container for the
        // fragment.
        SearchActivity activity = search("");
        ShowFragment show = new ShowFragment();
        // The second brief line opens with a full-width parenthesis, so the explanation comes from
        // the fourth line. The stroke order is read from the line that begins with the
        // stroke-number label.
        show.setData("x", new Gson().fromJson("{\"zi\":\"好\",\"jijie\":[\"好\",\"（形）\",\"甲\",\"乙\",\"笔顺编号：5x9\"],"
                + "\"xiangjie\":[]}", WordResult.Word.class));
        // commitNow adds the fragment synchronously, so its views can be read right away.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, show).commitNow();
        assertEquals("乙", text(activity, R.id.word_jies));
        assertEquals("笔顺： 乛", text(activity, R.id.word_bisun).trim());
    }

    @Test
    public void indexMapCountsChildrenOnlyOfExpandedGroups() {
        // Three groups of two children with the middle one collapsed. That gives 3 titles plus 2 +
        // 2 children, 7 positions.
        PatrolGroupAdapter adapter = new PatrolGroupAdapter();
        List<ExpandGroupItemEntity<String, String>> groups = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ExpandGroupItemEntity<String, String> group = new ExpandGroupItemEntity<>();
            group.setParent("g" + i);
            group.setChildList(Arrays.asList("a", "b"));
            group.setExpand(i != 1);
            groups.add(group);
        }
        adapter.setData(groups);
        assertEquals(7, adapter.getItemCount());
        // Titles sit at 0, 3 and 4. The collapsed group's title at 3 is directly followed by the
        // next title.
        boolean[] pinned = {true, false, false, true, true, false, false};
        for (int i = 0; i < pinned.length; i++) {
            assertEquals(pinned[i], adapter.isPinnedPosition(i));
        }
        // Expanding the title at 3 puts its two children at 4 and 5. The last title moves to 6,
        // and the count becomes 9.
        adapter.switchExpand(3);
        assertEquals(9, adapter.getItemCount());
        assertFalse(adapter.isPinnedPosition(4));
        assertTrue(adapter.isPinnedPosition(6));
    }
}
