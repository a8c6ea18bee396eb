/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.hi.xchat_core.withdraw.bean;

public class RefreshInfo {
}
