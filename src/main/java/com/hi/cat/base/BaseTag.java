/*
 * Empty interface with no members, extended by the callback contract.
 */
package com.hi.cat.base;

public interface BaseTag {
}
