/*
 * Maps core interfaces to implementation classes and keeps one lazily created instance per
 * interface. register records the mapping; getInstance looks up the cache, creates the instance
 * through its no-argument constructor on the first request and caches it. Every error inside
 * getInstance is printed and turned into a null return. clearInstances forces new instances on
 * later lookups; clearImplementations removes the mappings, and after that only instances already
 * cached can still be returned.
 */
package com.hi.xchat_framework.coremanager;

import java.util.HashMap;

/**
 * Description:Core Registration Center
 */
public class CoreRegistry {

    /** instance of core */
    private static final HashMap<Class<? extends ICore>, ICore> instances = new HashMap<>();

    /** the relations of core interface and core implement */
    private static final HashMap<Class<? extends ICore>, Class<? extends CoreBase>> implementations = new HashMap<>();

    /**
     *
     * @param cls class of instance
     */
    public static <T extends ICore> T getInstance(Class<T> cls) {
        if (cls == null) {
            return null;
        }

        T ins = null;

        try {
            // The cache is keyed by the exact class passed in, so a core is found only through the
            // interface it was registered under.
            ins = (T) instances.get(cls);

            if (ins == null) {
                Class<? extends CoreBase> impl = implementations.get(cls);
                if (impl == null) {
                    // Both exceptions are caught by the surrounding catch, so for an unregistered
                    // class the caller gets null instead of an exception.
                    if (cls.isInterface()) {
                        throw new IllegalArgumentException("No registered core class for: " + cls.getName());
                    } else {
                        throw new IllegalArgumentException("Not interface core class for: " + cls.getName());
                    }
                }
                // Needs an accessible no-argument constructor; WithdrawCoreImpl, for example, is
                // built this way and then reused for every later lookup.
                ins = (T) impl.newInstance();
                if (ins != null) {
                    instances.put(cls, ins);
                }
            }

            return ins;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isRegistered(Class<? extends ICore> cls) {
        if (cls == null) {
            return false;
        }

        return implementations.containsKey(cls);
    }

    public static void clearImplementations() {
        if (implementations != null) {
            // Instances already cached remain, so getInstance still returns them for their
            // interfaces after this.
            implementations.clear();
        }
    }

    public static void register(Class<? extends ICore> cls, Class<? extends CoreBase> impl) {
        if(cls == null || impl == null){
            return;
        }

        // A second registration for the same interface replaces the mapping, but an instance
        // cached earlier is still returned until clearInstances.
        implementations.put(cls, impl);
    }

    public static void clearInstances() {
        if (instances != null) {
            instances.clear();
        }
    }
}
