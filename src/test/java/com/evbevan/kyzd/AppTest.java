/*
 * Robolectric tests that drive the activities against a local HTTP server on port 80, which
 * answers each path with the body set for it or with 404. Idling the main looper in tap and await
 * runs posted UI work such as fragment commits and runOnUiThread results, and await keeps polling
 * while background requests finish.
 */
package com.evbevan.kyzd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.Supplier;

// Serves quiz.example, which stubs/hosts puts at 127.0.0.1.
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Maps a path to its response body; a missing or empty body makes the server answer 404.
     * Hashtable, because the server thread reads it.
     */
    private final Map<String, String> bodies = new Hashtable<>();
    /**
     * Request bodies in arrival order, empty ones from GET requests included; Vector, because the
     * server thread appends while the test thread reads.
     */
    private final List<String> received = new Vector<>();
    private HttpServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes()));
            String body = bodies.getOrDefault(exchange.getRequestURI().getPath(), "");
            // A length of 0 means a chunked body, so an empty 404 body is still valid.
            exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, 0);
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling the looper each time, then
     * asserts so that a timeout reports the last value seen.
     */
    private void await(String text, Supplier<CharSequence> shown) throws InterruptedException {
        for (int i = 0; i < 250 && !text.equals(String.valueOf(shown.get())); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(text, String.valueOf(shown.get()));
    }

    private void assertShows(int id, String text) throws InterruptedException {
        await(text, ((TextView) activity.findViewById(id))::getText);
    }

    @Test
    public void tabsAndRowsOpenTheirScreens() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.navigation_dashboard);
        assertShows(R.id.text_dashboard, "This is dashboard fragment");
        tap(R.id.navigation_notifications);
        // Rows of the notifications tab, paired by index with the activity each must start;
        // getNextStartedActivity takes the started intents in order.
        int[] rows = {R.id.xieyi_linear_layout, R.id.yinse_linear_layout, R.id.yj_linear_layout, R.id.zx_linearLayout};
        Class<?>[] screens = {UserAgreementActivity.class, PrivacyPolicyActivity.class, YjActivity.class, ZxActivity.class};
        for (int i = 0; i < 4; i++) {
            tap(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private void answerWrong() {
        // Taps the first answer and confirms the dialog the test expects next, which moves on to
        // the next topic.
        tap(R.id.btn_answer1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void quizCountsRightAnswersAndShowsFailures() throws Exception {
        // Topics 1 and 2 are unparsable and incomplete, 3 and 4 are valid with the fourth answer
        // flagged, and 5 has no body, so the run ends on the load-failure message.
        String topic = "{\"data\":{\"subject\":\"Q\",\"answer\":[{},{},{},{\"answer\":\"D\",\"flg\":1}]}}";
        bodies.put("/api/topic/1", "not json");
        bodies.put("/api/topic/2", "{\"data\":{\"answer\":[{},{},{}]}}");
        bodies.put("/api/topic/3", topic);
        bodies.put("/api/topic/4", topic);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShows(R.id.tv_subject, "题目解析失败");
        answerWrong();
        assertShows(R.id.tv_subject, "题目数据不完整");
        answerWrong();
        assertShows(R.id.btn_answer4, "D");
        assertShows(R.id.tv_subject, "Q");
        assertShows(R.id.tv_question_index, "第3题");
        assertShows(R.id.tv_right_count, "答对：0");
        // Two clicks land before the looper idles, so the expected count of one means a repeated
        // tap on one question counts once.
        activity.findViewById(R.id.btn_answer4).performClick();
        tap(R.id.btn_answer4);
        assertShows(R.id.tv_question_index, "第4题");
        assertShows(R.id.tv_right_count, "答对：1");
        answerWrong();
        assertShows(R.id.tv_subject, "题目加载失败");
    }

    private void submit(String feedback, String toast) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.et_feedback)).setText(feedback);
        tap(R.id.btn_submit);
        await(toast, ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void feedbackNeedsContentAndClosesOnceSent() throws Exception {
        activity = Robolectric.buildActivity(YjActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_contact)).setText("qq 1");
        submit("", "请输入反馈内容");
        submit("好 &", "提交失败");
        assertFalse(activity.isFinishing());
        bodies.put("/api/feedback", "ok");
        submit("好 &", "提交成功");
        // The empty submit never reaches the server, so only the failed post and the successful
        // post are recorded, both with the same form.
        String form = "content=%E5%A5%BD+%26&contact=qq+1";
        assertEquals(List.of(form, form), received);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceScreenLoadsItsPage() {
        activity = Robolectric.buildActivity(ZxActivity.class).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://quiz.example/service", shadowOf(page).getLastLoadedUrl());
    }
}
