/*
 * Feedback form that refuses empty content, then posts content and contact as a URL-encoded form
 * on a background thread and reports the result by toast, closing itself only after a 200 reply.
 */
package com.evbevan.kyzd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class YjActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yj);
        EditText etFeedback = findViewById(R.id.et_feedback);
        EditText etContact = findViewById(R.id.et_contact);
        findViewById(R.id.btn_submit).setOnClickListener(v ->
                submit(etFeedback.getText().toString(), etContact.getText().toString()));
    }

    private void submit(String content, String contact) {
        // This is checked on the UI thread before any thread starts, so an empty form never
        // reaches the network.
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            // Stays 0 when anything below throws, such as a timeout, so every error counts as
            // failure.
            int code = 0;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL("http://quiz.example/api/feedback").openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("X-API-KEY", "your-api-key-here");
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setDoOutput(true);
                // URLEncoder writes a space as "+" and "&" as "%26", so the content "好 &" is sent
                // as content=%E5%A5%BD+%26 and cannot split the form.
                conn.getOutputStream().write(("content=" + URLEncoder.encode(content, "UTF-8")
                        + "&contact=" + URLEncoder.encode(contact, "UTF-8")).getBytes("UTF-8"));
                code = conn.getResponseCode();
            } catch (Exception ignored) {}
            boolean success = code == 200;
            // The toast and finish must run on the UI thread.
            runOnUiThread(() -> {
                Toast.makeText(this, success ? "提交成功" : "提交失败", Toast.LENGTH_SHORT).show();
                if (success) finish();
            });
        }).start();
    }
}
