/*
 * Shows one string resource as a padded full-screen text view, and subclasses choose which by
 * setting text before onCreate.
 */
package com.evbevan.kyzd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UserAgreementActivity extends Activity {

    protected int text = R.string.user_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(text);
        // The padding is in pixels, so its size on screen depends on density.
        textView.setPadding(32, 32, 32, 32);
        setContentView(textView);
    }
}
