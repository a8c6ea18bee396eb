/*
 * Empty interface with no methods, implemented by the MVP activity base class.
 */
package com.hi.cat.base;

public interface BaseActivityListener {
}
