package com.hi.xchat_core.config;

/**
 * EventBus event: key names the event (the tag_*_bus_key strings), value and value2 carry its
 * data.
 */
public class AppEventBusBean {
    public String key;
    public Object value;
    public Object value2;

    public AppEventBusBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * value2 is set only through this constructor and has no getter, so read the field directly.
     */
    public AppEventBusBean(String key, Object value, Object value2) {
        this(key, value);
        this.value2 = value2;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
