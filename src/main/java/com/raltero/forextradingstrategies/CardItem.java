package com.raltero.forextradingstrategies;

/**
 * One row of the course list: type 1 header, 2 section, 3 lecture, 4 and 5 resources, 6 closing
 * row.
 */
public class CardItem {
    private final int type;
    private final String title;
    private final String bottomText;
    private final boolean hasButton;
    /**
     * For a lecture row this is the video opened in the player; for a resource row it is the link
     * opened through a chooser.
     */
    private final String url;
    /**
     * The lecture's displayed number. It runs on across sections and does not restart at each one.
     */
    private final int number;
    /**
     * On the header row this holds the course name, shown under the lecture count.
     */
    private final String secondBottomText;

    public CardItem(int type, String title, String bottomText, boolean hasButton, String url, int number, String secondBottomText) {
        this.type = type;
        this.title = title;
        this.bottomText = bottomText;
        this.hasButton = hasButton;
        this.url = url;
        this.number = number;
        this.secondBottomText = secondBottomText;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getSecondBottomText() {
        return secondBottomText;
    }

    public boolean hasButton() {
        return hasButton;
    }

    /**
     * The same flag as hasButton: the item has no selection state of its own.
     */
    public boolean isSelected() {
        return hasButton;
    }

    public String getUrl() {
        return url;
    }

    public int getNumber() {
        return number;
    }
}
