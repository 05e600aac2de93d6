/*
 * Parcelable login form model holding two ids, an optional title, a login service value and
 * optional input fields and actions, written field by field in a fixed order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class BrowserLoginForm(
    val id: String,
    val initialId: String,
    val title: String?,
    val loginServiceId: ApiRepeatMode,
    val inputFieldUsername: InputField?,
    val inputFieldPassword: InputField?,
    val actionLogin: ActionItem?,
    val actionRegister: ActionItem?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(initialId)
        out.writeString(title)
        // loginServiceId is written as its name string.
        out.writeString(loginServiceId.name)

        // Each nullable child is preceded by a presence flag: 0 alone for null, or 1 followed by
        // the child's own fields; the blocks come in the order username, password, login,
        // register, so a reader must consume them in that order.
        if (inputFieldUsername == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            inputFieldUsername.writeToParcel(out, flags)
        }

        if (inputFieldPassword == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            inputFieldPassword.writeToParcel(out, flags)
        }

        if (actionLogin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionLogin.writeToParcel(out, flags)
        }

        if (actionRegister == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionRegister.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<BrowserLoginForm>(20)
    }

}
