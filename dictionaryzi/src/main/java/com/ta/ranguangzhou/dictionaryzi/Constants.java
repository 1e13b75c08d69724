package com.ta.ranguangzhou.dictionaryzi;

import android.content.Context;

import com.ta.ranguangzhou.dictionaryzi.database.DbHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved words, kept by DbHelper.
 */
public class Constants {

    /**
     * The saved words in the order they were saved, keyed by that order.
     */
    public static Map<Integer, String> getExample(Context context) {
        Map<Integer, String> examples = new LinkedHashMap<>();
        List<String> words = DbHelper.getAllList(context);
        for (int i = 0; i < words.size(); i++) {
            examples.put(i, words.get(i));
        }
        return examples;
    }

    public static void saveExample(Context context, String word) {
        DbHelper.save(context, word);
    }
}
