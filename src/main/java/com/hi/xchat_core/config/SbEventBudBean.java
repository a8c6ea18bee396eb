/*
 * Declares an empty final class with no fields or methods.
 */
package com.hi.xchat_core.config;

public final class SbEventBudBean {

}
