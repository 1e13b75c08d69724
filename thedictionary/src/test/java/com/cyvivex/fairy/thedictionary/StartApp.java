package com.cyvivex.fairy.thedictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import dictservice.DictionaryService;
import host.Screen;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the launcher's splash, then the screen that it opens, as a device
 * would run them, with the dictionary service stand-in. Prints that screen and saves its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DictionaryService service = DictionaryService.startAsProxy();
        try {
            Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Screen.show(Robolectric.buildActivity(screen, next).setup().get(), new File("target/screen.png"));
        } finally {
            service.stop();
        }
    }
}
