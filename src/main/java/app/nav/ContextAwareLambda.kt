/*
 * A one-argument function whose switchIndex picks the job. Index 0 creates a navigation controller
 * state from the context and, when a Bundle is given, restores its saved navigator state, back
 * stack, id mappings, saved back-stack states and deep-link flag. Indices 1 and 2 resolve a string
 * resource id. Index 3 describes a DeviceModel. Indices 4 and above pass a SessionRegistry to
 * configureModule, which branches on the same index to register singleton definitions.
 */
package app.nav

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.collections.util.AppHelpers
import app.crashreport.Helpers
import app.di.ContextDefinitionLambda
import app.navigation.NavBackStackEntryState
import app.navigation.NavControllerState
import app.scope.RootScope
import app.session.SessionRegistry
import app.settings.DefinitionRegistry
import app.sync.BeanDefinition
import app.sync.Kind
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ContextAwareLambda(
    val context: Context,
    val switchIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        val switchIndex = switchIndex
        val context = context
        when (switchIndex) {
            0 -> {
                // A null bundle returns a fresh controller state with nothing restored.
                val bundle = p1 as Bundle?
                val state: NavControllerState = Helpers.createNavController(context)
                if (bundle != null) {
                    // The class loader is set before any parcelable or nested bundle is read, so
                    // saved Parcelables unmarshal with the app's classes.
                    bundle.classLoader = state.context.classLoader
                    state.navigatorStateToRestore = bundle.getBundle("android-support-nav:controller:navigatorState")
                    state.backStackToRestore = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    val map = state.backStackStates
                    // Saved back-stack states already in the map are cleared, so only the ones
                    // from this bundle remain.
                    map.clear()
                    val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // destIds and ids are parallel: position k of destIds maps to ids[k]. Example:
                    // destIds [5, 9] with ids ["a", "b"] gives 5→"a" and 9→"b". The mapping is
                    // skipped when either array is absent.
                    if (destIds != null && ids != null) {
                        var i = 0
                        for (i1 in destIds) {
                            val integer: Int = i1
                            ((state.backStackMap as MutableMap<Int, String>).put(integer, ids[i++]))
                        }
                    }
                    val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        // Each saved-state id has its own bundle key, built by appending ':' and
                        // the id. Ids with no array are skipped, and each array found becomes a
                        // deque in the saved order.
                        for (s in stateIds) {
                            val parcelableArray = bundle.getParcelableArray(
                                "android-support-nav:controller:backStackStates:${s}"
                            )
                            if (parcelableArray != null) {
                                val length = parcelableArray.size
                                val list = ArrayDeque<NavBackStackEntryState>(length)
                                val parcels = parcelableArray.iterator()
                                while (parcels.hasNext()) {
                                    val parcelable = parcels.next()
                                    list.addLast(parcelable as NavBackStackEntryState)
                                }
                                ((map as MutableMap<String, ArrayDeque<NavBackStackEntryState>>).put(s, list))
                            }
                        }
                    }
                    // getBoolean yields false when the key is absent.
                    state.deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                return state
            }
            1, 2 -> {
                // Indices 1 and 2 behave the same: the argument is a string resource id resolved
                // against the captured context.
                val intValue = (p1 as Number).toInt()
                val string = context.getString(intValue)
                return string
            }
            3 -> {
                val model = p1 as DeviceModel
                return AppHelpers.describeModel(model, context)
            }
            4 -> {
                // Indices 4 and above all go through configureModule, which splits them again by
                // switchIndex.
                configureModule(p1 as SessionRegistry)
                return unit
            }
            else -> {
                configureModule(p1 as SessionRegistry)
                return unit
            }
        }
    }

    /**
     * Index 4 registers an Application singleton and also exposes it under Context. Any other
     * index registers only a Context singleton. Both use the root qualifier and start with no
     * secondary types.
     */
    fun configureModule(sessionRegistry: SessionRegistry) {
        val noSecondaryTypes = emptyList<KClass<*>>()
        val switchIndex = switchIndex
        val context = context
        when (switchIndex) {
            4 -> {
                // ContextDefinitionLambda gets index 0 here and index 1 in the Context-only
                // branch.
                val definition = ContextDefinitionLambda(context, 0)
                val qualifier = RootScope.rootQualifier
                val kind = Kind.Singleton
                val registration = DefinitionRegistry.registerSingle(
                    BeanDefinition(qualifier, Application::class, null, definition, kind, noSecondaryTypes),
                    sessionRegistry
                )
                // When the registry is flagged createdAtStart, the registration is also queued as
                // an eager instance.
                if (sessionRegistry.createdAtStart) {
                    sessionRegistry.eagerInstances.add(registration)
                }
                // Also expose the Application definition under the Context type
                val clazz: KClass<*> = Context::class
                val bean = registration.definition
                // Adding Context to the secondary types, and putting a mapping keyed by Context,
                // the qualifier and the scope qualifier, lets a lookup by Context reach this same
                // Application registration.
                bean.secondaryTypes = bean.secondaryTypes + clazz
                val mapping = AppHelpers.definitionKey(clazz, bean.qualifier, bean.scopeQualifier)
                sessionRegistry.mappings.put(mapping, registration)
                return
            }
            else -> {
                val definition = ContextDefinitionLambda(context, 1)
                val qualifier = RootScope.rootQualifier
                val kind = Kind.Singleton
                val registration = DefinitionRegistry.registerSingle(
                    BeanDefinition(qualifier, Context::class, null, definition, kind, noSecondaryTypes),
                    sessionRegistry
                )
                if (sessionRegistry.createdAtStart) {
                    sessionRegistry.eagerInstances.add(registration)
                }
                return
            }
        }
    }
}
