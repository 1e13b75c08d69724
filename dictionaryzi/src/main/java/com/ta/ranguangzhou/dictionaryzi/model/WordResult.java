/*
 * Holds one character's dictionary entry as Gson parses it from the service's reply. Field names
 * are the JSON keys, so renaming a field leaves it null after parsing.
 */
package com.ta.ranguangzhou.dictionaryzi.model;

import java.util.List;

/**
 * The service's reply to a character or id query: one character's entry.
 */
public class WordResult {
    /**
     * Zero means a hit. SearchActivity shows any other value as not found, the same as a null
     * result.
     */
    private int error_code;
    private Word result;

    public int getError_code() {
        return error_code;
    }

    public Word getResult() {
        return result;
    }

    public static class Word {
        private String id;
        private String zi;
        private String pinyin;
        private String bihua;
        private String bushou;
        private String wubi;
        /**
         * Lines of the brief explanation. The tests show the detail display picking both its
         * explanation line and the stroke order out of these lines.
         */
        private List<String> jijie;
        private List<String> xiangjie;

        public String getId() {
            return id;
        }

        public String getZi() {
            return zi;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getBihua() {
            return bihua;
        }

        public String getBushou() {
            return bushou;
        }

        public String getWubi() {
            return wubi;
        }

        public List<String> getJijie() {
            return jijie;
        }

        public List<String> getXiangjie() {
            return xiangjie;
        }
    }
}
