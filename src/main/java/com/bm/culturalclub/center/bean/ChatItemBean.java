/*
 * Row model for the chat list. Its display kind is fixed at construction, and its text and avatar
 * are filled in through setters afterwards.
 */
package com.bm.culturalclub.center.bean;

/**
 * One row of the chat list. itemType picks the ChatAdapter delegate: 1 date, 2 left voice, 3 right
 * text, 4 left voice with answer mark, 5 left text. name holds the text (or the date for type 1),
 * image the avatar url and time the voice length in seconds.
 */
public class ChatItemBean {

    /**
     * No setter, so a row cannot switch delegates once created.
     */
    private int itemType;
    private String name;
    private String image;
    /**
     * Has no setter and no constructor argument, so it keeps its default of 0.
     */
    private int time;

    public ChatItemBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTime() {
        return time;
    }
}
