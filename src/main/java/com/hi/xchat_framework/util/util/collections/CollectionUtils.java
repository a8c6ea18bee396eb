/*
 * Null-safe emptiness check: a null collection or one whose size is zero counts as empty.
 */
package com.hi.xchat_framework.util.util.collections;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() <= 0;
    }
}
