package com.daltenex.game.ClashOfClansMaps.models;

/**
 * One tile; packageName is set only on tiles that link to another app.
 */
public class HomeItem {
    public String name;
    public int id;
    public int imgResId;
    public String packageName;
}
