package app.ui.helpers2

import app.support.model.Email
import app.support.model.Facebook
import app.support.model.Google
import app.support.model.LoginMethod
import app.support.model.SupportItemType

/** Whether [method] is the way of signing in that [type] names. */
fun isWayOfType(type: SupportItemType, method: LoginMethod): Boolean = when (type) {
    SupportItemType.Email -> method is Email
    SupportItemType.Google -> method is Google
    SupportItemType.Facebook -> method is Facebook
}
