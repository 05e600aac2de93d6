/*
 * Context content that carries the CustomRadio for the delete form.
 */
package app.browser

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

data class DeleteCustomRadioForm(
    val customRadio: CustomRadio,
) : ContextContent()
