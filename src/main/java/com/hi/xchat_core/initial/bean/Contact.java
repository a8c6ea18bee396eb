/*
 * Holds customer-service contact data: one QQ number as a string.
 */
package com.hi.xchat_core.initial.bean;

import java.io.Serializable;

/**
 * 客服联系方式
 */
public class Contact implements Serializable {
    private String qq;

    public String getQq() {
        return qq;
    }
}
