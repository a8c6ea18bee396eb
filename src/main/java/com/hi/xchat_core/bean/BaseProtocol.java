package com.hi.xchat_core.bean;

/**
 * A message with its first/second type and its payload.
 */
public class BaseProtocol<T> {
    private int first;
    private int second;
    private T data;

    /**
     * Only setters exist; nothing in this class reads the fields back.
     */
    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setData(T data) {
        this.data = data;
    }
}
