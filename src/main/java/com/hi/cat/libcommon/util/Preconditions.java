/*
 * Rejects a null reference by throwing IllegalArgumentException carrying the given message.
 */
package com.hi.cat.libcommon.util;

public class Preconditions {

    public static void checkNotNull(Object reference, String ex){
        if (reference == null){
            throw new IllegalArgumentException(ex);
        }
    }
}
