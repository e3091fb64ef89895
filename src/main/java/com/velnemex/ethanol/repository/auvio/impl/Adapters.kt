/*
 * Builds Moshi JSON adapters for lists of a reified element type.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

private inline fun <reified T> getListAdapter(moshi: Moshi?): JsonAdapter<List<T>>? {
    val type = Types.newParameterizedType(List::class.java, T::class.java)
    // A null moshi gives a null adapter.
    return moshi?.adapter<List<T>>(type)
}

private const val TAG = "Adapters"
