package com.ta.mylibrary;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About the app. The "statusbarColor" extra, when true, makes the status bar black.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        boolean black = getIntent().getBooleanExtra("statusbarColor", false);
        getWindow().setStatusBarColor(black ? Color.BLACK : Color.WHITE);
    }
}
