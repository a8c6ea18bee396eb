/*
 * Empty marker interface with no methods; CallbackStack implements it.
 */
package com.hi.cat.reactnative.callback;

public interface StackMarker {

}
