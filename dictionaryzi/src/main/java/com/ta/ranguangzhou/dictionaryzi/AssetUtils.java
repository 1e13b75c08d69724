/*
 * Reads a file bundled in the app's assets into a single UTF-8 string, turning any read failure
 * into an unchecked exception.
 */
package com.ta.ranguangzhou.dictionaryzi;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils {

    /**
     * The whole asset as UTF-8 text.
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The file name and cause are kept, so a missing asset fails loudly instead of
            // returning null.
            throw new IllegalStateException("cannot read asset " + fileName, e);
        }
    }
}
