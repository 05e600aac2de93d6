/*
 * Base for the builder's entry set, which delegates membership and removal to the builder's map.
 * It casts itself to PersistentEntrySetBuilder, so any other subclass fails with
 * ClassCastException.
 */
package collections.persistent

abstract class PersistentEntrySetBase : AbstractMutableSet<MutableMap.MutableEntry<Any?, Any?>>() {
    final override fun contains(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        return element is Map.Entry<*, *> && (this as PersistentEntrySetBuilder).map.let { map ->
            val value = map[element.key]
            // A null value matches only when the key is actually present, not merely absent.
            if (value != null) value == element.value
            else element.value == null && map.containsKey(element.key)
        }
    }

    final override fun remove(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        return element is Map.Entry<*, *> && (this as PersistentEntrySetBuilder).map.remove(element.key, element.value)
    }
}
