/*
 * Context content that carries the CustomRadio for the edit form.
 */
package app.browser

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

data class EditCustomRadioForm(
    val customRadio: CustomRadio,
) : ContextContent()
