/*
 * Holds one static mutable boolean switch, true by default, shared process-wide.
 */
package com.hi.cat.libcommon.config;

public final class Settings2 {

    public static boolean enabled = true;

}
