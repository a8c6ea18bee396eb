/*
 * Annotation with no members and source retention, so it exists only at compile time and is absent
 * from class files.
 */
package com.hi.cat.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpanUtils$Align {
}
