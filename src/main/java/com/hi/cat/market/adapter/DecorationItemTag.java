/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.hi.cat.market.adapter;

public interface DecorationItemTag {
}
