/*
 * Empty marker interface implemented by AbsStatusFragment; it declares no methods.
 */
package com.hi.cat.common;

public interface StatusContract {
}
