package app.customradio.ui

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

object CustomRadioDiffCallback : w4.w_2() {

    /**
     * True only when both stations are fully equal; both arguments must be CustomRadio or the cast
     * throws.
     */
    override fun b(oldItem: Any, newItem: Any): Boolean {
        val oldItem = oldItem as CustomRadio
        val newItem = newItem as CustomRadio
        return oldItem == newItem
    }

    /**
     * Compares only ids, so an edited station with the same id still matches.
     */
    override fun d(oldItem: Any, newItem: Any): Boolean {
        val oldItem = oldItem as CustomRadio
        val newItem = newItem as CustomRadio
        return oldItem.id == newItem.id
    }
}
