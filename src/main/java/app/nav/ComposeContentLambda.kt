/*
 * Keeps every argument of one composable call so that the same call can be made again with a new
 * Composer. The first constructor stores the navigation host arguments under a caseId the caller
 * chooses. The second stores the animated visibility arguments and always sets caseId 3. Both
 * write into the same fields, so what a field holds depends on the constructor, and renderContent
 * casts each field back to the type its case expects.
 */
package app.nav

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

/**
 * Recomposition callback that re-invokes the captured composable call;
 * cases 0 to 2 restart the navigation host, every other case the animated visibility content.
 */
public class ComposeContentLambda : Lambda<Unit>, Function2<Composer?, Int, Unit> {
    /**
     * Only 0, 1 and 2 select the navigation call; any other value given to the first constructor
     * sends the navigation arguments into the animated visibility casts, which then throw.
     */
    public val caseId: Int
    /**
     * Holds the NavHostController in the first layout and the Transition in the second.
     */
    public val host: Any
    /**
     * state holds the NavGraph or the EnterTransition, and config holds the Alignment or the
     * ExitTransition, depending on which constructor built the object.
     */
    public val state: Any
    public val options: Modifier
    public val config: Any
    public val onSelect: Function1<*, *>
    /**
     * In the first layout content and extra hold the exit and pop-enter transitions; in the
     * second, content holds the dispose check and extra is null.
     */
    public val content: Function<*>
    public val extra: Any?
    public val footer: Function<*>
    /**
     * flags keeps the caller's changed bits and mask keeps its defaults bits; both are forwarded
     * on every call, with bit 1 set in flags first.
     */
    public val flags: Int
    public val mask: Int

    public constructor(
        navController: NavHostController,
        graph: NavGraph,
        modifier: Modifier,
        contentAlignment: Alignment,
        enterTransition: Function1<*, *>,
        exitTransition: Function1<*, *>,
        popEnterTransition: Function1<*, *>,
        popExitTransition: Function1<*, *>,
        changed: Int,
        defaults: Int,
        caseId: Int,
    ) : super(2) {
        this.caseId = caseId
        host = navController
        state = graph
        options = modifier
        config = contentAlignment
        onSelect = enterTransition
        content = exitTransition
        extra = popEnterTransition
        footer = popExitTransition
        flags = changed
        mask = defaults
    }

    public constructor(
        transition: Transition<*>,
        visibility: Function1<*, *>,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        disposeCheck: Function2<*, *, *>,
        body: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int,
    ) : super(2) {
        caseId = 3
        host = transition
        onSelect = visibility
        options = modifier
        state = enter
        config = exit
        content = disposeCheck
        extra = null
        footer = body
        flags = changed
        mask = defaults
    }

    /**
     * Each call repeats the stored call with the new Composer, passing the stored values exactly
     * as they were captured.
     */
    public fun renderContent(composer: Composer?, changed: Int) {
        when (caseId) {
            0, 1, 2 -> ac.b0_2.u(
                host as NavHostController,
                state as NavGraph,
                options,
                config as Alignment,
                onSelect,
                content as Function1<*, *>,
                extra as Function1<*, *>,
                footer as Function1<*, *>,
                composer,
                k0.t_2.n(flags or 1),
                mask
            )

            else -> {
                val transition = host as Transition<*>
                val enter = state as EnterTransition
                val exit = config as ExitTransition
                val disposeCheck = content as Function2<*, *, *>
                a.b_2.r(extra)
                ac.b0_2.c(
                    transition,
                    onSelect,
                    options,
                    enter,
                    exit,
                    disposeCheck,
                    footer as Function3<*, *, *, *>,
                    composer,
                    k0.t_2.n(flags or 1),
                    mask
                )
            }
        }
    }

    public override fun invoke(composer: Composer?, changed: Int): Unit {
        renderContent(composer, changed)
    }

}
