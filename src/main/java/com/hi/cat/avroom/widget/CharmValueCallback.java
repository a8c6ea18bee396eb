/*
 * Marker interface that declares no methods, so implementing it adds no behaviour.
 */
package com.hi.cat.avroom.widget;

public interface CharmValueCallback {
}
