/*
 * Holds the values of one character from a lookup reply: the character, its pinyin, radical,
 * strokes and wubi. All five are strings, set only by the constructor and read through getters.
 */
package com.cyvivex.fairy.thedictionary.pojo;

/**
 * One character of a lookup reply, as the list shows it.
 */
public class Pinyin {
    private String zi;
    private String pinyin;
    private String bushou;
    private String bihua;
    private String wubi;

    public Pinyin(String zi, String pinyin, String bushou, String bihua, String wubi) {
        this.zi = zi;
        this.pinyin = pinyin;
        this.bushou = bushou;
        this.bihua = bihua;
        this.wubi = wubi;
    }

    public String getZi() {
        return zi;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getBushou() {
        return bushou;
    }

    public String getBihua() {
        return bihua;
    }

    public String getWubi() {
        return wubi;
    }
}
