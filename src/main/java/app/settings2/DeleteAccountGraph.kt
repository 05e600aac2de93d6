/*
 * Registers four routes on the builder passed as p1, building each route's content from the
 * untyped controller, activity and view model arguments, which are cast on entry.
 */
package app.settings2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.dravovex.connect.settings.userprofile.removal.DeleteUserAccountActivity

/**
 * The account removal steps as destinations of a navigation graph: confirm, removed, why and done.
 */
internal fun deleteAccountGraph(p1: Any?, firstArg: Any?, secondArg: Any?, thirdArg: Any?) {
    // A wrong argument type throws ClassCastException here, before any route is added.
    val p1 = p1 as NavGraphBuilder
    val p0 = firstArg as NavHostController
    val p2 = secondArg as DeleteUserAccountActivity
    ViewGroupChildren.composable(p1, "deleteAccount_root", ComposableLambdaRef(-447315284, PlaybackRootContent(1, p0, p2), true))
    ViewGroupChildren.composable(p1, "deleteAccount_submitted", ComposableLambdaRef(1913823011, ScreenContentLambda(p0, 0), true))
    // thirdArg is cast only here, so a wrong type throws after three routes are already added.
    ViewGroupChildren.composable(p1, "deleteAccount_feedback", ComposableLambdaRef(-1238796700, ReasonScreenLambda(p0, p2, thirdArg as DeleteAccountViewModel), true))
    ViewGroupChildren.composable(p1, "deleteAccount_finish", ComposableLambdaRef(-96449115, FinishLambda(p2, 2), true))
}
