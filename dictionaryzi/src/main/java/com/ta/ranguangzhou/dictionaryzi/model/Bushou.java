package com.ta.ranguangzhou.dictionaryzi.model;

/**
 * One radical of assets/bushou.json, with its stroke count as text.
 */
public class Bushou {
    private String bushou;
    private String bihua;

    public String getBushou() {
        return bushou;
    }

    public String getBihua() {
        return bihua;
    }
}
