// Stand-in for the NetEase IM SDK (not served at the API the code calls): gender values of a user info.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    MALE(1), FEMALE(2);

    private final int value;

    GenderEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
