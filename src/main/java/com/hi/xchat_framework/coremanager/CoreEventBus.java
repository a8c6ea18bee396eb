/*
 * Static callback dispatcher with two delivery routes. Objects implementing an ICoreClient
 * sub-interface are registered under each such interface, and that interface's methods are cached
 * by name. Any object can also be registered through @CoreEvent-annotated methods, recorded per
 * client class and per object. notifyClients first tries the annotated route and then the
 * interface route; both pick a method by name and skip it when the parameter count differs from
 * the argument count. Exceptions from a callback are printed and swallowed. Methods are cached by
 * name only, so for overloaded names the last one returned by getMethods wins.
 */
package com.hi.xchat_framework.coremanager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Description:the core of event bus
 */
public class CoreEventBus {

    /** hold a map of client class -> client */
    private static Map<Class<? extends ICoreClient>, CopyOnWriteArraySet<ICoreClient>> clientsByType = new HashMap<>();

    /**
     * Which objects registered annotated methods for each client class; filled by
     * addObjectForType, read by dispatchToObjects.
     */
    private static Map<Class<?>, CopyOnWriteArraySet<Object>> objectsByClientType = new HashMap<>();

    /** cache of client methods: client class -> method name -> Method */
    private static Map<Class<? extends ICoreClient>, Map<String, Method>> methodCacheByType = new HashMap<>();

    /** annotated methods of each registered object: object -> method name -> Method */
    private static Map<Object, Map<String, Method>> methodsByObject = new HashMap<>();

    /**
     * put a client
     * @param clazz client class
     */
    public static void addClient(Class<? extends ICoreClient> clazz, ICoreClient client) {
        // Null class or client is ignored without error.
        if(clazz == null || client == null){
            return;
        }

        // A set is created on first use for a class and stays in the map, even empty, after
        // removeClient.
        CopyOnWriteArraySet<ICoreClient> handlers = clientsByType.get(clazz);
        if(handlers == null) {
            handlers = new CopyOnWriteArraySet<>();
            clientsByType.put(clazz, handlers);
        }

        //1. cache the methods of the client class if not cached yet
        cacheClientMethods(clazz);

        //2. if handers has contains ,so we only need to return.
        if(handlers.contains(client)){
            // The method cache was already filled above, so a repeat registration returns with the
            // cache in place and the set unchanged.
            return;
        }

        handlers.add(client);
    }

    public static void removeClient(ICoreClient client){
        if(client == null){
            return;
        }

        // Removes the client from every interface set, because register may have added it under
        // several.
        for(Set<ICoreClient> handlers : clientsByType.values()) {
            handlers.remove(client);
        }
    }

    /**
     *
     * @param clazz client class
     */
    private static void cacheClientMethods(Class<? extends ICoreClient> clazz) {
        try {
            Map<String, Method> methodMap = methodCacheByType.get(clazz);
            // Cached once per class; later calls leave the map unchanged.
            if(methodMap == null) {
                methodMap = new HashMap<>();
                Method[] methods = clazz.getMethods();
                for (Method method : methods) {
                    String methodName = method.getName();
                    // Keyed by name only: for overloads, such as an onFail() and an
                    // onFail(String), the one seen last overwrites the other.
                    methodMap.put(methodName, method);
                }
                methodCacheByType.put(clazz, methodMap);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void unregister(Object object){
        if(object == null){
           return;
        }
        try {
            // An object may use both routes, so it is removed from the interface sets and from the
            // annotated-object sets.
            if(object instanceof ICoreClient) {
                removeClient((ICoreClient) object);
            }
            for(CopyOnWriteArraySet<Object> handlers : objectsByClientType.values()){
                handlers.remove(object);
            }

            // Dropping the method map makes dispatchToObjects skip the object even if some set
            // still held it.
            methodsByObject.remove(object);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers the client under every client interface of the class and its superclasses.
     * @param clientHandler client
     * @param clazz class to inspect
     */
    private static void registerInterfaces(ICoreClient clientHandler, Class<?> clazz) {
        if(clazz == null){
            return;
        }

        // getInterfaces returns only interfaces named directly on this class, so a parent
        // interface of one of them is not registered as a key.
        Class<?>[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if(ICoreClient.class.isAssignableFrom(interfaces[i])) {
                addClient((Class<? extends ICoreClient>) interfaces[i], clientHandler);
            }
        }

        // Recurses up the superclass chain until getSuperclass returns null, picking up interfaces
        // declared on ancestors.
        registerInterfaces(clientHandler, clazz.getSuperclass());
    }

    public static void dispatchToObjects(Class<? extends ICoreClient> clientClass, String callbackMethodName, Object... args){
        if(clientClass == null || callbackMethodName == null || callbackMethodName.length() == 0){
            return;
        }

        // Only objects whose @CoreEvent named exactly this client class are reached.
        final Set<Object> handlers = objectsByClientType.get(clientClass);

        if(handlers == null){
            return;
        }
        try {
           for(final Object handler : handlers){
               // The method map holds all of the object's annotated methods, whatever client class
               // each one named, so lookup below is by name alone.
               Map<String, Method> objects = methodsByObject.get(handler);
               if(objects == null){
                   continue;
               }
               Method method = objects.get(callbackMethodName);
               Class<?>[] paramTypes = null;
               if(method != null){
                   paramTypes = method.getParameterTypes();
               }
               // Example: notifying "onRequestExchangeFail" with one string skips a two-parameter
               // method of that name and calls a one-parameter one.
               if (method == null || paramTypes == null || paramTypes.length != args.length) {
                   continue;
               }
               try {
                   method.invoke(handler, args);
               } catch (Throwable ex) {
                   ex.printStackTrace();
               }
           }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param client client
     */
    public static void register(ICoreClient client) {
        if(client == null) {
            return;
        }

        // Starts from the concrete runtime class so that interfaces of the class and all its
        // superclasses are covered.
        registerInterfaces(client, client.getClass());
    }

    public static void registerObject(Object object){
        if(object == null){
            return;
        }

        // An object that is also an ICoreClient gets the interface route too, so a method present
        // in both routes can be called twice per event.
        if(object instanceof ICoreClient){
            register((ICoreClient)object);
        }

        Class<?> clazz = object.getClass();
        if(clazz == null){
            return;
        }
        //匹配注解@CoreEvent
        Method[] methods = clazz.getMethods();
        // getMethods sees only public methods, including inherited ones, so a non-public
        // @CoreEvent method is never registered.
        for (Method method : methods) {
            CoreEvent annotation = method.getAnnotation(CoreEvent.class);
            if(annotation == null){
                continue;
            }
            Class<?> coreClass = annotation.coreClientClass();
            if(coreClass != null){
                addObjectForType(object, coreClass);
                addMethodForObject(object, coreClass, method);
            }
        }
    }

    public static <T extends ICore> T getCoreInstance(Class<T> clazz){
        return CoreRegistry.getInstance(clazz);
    }

    public static <T extends ICore> T getCore(Class<T> clazz){
        return CoreRegistry.getInstance(clazz);
    }

    private static void addObjectForType(Object object, Class<?> classType) {
        CopyOnWriteArraySet<Object> handlers = objectsByClientType.get(classType);
        if(handlers == null) {
            handlers = new CopyOnWriteArraySet<>();
            objectsByClientType.put(classType, handlers);
        }

        handlers.add(object);
    }

    private static void addMethodForObject(Object object, Class<?> clz, Method method){
        Map<String, Method> objects = methodsByObject.get(object);
        if(objects == null){
            objects = new HashMap<>();
            methodsByObject.put(object, objects);
        }

        // The client class argument is unused here; methods are stored per object by name only.
        objects.put(method.getName(), method);
    }

    public static Set<ICoreClient> getClients(Class<? extends ICoreClient> clazz) {
        if(clazz == null) {
            return null;
        }

        return clientsByType.get(clazz);
    }

    public static void notifyClients(Class<? extends ICoreClient> clientClass, String callbackMethodName, Object... args) {
        // Annotated objects are always dispatched to first, before the arguments are checked here.
        dispatchToObjects(clientClass, callbackMethodName, args);

        if(clientClass == null || callbackMethodName == null || callbackMethodName.length() == 0) {
            return;
        }

        final Set<ICoreClient> handlers = (Set<ICoreClient>) getClients(clientClass);
        if (handlers == null) {
            return;
        }

        Method callback = null;
        try {
            // Methods were cached when the first client for this class was added, which is also
            // when the handler set was created.
            Map<String, Method> clientMethods = methodCacheByType.get(clientClass);
            callback = clientMethods.get(callbackMethodName);
            if (callback == null) {
                return;
            }
            if(callback.getParameterTypes() == null) {
                return;
            }

            // Example: notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail") passes
            // zero arguments, so a one-parameter callback of that name is not called for anyone.
            if (callback.getParameterTypes().length != args.length) {
                return;
            }

            // The set is copy-on-write, so a handler that registers or removes clients during the
            // callback does not disturb this loop.
            for (final ICoreClient handler : handlers) {
                try {
                    callback.invoke(handler, args);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
