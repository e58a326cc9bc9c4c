/*
 * Runs a quiz screen: each question is fetched over HTTP on a background thread, parsed from JSON
 * and shown as a subject with four answer buttons. A tap on any button goes through checkAnswer,
 * which reads the chosen answer's flag from the stored answer array. On a right answer, or after
 * the wrong-answer dialog is confirmed, it advances the counters and calls loadQuestion again. The
 * loading flag, the topic number and the current answers are shared between the worker thread and
 * the main thread, and the worker hands every view update to the main looper through mainHandler.
 */
package com.evbevan.kyzd.ui.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evbevan.kyzd.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private TextView tvSubject, tvQuestionIndex, tvRightCount, tvCurrentDifficulty, tvNextDifficulty;
    private Button btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4;
    /**
     * One-based number of the question on screen; it goes up after each answered question, right
     * or wrong, before the next load.
     */
    private int questionIndex = 1;
    private int rightCount = 0;
    /**
     * Topic id appended to the request path; the worker's finally block raises it after every
     * attempt, so a failed fetch still moves on to the next topic.
     */
    private int topicNumber = 1;
    /**
     * True from the start of a load until the posted reset runs after the worker ends; checkAnswer
     * ignores taps while it is set.
     */
    private boolean loading;
    /**
     * Answer objects of the last question that parsed with at least four entries; each one
     * supplies an "answer" text and a "flg" marker.
     */
    private JSONArray currentAnswers;
    /**
     * Bound to the main looper so that results from the worker thread can touch views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        tvSubject = root.findViewById(R.id.tv_subject);
        tvQuestionIndex = root.findViewById(R.id.tv_question_index);
        tvRightCount = root.findViewById(R.id.tv_right_count);
        tvCurrentDifficulty = root.findViewById(R.id.tv_current_difficulty);
        tvNextDifficulty = root.findViewById(R.id.tv_next_difficulty);
        btnAnswer1 = root.findViewById(R.id.btn_answer1);
        btnAnswer2 = root.findViewById(R.id.btn_answer2);
        btnAnswer3 = root.findViewById(R.id.btn_answer3);
        btnAnswer4 = root.findViewById(R.id.btn_answer4);

        // 设置按钮点击事件
        View.OnClickListener answerClick = v -> {
            // One listener serves all four buttons and maps the clicked view to index 0 to 3 by
            // identity, matching the array positions whose texts the buttons show.
            int idx = 0;
            if (v == btnAnswer1) idx = 0;
            else if (v == btnAnswer2) idx = 1;
            else if (v == btnAnswer3) idx = 2;
            else if (v == btnAnswer4) idx = 3;
            checkAnswer(idx);
        };
        btnAnswer1.setOnClickListener(answerClick);
        btnAnswer2.setOnClickListener(answerClick);
        btnAnswer3.setOnClickListener(answerClick);
        btnAnswer4.setOnClickListener(answerClick);

        // Starts the first fetch right away; the views are already bound above, so the posted
        // updates have targets.
        loadQuestion();
        return root;
    }

    private void loadQuestion() {
        loading = true;
        // The response body is read line by line into one string, dropping line breaks, which JSON
        // parsing tolerates.
        new Thread(() -> {
            try {
                URL url = new URL("http://quiz.example/api/topic/" + topicNumber);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("X-API-KEY", "your-api-key-here");
                // Three-second limits on connect and read turn a stalled server into an exception
                // caught by the outer handler.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                try (reader) {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }

                // 解析JSON
                JSONObject obj = null;
                String subject = "";
                JSONArray answers = null;
                // Expects a root object whose "data" object holds "subject" and an "answer" array;
                // a missing "data" leaves obj null, so optString throws and lands in this catch.
                try {
                    JSONObject root = new JSONObject(sb.toString());
                    obj = root.optJSONObject("data");
                    subject = obj.optString("subject", "");
                    answers = obj.optJSONArray("answer");
                } catch (Exception e) {
                    Log.d("topic", e.toString());
                    mainHandler.post(() -> tvSubject.setText("题目解析失败"));
                    return;
                }

                // Fewer than four answers would leave a button without text, so the question is
                // rejected and currentAnswers keeps the previous array.
                if (answers == null || answers.length() < 4) {
                    mainHandler.post(() -> tvSubject.setText("题目数据不完整"));
                    return;
                }
                // Stored before the display is posted, so a tap made once loading clears reads
                // these answers.
                currentAnswers = answers;
                // Copies that are never reassigned let the posted lambda capture the parsed
                // values.
                String finalSubject = subject;
                JSONArray finalAnswers = answers;
                mainHandler.post(() -> {
                    try {
                        tvSubject.setText(finalSubject);
                        btnAnswer1.setText(finalAnswers.getJSONObject(0).optString("answer", ""));
                        btnAnswer2.setText(finalAnswers.getJSONObject(1).optString("answer", ""));
                        btnAnswer3.setText(finalAnswers.getJSONObject(2).optString("answer", ""));
                        btnAnswer4.setText(finalAnswers.getJSONObject(3).optString("answer", ""));
                        tvQuestionIndex.setText("第" + questionIndex + "题");
                        tvRightCount.setText("答对：" + rightCount);
                        tvCurrentDifficulty.setText("当前关卡难度：普通");
                        tvNextDifficulty.setText("下一关卡难度：普通");
                    } catch (Exception e) {
                        tvSubject.setText("题目显示失败");
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> tvSubject.setText("题目加载失败"));
            } finally {
                // Runs on success and on every early return or failure; for example, topic 3
                // failing to parse still sends the next request for topic 4.
                topicNumber=topicNumber+1;
                // The reset is posted rather than set here so that it happens on the main thread,
                // after the display post queued before it.
                mainHandler.post(() -> loading = false);
            }
        }).start();
    }

    private void checkAnswer(int idx) {
        // Taps during a fetch are dropped, so one question cannot be scored twice.
        if (loading) return;
        // flg==1为对
        int flg = 0;
        // A missing array or index leaves flg at 0, which counts as wrong.
        try {
            flg = currentAnswers.getJSONObject(idx).optInt("flg", 0);
        } catch (Exception ignored) {}
        boolean isRight = (flg == 1);
        try {
            // A right answer counts and moves on at once; a wrong one leaves rightCount alone and
            // moves on only when the dialog's positive button is pressed.
            if (isRight) {
                rightCount++;
                questionIndex++;
                loadQuestion();
            } else {
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("答案错误！")
                        .setPositiveButton("确定", (dialogInterface, i) -> {
                            questionIndex++;
                            loadQuestion();
                        })
                        .show();
            }
        }catch (Exception ignored) {}
    }
}
