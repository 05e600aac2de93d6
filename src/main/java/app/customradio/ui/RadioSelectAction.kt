/*
 * Binds one station to a callback, giving a no-argument action that hands that station over.
 */
package app.customradio.ui

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

class RadioSelectAction(
    private val radio: CustomRadio,
    private val callback: (CustomRadio) -> Unit
) : () -> Unit {

    override fun invoke() {
        callback.invoke(radio)
    }
}
