package com.hi.cat.ui.gift.widget;

/**
 * One cell of the face/gift grid: name, picture and price text.
 */
public class GiftItem {
    private String name;
    private String imageUrl;
    /**
     * The price is held as display text; nothing here parses it as a number.
     */
    private String price;

    public GiftItem(String name, String imageUrl, String price) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }
}
