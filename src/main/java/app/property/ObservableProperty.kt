package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base delegate holding one value; subclasses decide in beforeChange whether each assignment goes
 * through.
 */
abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
    /**
     * The value of the property.
     */
    private var value = initialValue

    /**
     * The callback to be called before the property changing.
     *
     * @param property The property object for the property being changed.
     * @param oldValue The property's value before the change.
     * @param newValue The new value that is being assigned.
     *
     * @return `true` if the change can proceed, `false` to veto the change.
     */
    abstract fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean

    /**
     * The callback to be called after the property changes.
     */
    open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    /**
     * A veto leaves the stored value untouched and skips afterChange.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange runs, so reads inside afterChange already see the
        // new value.
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * Shows the current value, not the initial one.
     */
    override fun toString(): String = "ObservableProperty(value=${this.value})"
}
