/*
 * Drives the app's screens under Robolectric: each test starts from the splash or the home screen,
 * types into the box, presses a button or key, opens the screen that was started and checks what
 * it shows. A DictionaryService from startAsProxy runs for each test and is stopped afterwards,
 * and replyAlways points the proxy port at a server that sends one fixed body. Lookups run on real
 * threads, so waitFor polls while idling the main looper until the posted messages have run. The
 * toast shadow and the queue of started activities show each outcome.
 */
package com.cyvivex.fairy.thedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import dictservice.DictionaryService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs, each from its start as the app joins it, with the dictionary service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryJobsTest {
    /**
     * Set to null by a test that stops it early, so stopService does not stop it a second time.
     */
    private DictionaryService service;

    @Before
    public void startService() throws Exception {
        service = DictionaryService.startAsProxy();
    }

    @After
    public void stopService() {
        if (service != null) {
            service.stop();
        }
    }

    /** A service that answers every request with this body and status 200, reached as the proxy. */
    private static HttpServer replyAlways(String body) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, which for a UTF-8 body can exceed its char count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Only the proxy port is changed, so HTTP requests now go to this server through the proxy
        // host already set.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so
        // that posted handler messages run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The splash, then the home screen that it opens. */
    private static HomeActivity home() {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds is the splash timer's full length, so its onFinish runs and starts the home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity also takes the intent off the queue, so a later call sees only
        // newer starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Types text, presses the button, and gives the screen that it opens, or null. */
    private static Intent press(HomeActivity home, String text, int button) {
        ((EditText) home.findViewById(R.id.ed_text)).setText(text);
        home.findViewById(button).performClick();
        // Null when the home screen refused the input and started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails when the intent targets a screen other than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void splashOpensHomeAfterTwoSecondsWithFadeAndCloses() {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1900 ms is just short of the 2000 ms timer, so nothing has started yet; the next 100 ms
        // reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.alpha_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.alpha_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void radicalLookupListsItsCharacters() throws Exception {
        BushouActivity result = open(BushouActivity.class, press(home(), "口", R.id.tv_bushou));
        RecyclerView list = result.findViewById(R.id.recyler);
        // Waits until the screen has an adapter, taken as the sign that the reply has been shown.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.GONE, result.findViewById(R.id.hint).getVisibility());
        // RecyclerView adds no child views until it is measured and laid out; 480 by 4000 pixels
        // leaves room for the rows checked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("口", text(list.getChildAt(0).findViewById(R.id.tv_zi)));
        assertTrue(text(list.getChildAt(0).findViewById(R.id.tv_detail)).contains("kǒu"));
    }

    @Test
    public void pinyinLookupListsTheCharactersOfThatReading() throws Exception {
        PinyinActivity result = open(PinyinActivity.class, press(home(), "ma", R.id.tv_pinyin));
        RecyclerView list = result.findViewById(R.id.recyler);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void characterLookupShowsItsDetailsByButtonAndByEnter() throws Exception {
        HomeActivity home = home();
        Intent byButton = press(home, "好", R.id.tv_search);
        EditText box = home.findViewById(R.id.ed_text);
        // Enter goes as a down and an up event; the assertNull below checks that the pair started
        // only one screen.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent byEnter = shadowOf(home).getNextStartedActivity();
        assertNull(shadowOf(home).getNextStartedActivity());
        // A lookup started by the button and one started by Enter must show the same details.
        for (Intent intent : new Intent[]{byButton, byEnter}) {
            SearchActivity result = open(SearchActivity.class, intent);
            waitFor(() -> result.findViewById(R.id.li_result).getVisibility() == View.VISIBLE);
            assertEquals("好", text(result.findViewById(R.id.tv_word)));
            assertEquals("拼音：hǎo", text(result.findViewById(R.id.tv_duyin)));
            assertEquals("部首：女", text(result.findViewById(R.id.tv_bushou)));
            assertEquals("笔画：6", text(result.findViewById(R.id.tv_bihua)));
            assertEquals("五笔：VBG", text(result.findViewById(R.id.tv_wubi)));
            // Only containment is checked, including the blank line that follows each explanation
            // entry.
            assertTrue(text(result.findViewById(R.id.tv_xiangjie)).contains("1. 优点多的；使人满意的。\n\n"));
        }
    }

    @Test
    public void backClosesEachResultScreen() {
        HomeActivity home = home();
        // All three screens are started from one home screen, and press reuses the same text box.
        Activity[] screens = {
                open(BushouActivity.class, press(home, "木", R.id.tv_bushou)),
                open(PinyinActivity.class, press(home, "hao", R.id.tv_pinyin)),
                open(SearchActivity.class, press(home, "水", R.id.tv_search))};
        for (Activity screen : screens) {
            // Each of the three screens has a back control with this id.
            screen.findViewById(R.id.iv_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /** The spinner is gone and the hint and a toast tell of the failure. */
    private static void assertShowsFailure(Activity screen) throws InterruptedException {
        // Waits on the hint text, because the failure reaches the views through the main looper.
        waitFor(() -> text(screen.findViewById(R.id.hint)).equals("查询失败，请检查查询内容是否正确"));
        assertEquals("查询失败，请检查查询内容是否正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void unknownRadicalReadingOrCharacterShowsTheFailure() throws Exception {
        HomeActivity home = home();
        assertShowsFailure(open(BushouActivity.class, press(home, "龙", R.id.tv_bushou)));
        assertShowsFailure(open(PinyinActivity.class, press(home, "zzz", R.id.tv_pinyin)));
        SearchActivity search = open(SearchActivity.class, press(home, "龙", R.id.tv_search));
        assertShowsFailure(search);
        // After a failed character lookup the result panel stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.li_result).getVisibility());
    }

    @Test
    public void unreachableServiceOrMalformedReplyShowsTheFailure() throws Exception {
        HomeActivity home = home();
        // Nulled so that the After method does not stop it again; the lookups below then fail to
        // connect.
        service.stop();
        service = null;
        assertShowsFailure(open(BushouActivity.class, press(home, "口", R.id.tv_bushou)));
        assertShowsFailure(open(PinyinActivity.class, press(home, "ma", R.id.tv_pinyin)));
        assertShowsFailure(open(SearchActivity.class, press(home, "好", R.id.tv_search)));
        // Status 200 with an HTML body, so the request succeeds but the JSON parse fails.
        HttpServer malformed = replyAlways("<html>busy</html>");
        try {
            assertShowsFailure(open(BushouActivity.class, press(home, "口", R.id.tv_bushou)));
            assertShowsFailure(open(SearchActivity.class, press(home, "好", R.id.tv_search)));
        } finally {
            // Stopped with no delay.
            malformed.stop(0);
        }
    }

    @Test
    public void homeChecksEachInputBeforeItOpensAScreen() {
        HomeActivity home = home();
        // Each case gives the input, the button's id name and the toast expected.
        String[][] cases = {
                {"", "tv_bushou", "查询内容不能为空，请输入要查询的部首"},
                {"口口", "tv_bushou", "只能输入一个部首查询哦"},
                {"a", "tv_bushou", "请输入正确的部首再进行查询哦！"},
                {"  ", "tv_pinyin", "查询内容不能为空，请输入拼音查询哦"},
                {"a", "tv_pinyin", "请输入正确的拼音查询哦"},
                {"1a", "tv_pinyin", "请输入正确的拼音再进行查询哦！"},
                {"", "tv_search", "查询内容不能为空，请输入要查询的文字"},
                {"好好", "tv_search", "只能输入一个汉字查询哦"},
                {"a", "tv_search", "只能输入汉字进行查询哦！"}};
        for (String[] c : cases) {
            // Turns the id name into its resource id at run time.
            int button = home.getResources().getIdentifier(c[1], "id", home.getPackageName());
            // A refused input must start no screen.
            assertNull(c[0] + " " + c[1], press(home, c[0], button));
            assertEquals(c[0] + " " + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // ma3 is accepted and starts the pinyin screen, while 1a above is refused.
        assertEquals(PinyinActivity.class.getName(), press(home, "ma3", R.id.tv_pinyin).getComponent().getClassName());
        // The surrounding spaces are expected to be stripped before the input goes out as the word
        // extra.
        assertEquals("口", press(home, " 口 ", R.id.tv_bushou).getStringExtra("word"));
    }

    @Test
    public void enterKeyChecksItsInputLikeTheSearchButton() {
        HomeActivity home = home();
        EditText box = home.findViewById(R.id.ed_text);
        String[][] cases = {{"", "查询内容不能为空，请输入要查询的文字"}, {"好好", "只能输入一个汉字查询哦"}, {"a", "只能输入汉字进行查询哦！"}};
        for (String[] c : cases) {
            box.setText(c[0]);
            // Only the down event is sent; each bad input must still start nothing and show the
            // same toast as the search button.
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertNull(shadowOf(home).getNextStartedActivity());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
