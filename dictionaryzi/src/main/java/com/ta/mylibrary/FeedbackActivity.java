package com.ta.mylibrary;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where a user writes feedback. The "statusbarColor" extra, when true, makes the status bar black.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        boolean black = getIntent().getBooleanExtra("statusbarColor", false);
        getWindow().setStatusBarColor(black ? Color.BLACK : Color.WHITE);
    }
}
