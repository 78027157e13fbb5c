package com.synofen.app.nim.common.util.sys;

import java.lang.reflect.Method;

/**
 * Calls methods that are not reachable from outside (hidden or private members of framework
 * classes) through reflection.
 */
public class ReflectionUtil {

    /**
     * Calls the method of that name, taking params (null: none), on target, looking in its class
     * and each superclass. Returns what the method returned, or null when there is no such method
     * or the call failed.
     */
    public static Object invokeMethod(Object target, String methodName, Object[] params) {
        if (target == null) {
            return null;
        }
        int count = params == null ? 0 : params.length;
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (!method.getName().equals(methodName) || method.getParameterTypes().length != count) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    return method.invoke(target, params == null ? new Object[0] : params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
