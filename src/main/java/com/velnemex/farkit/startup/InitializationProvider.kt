package com.velnemex.farkit.startup

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Declared in the manifest only to carry the initializers as meta-data (each named by
 * `R.string.androidx_startup`); [AppInitializer.discoverAndInitialize] reads them from it.
 * It serves no content.
 */
class InitializationProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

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
