package com.ta.ranguangzhou.dictionaryzi;

import dictservice.DictionaryService;
import host.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the launcher, as a device would run it, with the dictionary
 * service stand-in. Prints its screen and saves its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DictionaryService service = DictionaryService.startAsProxy();
        try {
            Screen.show(Robolectric.buildActivity(MainActivity.class).setup().get(), new File("target/screen.png"));
        } finally {
            service.stop();
        }
    }
}
