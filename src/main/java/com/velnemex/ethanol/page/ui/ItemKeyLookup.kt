package com.velnemex.ethanol.page.ui

// Resolves the lazy list key for the item at the given index.
class ItemKeyLookup(private val keyFactory: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * The index must be in range, and duplicate keys make lazy lists throw.
     */
    override fun invoke(index: Int): Any = keyFactory(items[index])
}
