/*
 * Reuses objects: borrowObject takes a returned one if there is one, and otherwise asks the
 * subclass to create one.
 */
package com.hi.xchat_core.magic;

import java.util.LinkedList;

/**
 * 对象池：借出时优先复用归还的对象，没有时新建
 */
public abstract class ObjectPool<T> {
    private final LinkedList<T> freeObjects = new LinkedList<>();

    protected abstract T createObject();

    public T borrowObject() {
        T object = freeObjects.poll();
        return object != null ? object : createObject();
    }

    public void returnObject(T object) {
        // contains is a linear equals scan, so returning the same object twice keeps one copy.
        // Null is ignored, and the pool has no size cap.
        if (object != null && !freeObjects.contains(object)) {
            freeObjects.add(object);
        }
    }

    public void shutdown() {
        freeObjects.clear();
    }
}
