/*
 * Shows a fixed layout holding the user notice. Callers open it through a static helper instead of
 * building the intent themselves.
 */
package com.ta.ranguangzhou.dictionaryzi.bao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ta.ranguangzhou.dictionaryzi.R;

/**
 * The user notice.
 */
public class NoticeDetailActivity extends AppCompatActivity {

    /**
     * Starts the screen from the given activity with an explicit intent and no extras.
     */
    public static void newInstance(Activity activity) {
        activity.startActivity(new Intent(activity, NoticeDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
    }
}
