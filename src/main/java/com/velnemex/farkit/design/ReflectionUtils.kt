/*
 * Wraps Java reflection lookups and calls so that access failures become null results or log lines
 * instead of exceptions, and every field or method it finds is made accessible before being
 * returned.
 */
package com.velnemex.farkit.design

import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {
    private const val TAG = "ReflectionUtils"

    internal fun getField(clazz: Class<*>, fieldName: String?): Field? {
        return try {
            val mConstructorArgsField =
                clazz.getDeclaredField(fieldName)
            mConstructorArgsField.isAccessible = true
            mConstructorArgsField
        } catch (ex: NoSuchFieldException) {
            null
        }
    }

    internal fun getValue(field: Field, obj: Any?): Any? {
        return try {
            field[obj]
        } catch (ex: IllegalAccessException) {
            null
        }
    }

    internal fun setValue(field: Field, obj: Any?, value: Any?) {
        try {
            field[obj] = value
        } catch (ex: IllegalAccessException) {
        }
    }

    internal fun getMethod(clazz: Class<*>, methodName: String): Method? {
        // clazz.methods lists only public methods, inherited ones included, and the first with a
        // matching name wins whatever its parameters.
        for (method in clazz.methods) {
            if (method.name == methodName) {
                method.isAccessible = true
                return method
            }
        }
        return null
    }

    internal fun invokeMethod(obj: Any?, method: Method?, vararg args: Any?) {
        if (method == null) {
            return
        }

        try {
            // Other exceptions, such as an IllegalArgumentException from mismatched arguments,
            // still reach the caller.
            method.invoke(obj, *args)
        } catch (e: IllegalAccessException) {
            Log.d(TAG, "Can't invoke method using reflection", e)
        } catch (e: InvocationTargetException) {
            Log.d(TAG, "Can't invoke method using reflection", e)
        }
    }
}
