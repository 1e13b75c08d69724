/*
 * Gson fills these fields by name from the service's JSON, so field names must match the reply's
 * keys, such as error_code and result.list.
 */
package com.ta.ranguangzhou.dictionaryzi.model;

import java.util.List;

/**
 * The service's reply to a pinyin or radical query: every matching character.
 */
public class SearchResults {
    /**
     * Zero means success. SearchActivity treats any other value as not found.
     */
    private int error_code;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Matches the nested object under result that wraps the list of matches.
     */
    public static class ResultBean {
        private List<WordItem> list;

        public List<WordItem> getList() {
            return list;
        }

        public static class WordItem {
            private String id;
            private String zi;
            private String pinyin;

            public String getId() {
                return id;
            }

            public String getZi() {
                return zi;
            }

            public String getPinyin() {
                return pinyin;
            }
        }
    }
}
