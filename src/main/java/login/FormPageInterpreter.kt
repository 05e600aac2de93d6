/*
 * Turns a rows response whose source path starts with "form" into a form screen. matches decides
 * by the roles path, or by the requested path when roles or its path is null. interpretPage then
 * walks the rows in order. It keeps plain text value fields and recognised buttons as elements and
 * drops every other row. The kept elements go, in row order, into a BrowserForm, which is wrapped
 * in a BrowserScreen keyed by the requested path.
 */
package login

import app.media.Text
import app.browser.BrowserForm
import app.browser.BrowserScreen
import app.browser.ButtonAction
import app.browser.ButtonType
import app.browser.Element
import app.browser.Form
import app.browser.TextField2
import com.dravovex.streamunlimitedapi.model.ApiEditType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isCancelButton
import com.dravovex.streamunlimitedapi.model.base.isForwardButton
import com.dravovex.streamunlimitedapi.model.base.isSubmitButton
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

object FormPageInterpreter : PageInterpreter {
    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        // The roles path takes priority: with a roles path of "form/x" and a requested path of
        // "home", the page still matches.
        val sourceId = content.roles?.path?.path ?: originalPath.path
        return sourceId.startsWith("form")
    }


    override suspend fun interpretPage(
        path: ApiPath,
        rows: ApiResponseGetRows
    ): BrowserScreen {

        val pathId = path.path

        val items = arrayListOf<Element>()
        // A row needs both a path and a title, otherwise it is skipped and never becomes an
        // element.
        rows@ for (row in rows.rows) {
            val elementPath = row.path?.path
                ?: continue@rows
            val elementTitle = row.title
                ?: continue@rows

            val element = when (row.type) {
                ApiRolesType.value -> {
                    // A value row passes only when its edit type is absent or equals value, and
                    // only when its value is a string_. Any other row of this kind is dropped.
                    if (row.edit?.type != null && row.edit?.type != ApiEditType.value)
                        continue@rows

                    val value = (row.value as? string_)?.value
                        ?: continue@rows

                    val elementValue = TextField2(value = value, placeholder = row.edit?.placeholder)

                    Element(elementPath, elementValue, elementTitle)
                }
                ApiRolesType.action -> {
                    val id = row.id
                    // Forward and submit ids both map to SUBMIT. A null id, or an id matching none
                    // of the three checks, drops the row. Because the checks run in this order, an
                    // id that is both forward and cancel becomes SUBMIT.
                    val elementValue: ButtonAction = when {
                        id == null -> continue@rows
                        id.isForwardButton -> ButtonAction(ButtonType.SUBMIT)
                        id.isSubmitButton -> ButtonAction(ButtonType.SUBMIT)
                        id.isCancelButton -> ButtonAction(ButtonType.CANCEL)
                        else -> continue@rows
                    }
                    Element(elementPath, elementValue, elementTitle)
                }
                else -> continue@rows
            }

            items.add(element)
        }

        // The form id comes from the roles path. If roles or its path is null, the requested path
        // is used, as in matches.
        val dialog = BrowserForm(
            id = rows.roles?.path?.path ?: pathId,
            title = rows.roles?.title,
            items = items
        )

        // The screen id is always the requested path, while the form id may be the roles path. The
        // title is set only when roles carries one.
        return BrowserScreen(
            id = pathId,
            title = rows.roles?.title?.let { Text(it) },
            type = Form(dialog)
        )
    }
}
