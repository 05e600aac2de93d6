/*
 * Extras seeded with another instance's entries, empty by default, read by direct map lookup.
 */
package app.extras

class MutableExtras(
    initialExtras: Extras
) : Extras() {
    constructor() : this(
        DefaultExtras.EMPTY
    )

    init {
        extras.putAll(initialExtras.extras)
    }

    override operator fun get(key: ExtrasKey): Any? {
        return extras[key]
    }
}
