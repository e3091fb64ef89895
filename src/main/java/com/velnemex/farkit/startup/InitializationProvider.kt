/*
 * Uses the ContentProvider lifecycle only as a hook. onCreate runs the startup discovery to
 * completion, and every query, getType, insert, delete or update call throws
 * IllegalStateException, so resolver clients of its authority get an exception rather than data.
 */
package com.velnemex.farkit.startup

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.runBlocking

/**
 * Carries the initializers as meta-data (each named by `R.string.androidx_startup`). Android
 * creates it when the process starts, and it starts them: [AppInitializer.discoverAndInitialize]
 * reads them from it and launches each one, which the startup then awaits
 * ([AppInitializer.terminateInitialization]). It serves no content.
 */
class InitializationProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // runBlocking holds onCreate's thread, the main thread during process start, until the
        // suspend discoverAndInitialize returns. context!! relies on the platform attaching the
        // provider's context before onCreate. Returning true reports the provider as loaded.
        runBlocking { AppInitializer.getInstance(context!!).discoverAndInitialize() }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = throw IllegalStateException("Not allowed.")

    override fun getType(uri: Uri): String? = throw IllegalStateException("Not allowed.")

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw IllegalStateException("Not allowed.")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw IllegalStateException("Not allowed.")

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = throw IllegalStateException("Not allowed.")
}
