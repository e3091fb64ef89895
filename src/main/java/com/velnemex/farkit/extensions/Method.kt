/*
 * Calls a reflected suspend method from a coroutine by passing the current continuation as its
 * last argument, after the supplied arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnemex.farkit.extensions

import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended

suspend fun Method.invokeSuspend(obj: Any, args: Array<Any> = emptyArray()): Any? {
  return suspendCoroutineUninterceptedOrReturn {
    invoke(obj, *args, it).let { result ->
      if (result == COROUTINE_SUSPENDED) {
        probeCoroutineSuspended(it)
      }

      result
    }
  }
}
