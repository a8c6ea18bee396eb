package com.hi.xchat_core.bean;

/**
 * One part of a room message: type 1 is text, type 2 is an image.
 */
public class RoomMessageInfo {
    /**
     * Read text when type is 1 and image when type is 2.
     */
    public int type;
    public Text text;
    public Image image;

    public static class Text {
        public String text;
        public String color;
        public float size;
        public String font;
    }

    public static class Image {
        public String url;
        public int width;
        public int height;
        public Style style;
    }

    /**
     * A round border drawn around the image when borderWidth is above 0.
     */
    public static class Style {
        /**
         * 0 or below means no border, and borderColor is then unused.
         */
        public int borderWidth;
        public String borderColor;
    }
}
