/*
 * Splash screen. It shows its layout, waits two seconds on a CountDownTimer, then opens
 * HomeActivity with a fade and finishes itself. onDestroy cancels the timer.
 */
package com.cyvivex.fairy.thedictionary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvivex.fairy.thedictionary.utils.StatusBarUtil;

public class MainActivity extends AppCompatActivity {
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBarColor(getWindow(), Color.rgb(237, 232, 226));
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        // 2000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        timer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
                // SDK holds the API level as a string; the fade needs Eclair (level 5) or later.
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                // Finishing removes the splash from the back stack, so Back on the home screen
                // does not return here.
                finish();
            }
        };

        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early, with Back, must not open the home screen later.
        timer.cancel();
    }
}
