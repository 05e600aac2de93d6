/*
 * Routes one single-argument callback to many unrelated jobs by caseId. invoke casts the argument
 * and the two captured values to the types that case expects, then either does the work inline or
 * forwards it to one of three helpers. createDisposableEffect serves cases 0 and 8, onViewClicked
 * serves 11 and 13, and onError serves 3, 6, 19 and every id invoke does not list. A caseId
 * created with captured values of other types fails at its first cast with a ClassCastException,
 * so whoever creates an instance must keep the id and values in step.
 */
package app.nav

import account.SignedInAccount
import android.os.CancellationSignal
import android.view.View
import android.webkit.WebView
import android.widget.ViewFlipper
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadType
import androidx.paging.PagingState
import com.google.android.material.slider.Slider
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.connect.remotestorage.model.UserAccountInfo
import databinding.AccountHeaderBinding
import feedback.openFeedback
import help.HelpFragment
import java.util.concurrent.CancellationException
import json.JsonMapper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.browser.ItemAdditionalInfo
import mediaitems.PlaylistMenuItem
import app.browser.PlaylistSelectMenu
import mediamenu.AdditionalInfoFragment
import app.contextmenu.PlaylistSelectorFragment
import overlay.OverlayState
import app.player.PlaybackController
import app.player.PlayerUiController
import settings.SettingsListBuilder
import settings.SliderSetting
import settingsmodel.SettingDescriptor
import support.FeedbackType
import views.switchTo

/**
 * Single-argument callback whose behaviour is selected by [caseId];
 * [first] and [second] are the values captured for that case.
 */
public class ActionLambda(
    public val caseId: Int,
    public val first: Any?,
    public val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Case 0 takes the first branch; case 8, like any other id, takes the WebView branch.
     */
    public fun createDisposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        when (caseId) {
            0 -> {
                val state = first as k0.o3_2?
                val navigator = second as p4.i_2?
                return t.q0_2(8, state, navigator)
            }

            else -> {
                val webView = first as WebView
                // The observer is built around the WebView and registered with the captured
                // lifecycle before the result is created, so registration happens as soon as the
                // effect starts; the result then receives that same lifecycle and observer with
                // code 9.
                val observer = o4.k_2(webView, 2)
                val lifecycle = second as androidx.lifecycle.v_2
                lifecycle.a(observer)
                return t.q0_2(9, lifecycle, observer)
            }
        }
    }

    /**
     * Case 11 takes the first branch; case 13, like any other id, opens feedback from a help
     * screen.
     */
    public fun onViewClicked(view: View) {
        when (caseId) {
            11 -> {
                // The fragment must sit inside a ContextMenuDialogFragment, because any other
                // parent, or none at all, makes this cast throw.
                val fragment = (first as AdditionalInfoFragment).parentFragment as ContextMenuDialogFragment
                fragment.showItemInfo(second as ItemAdditionalInfo?)
            }

            else -> {
                val fragment = first as HelpFragment
                // requireContext throws if the fragment is not attached, so this must run while
                // HelpFragment is shown; feedback opens in R.id.fragmentContainer of the child
                // fragment manager, with the captured string and the suggestions type.
                val context = fragment.requireContext()
                val account = fragment.viewModel().accountState.current()
                val fragmentManager = fragment.childFragmentManager
                openFeedback(
                    context,
                    account,
                    fragmentManager,
                    R.id.fragmentContainer,
                    second as String?,
                    true,
                    FeedbackType.GIVE_SUGGESTIONS
                )
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    public fun onError(error: Throwable?) {
        // Takes a Throwable or null: case 3 settles the captured p2.h_2, 6 cancels work, 19
        // removes a Runnable, and any other id passes second to g.
        when (caseId) {
            // Every outcome first sets d to true and then calls cancel(true) for a
            // CancellationException, j for any other Throwable, or i for the result; a, b and c
            // are cleared only when that call returns true, so a null b, or a call that returns
            // false, leaves them as they were.
            3 -> {
                if (error != null) {
                    if (error is CancellationException) {
                        val completer = first as p2.h_2
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.b.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        val completer = first as p2.h_2
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.b.j(error)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    val completer = first as p2.h_2
                    // getCompleted throws if the Deferred has not completed yet, so this branch
                    // needs the Deferred to be finished before a null error arrives.
                    val result = (second as Deferred<*>).getCompleted()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.b.i(result)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }

            6 -> {
                // A null signal is skipped, but the Job is always cancelled, with no cause.
                val signal = first as CancellationSignal?
                signal?.cancel()
                (second as Job).cancel(null)
            }

            19 -> {
                (first as wk.d_2).c.removeCallbacks(second as Runnable?)
            }

            else -> {
                (first as dl.d_2).g(second)
            }
        }
    }

    /**
     * Cases 1, 9, 15 and 18 return computed values, 0 and 8 return the effect result, and every
     * other case returns Unit.
     */
    public override fun invoke(argument: Any?): Any? {
        when (caseId) {
            0 -> return createDisposableEffect(argument as DisposableEffectScope)

            1 -> {
                val accessorState = argument as q4.b_2
                val loadType = first as LoadType
                val pagingState = second as PagingState<*, *>
                val pendingRequests = accessorState.c
                // An entry already queued for this load type only has its paging state replaced
                // and false is returned, so this path never adds a second entry for a type.
                val existing = pendingRequests.firstOrNull { (it as q4.a_2).a == loadType } as q4.a_2?
                var added = false
                if (existing != null) {
                    existing.b = pagingState
                } else {
                    // block states are stored as int codes per load type
                    val blockState = accessorState.a[loadType.ordinal]
                    // Code 3 queues PREPEND or APPEND but still returns false; code 1, or any
                    // REFRESH, is queued and returns true only when no error is stored for that
                    // type, and any other code queues nothing. REFRESH clears slot 0 first, which
                    // is its own slot as ordinal 0, so an old error never holds it back. Example:
                    // APPEND has ordinal 2, so with a[2] = 1 and b[2] = null it is queued and true
                    // is returned.
                    if (blockState == 3 && loadType != LoadType.REFRESH) {
                        pendingRequests.addLast(q4.a_2(loadType, pagingState))
                    } else if (blockState == 1 || loadType == LoadType.REFRESH) {
                        val errors = accessorState.b
                        if (loadType == LoadType.REFRESH) {
                            errors[0] = null
                        }
                        if (errors[loadType.ordinal] == null) {
                            pendingRequests.addLast(q4.a_2(loadType, pagingState))
                            added = true
                        }
                    }
                }
                return added
            }

            3 -> {
                onError(argument as Throwable?)
                return Unit
            }

            6 -> {
                onError(argument as Throwable?)
                return Unit
            }

            7 -> {
                val placementScope = argument as Placeable.PlacementScope
                @Suppress("UNCHECKED_CAST")
                val placeables = first as LinkedHashMap<Any, Placeable>
                val overlayState = second as OverlayState
                // Placeables are placed in the map's insertion order. The Destination key uses the
                // overlay's destination offset, and any other key uses the top-left corner of its
                // anchor's bounds: left 12 and top 40 place it at IntOffset(12, 40). A key with no
                // anchor, or a null destination offset, is not placed.
                for ((key, placeable) in placeables) {
                    val offset: IntOffset? = if (key == "Destination") {
                        overlayState.destinationOffset
                    } else {
                        val bounds = overlayState.anchors().byKey[key]?.bounds
                        if (bounds != null) IntOffset(bounds.left, bounds.top) else null
                    }
                    if (offset != null) {
                        with(placementScope) {
                            placeable.place(offset)
                        }
                    }
                }
                return Unit
            }

            8 -> return createDisposableEffect(argument as DisposableEffectScope)

            9 -> {
                val descriptor = argument as SettingDescriptor
                val builder = first as SettingsListBuilder
                @Suppress("UNCHECKED_CAST")
                val mappers = second as Map<Any?, Any?>
                // The mapper is looked up by the descriptor's id and is null when the map has no
                // entry for it.
                val entry = SettingsListBuilder.createEntry(
                    builder,
                    descriptor,
                    mappers[descriptor.id] as JsonMapper?,
                    builder.style,
                    builder.handler
                )
                return Pair(descriptor, entry)
            }

            10 -> {
                val slider = argument as Slider
                // The BooleanRef is shared across calls, so only the first call copies the
                // setting's value into the slider; later calls leave the slider where it is.
                val initialized = first as Ref.BooleanRef
                if (!initialized.element) {
                    slider.value = (second as SliderSetting).currentValue()
                }
                initialized.element = true
                return Unit
            }

            11 -> {
                onViewClicked(argument as View)
                return Unit
            }

            12 -> {
                val menuItem = argument as PlaylistMenuItem
                val fragment = (first as PlaylistSelectorFragment).parentFragment as ContextMenuDialogFragment
                val playlistMenu = second as PlaylistSelectMenu
                // viewLifecycleOwner throws when the fragment has no view, and the launched work
                // is cancelled once that view's lifecycle is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.addToPlaylist(playlistMenu, menuItem)
                }
                return Unit
            }

            13 -> {
                onViewClicked(argument as View)
                return Unit
            }

            14 -> {
                // Any Number is accepted and truncated to Int; the selection runs in a coroutine,
                // so the caller does not wait for it.
                val index = (argument as Number).toInt()
                val scope = (first as PlayerUiController).lifecycleOwner().lifecycleScope
                val playbackController = second as PlaybackController
                scope.launch {
                    playbackController.selectPosition(index)
                }
                return Unit
            }

            15 -> {
                val index = (argument as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val itemCallback = first as Function2<Int, Any?, Any?>
                // The same index serves as both the callback argument and the list position: index
                // 2 passes (2, list[2]), and an index outside the list throws before the callback
                // runs.
                return itemCallback.invoke(index, (second as List<*>)[index])
            }

            16 -> {
                val target = argument as ViewFlipper
                switchTo(target, listOf(first as ViewFlipper, second as ViewFlipper))
                return Unit
            }

            17 -> {
                val info = argument as UserAccountInfo
                val firstName = info.firstName
                val lastName = info.lastName
                // The full name is shown only when both parts are present: first name A and last
                // name B show "A B". If either part is missing, the account login is shown
                // instead, or "-" when the login is null too.
                val displayName = if (firstName != null && lastName != null) {
                    "$firstName $lastName"
                } else {
                    (first as SignedInAccount).login ?: "-"
                }
                (second as AccountHeaderBinding).userName.text = displayName
                return Unit
            }

            18 -> {
                val map = argument as Map<*, *>
                val mapper = first as JsonMapper
                // Converts the map into the target class by writing it to a JSON string and
                // reading that string back with the same object mapper.
                val json = mapper.objectMapper.writeValueAsString(map)
                @Suppress("UNCHECKED_CAST")
                val targetClass = second as Class<Any>
                return mapper.objectMapper.readValue(json, targetClass)
            }

            19 -> {
                onError(argument as Throwable?)
                return Unit
            }

            else -> {
                onError(argument as Throwable?)
                return Unit
            }
        }
    }

}
