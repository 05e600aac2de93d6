/*
 * Runs one of many small deferred actions, chosen by an integer kind code, on an untyped receiver
 * and argument that each branch casts to the types it needs. perform() holds the branches that act
 * only through side effects, such as removing listeners, showing toasts, dialogs and popups,
 * posting events and filling caches. invoke() returns a value for kinds 6, 22, 23, 24 and 27 and
 * hands every other kind to perform(), returning Unit. Those five kinds must go through invoke(),
 * because perform() sends any kind it does not list to its else branch, which casts receiver to
 * an.d_2.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.connect.player.workers.AddDirectoryToQueueWorker
import com.dravovex.connect.settings.schedule.alarm.AlarmCreatedFragmentHeader
import com.dravovex.connect.settings.support.sending.SupportEntryUploadWorker
import com.dravovex.connect.widget.NonInterceptingMotionLayout
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import alarmevents.RequestEditAlarmEvent
import app.compose2.showHintPopup
import deleteaccount.DeleteReasonViewModel
import app.deleteaccount.model.DeleteReasonState
import wifisetup.AvailableWifiNetwork
import app.discovery.InputTextWatcher
import app.discovery.ManualSpeakerOnboardingFragment
import app.discovery.WifiNetworkConnector
import app.discovery.WifiNetworkPickerDialog
import app.stream.EqProfileService
import app.eq.EqProfileSyncStatus
import app.eq.sync.EqProfileListener
import app.events.AppEventBus
import app.library.StreamingQualityDialogFragment
import app.logout.LogoutClickListener
import app.multiroom.SpeakerGroupConnected
import playback.source.ContainerTrackSource
import playback.source.PlayQueueSource
import playback.source.PlaybackSource
import playback.source.ProgramSource
import app.player.BrowserAction
import app.player.MotionTransitionAction
import app.settings2.PreferenceRowHolder
import app.speaker.state.NetworkCallback
import app.streamsettings.PerformancePreferencesFragment
import app.support2.SupportCase
import app.toast.ToastPresenter
import app.toast.model.ToastInfo
import app.ui.binding.BrowseResult
import app.ui.binding.ToolbarBinding
import app.ui.binding.WifiSetupBinding
import app.util.putArgument

/**
 * kind is fixed at construction. If receiver or argument does not have the exact type the branch
 * for kind expects, the cast throws ClassCastException when the action runs, not when it is built.
 */
class ActionRunnable(val kind: Int, val receiver: Any?, val argument: Any?) : () -> Any? {

  /**
   * Fixes kind 21 and stores the listener as receiver and the service as argument, the same order
   * the kind 21 branch casts them back in.
   */
  constructor(service: EqProfileService, listener: EqProfileListener) : this(21, listener, service)

  fun perform() {
    when (kind) {
      0 -> (receiver as (SpeakerGroupConnected) -> Unit)(argument as SpeakerGroupConnected)
      // The cast chain assumes step one's second view is a WifiSetupBinding whose password input
      // is a TextInputEditText. Only the watcher instance passed as argument is detached.
      1 -> (((receiver as ManualSpeakerOnboardingFragment).binding.stepOne.secondView as WifiSetupBinding).passwordInput as TextInputEditText).removeTextChangedListener(argument as InputTextWatcher)

      2 -> {
        with(receiver as ManualSpeakerOnboardingFragment) {
          // The current selection is read from statusFlow.value when the action runs, not when it
          // is built. Null is passed when nothing is selected.
          WifiNetworkPickerDialog.show(childFragmentManager, argument as List<AvailableWifiNetwork>, statusFlow.value as AvailableWifiNetwork?)
        }
      }
      // Android throws IllegalArgumentException if this receiver is not registered, so the action
      // must run at most once per registration.
      3 -> (receiver as WifiNetworkConnector).application.unregisterReceiver(argument as BroadcastReceiver)
      4 -> (receiver as WifiNetworkConnector).connectivityManager.unregisterNetworkCallback(argument as NetworkCallback)
      5 -> with(receiver as BrowserAction) {
        // The whole action is skipped when trackRoles is null. When the path is null, the dialog
        // tag falls back to the literal fragment name.
        trackRoles?.let {
          val apiPath = argument as ApiPath?
          ContextMenuDialogFragment.newInstance(apiPath?.path, it, null)?.show(activity.supportFragmentManager, apiPath?.path ?: "ContextMenuDialogFragment")
        }
      }
      7 -> {
        val context = (receiver as AddDirectoryToQueueWorker).context
        Toast.makeText(context, context.getString(R.string.track_added_to_queue), Toast.LENGTH_SHORT).show()
      }
      8 -> Toast.makeText(receiver as Context, argument as String, Toast.LENGTH_SHORT).show()
      // A null callback skips the call entirely, including the value() lookup on the listener.
      9 -> (receiver as ((String?) -> Unit)?)?.invoke((argument as LogoutClickListener).value())
      10 -> {
        val button = (receiver as ToolbarBinding).subwooferModelInfoButton as ImageButton
        showHintPopup(argument as Int?, button, null)
      }
      11 -> {
        val button = (receiver as BrowseResult).infoIcon
        showHintPopup(argument as Int?, button, null)
      }
      12 -> {
        val action = (receiver as PreferenceRowHolder).item.onClick
        // The row's onClick lambda receives the context of the clicked view, so it runs against
        // the screen that owns that view.
        action((argument as View).context)
      }
      13 -> {
        val fragment = StreamingQualityDialogFragment()

        val arguments = Bundle()
        // The current bitrate travels in the fragment's arguments under "arg_current", so the
        // dialog can read it again after being recreated.
        arguments.putArgument("arg_current", receiver as KefStreamBitrate)
        fragment.arguments = arguments

        fragment.show((argument as PerformancePreferencesFragment).childFragmentManager, "SelectStreamingQualityDialogFragment")
      }
      14 -> {
        (receiver as View).findViewById<View>(R.id.alarmHeaderContent)?.visibility = View.GONE
        val alarm = (argument as AlarmCreatedFragmentHeader).alarm
        nn.d_2.a.f("Open alarm for $alarm")
        // The log line is written even for a null alarm. The edit event is posted only when an
        // alarm is present.
        if (alarm != null) {
          AppEventBus.post(RequestEditAlarmEvent(alarm.id))
        }
      }
      15 -> {
        val context = (receiver as SupportEntryUploadWorker).context
        // A case whose type is null formats that null into the failure message.
        Toast.makeText(context, context.getString(R.string.failed_to_submit_support_report, (argument as SupportCase).type?.name), Toast.LENGTH_SHORT).show()
      }
      16 -> (receiver as DeleteReasonViewModel).bindPrereasonCheckboxes((argument as DeleteReasonState).reasons)
      17 -> (receiver as ToastPresenter).show((argument as ToastInfo).value)
      18 -> {
        nn.d_2.a.f("started activity for %s", receiver as String)
        (argument as Runnable?)?.run()
      }
      19 -> (receiver as EditText).removeTextChangedListener(argument as TextWatcher)
      20 -> (receiver as NonInterceptingMotionLayout).removeTransitionListener(argument as MotionTransitionAction)
      21 -> {
        val service = argument as EqProfileService
        val listener = receiver as (EqProfileSyncStatus) -> Unit
        // Listener removal is allowed only on the main thread. Any other thread gets a log line
        // and an IllegalStateException, and the listener stays registered.
        if (Looper.getMainLooper() != Looper.myLooper()) {
          nn.d_2.a.l("Not main thread " + service.apiPath.path)
          throw IllegalStateException("Not Main")
        }

        val listeners = service.listeners
        listeners.remove(listener)
        // Once no listener is left, the scope is handed to vk.f0_2.C and set to null. Removing a
        // listener that is not in the set still does this if the set is already empty.
        if (listeners.isEmpty()) {
          service.scope?.let { vk.f0_2.C(it, null) }
          service.scope = null
        }
      }
      25 -> {
        val connection = receiver as fm.q_2
        // The argument is a Ref.ObjectRef, and its current element is unwrapped at run time rather
        // than captured when the action is built.
        connection.b.a(connection, (argument as Ref.ObjectRef<*>).element as fm.d0_2)
      }
      26 -> try {
        (receiver as fm.q_2).b.b(argument as fm.y_2)
      } catch (e: IOException) {
        // An IOException from the listener is logged at level 4, then c is called with
        // PROTOCOL_ERROR. A second IOException thrown by that call is swallowed.
        hm.l_2.i(4, "Http2Connection.Listener failure for " + (receiver as fm.q_2).d, e)
        try {
          (argument as fm.y_2).c(fm.a_2.PROTOCOL_ERROR, e)
        } catch (ignored: IOException) {
        }
      }
      28 -> {
        val factory = receiver as an.c_2
        val context = argument as ma.a_2?
        val values = factory.b
        // The factory result is stored only when the map has no value for the key. The key is
        // field b of context.b cast to gn.a_2.
        if (values.get((context?.b as gn.a_2?)?.b) == null) {
          factory.b.put((context!!.b as gn.a_2).b, factory.a(context))
        }
      }
      else -> {
        val factory = receiver as an.d_2
        // factory.a runs only while b is null, so the first result is kept for later calls.
        if (factory.b == null) {
          factory.b = factory.a(argument as ma.a_2)
        }
      }
    }
  }

  /**
   * For kind 21, invoke() reaches perform() through the else branch, so the main-thread check
   * applies there too.
   */
  override fun invoke(): Any? =
      when (kind) {
        // Only a ContainerTrackSource can yield true, and only when its index exceeds the
        // argument. Index 5 against 3 gives true, index 3 against 3 gives false. The other two
        // source types always give false.
        6 ->
          when (val track = receiver as PlaybackSource) {
            is PlayQueueSource -> false
            is ContainerTrackSource -> track.index > (argument as Int)
            is ProgramSource -> false
          }

        22 -> vk.f0_2.B(receiver as String, gl.k_2.d, emptyArray<gl.f_2>(), il.l0_2(argument as il.m0_2, 0))

        23 -> {
          val descriptor = receiver as gl.f_2
          val json = argument as jl.b_2
          val builder = LinkedHashMap<String, Int>()
          // When this flag holds, every name added to the map is lowercased first.
          val hasSerialNames = json.a.m && descriptor.kind == gl.i_2.b
          kl.l_2.c(descriptor, json)
          // For each element index i, each name in the jl.p_2 annotation that yj.t_2.c2 returns is
          // added, mapped to i, through kl.l_2.a. The element's own name is added only when the
          // flag holds.
          for (i in 0 until descriptor.e()) {
            val annotations = (descriptor.g(i) as Iterable<*>).filterIsInstance<jl.p_2>()
            val nameAnnotation = yj.t_2.c2(annotations) as jl.p_2?
            if (nameAnnotation != null) {
              for (b in nameAnnotation.names) {
                val name = if (hasSerialNames) b.lowercase() else b
                kl.l_2.a(builder, descriptor, name, i)
              }
            }
            val name = if (hasSerialNames) descriptor.f(i).lowercase() else null
            if (name != null) {
              kl.l_2.a(builder, descriptor, name, i)
            }
          }
          // With no names added, an empty map is returned. Otherwise the LinkedHashMap is
          // returned, keeping names in insertion order.
          if (builder.isEmpty()) emptyMap<String, Int>() else builder
        }

        24 -> {
          val descriptor = receiver as gl.f_2
          val count = descriptor.e()
          val names = arrayOfNulls<String>(count)
          // A descriptor with zero elements returns an empty array.
          if (count > 0) {
            descriptor.f(0)
            a.b_2.r(argument)
            throw NullPointerException()
          }
          names
        }

        27 -> wm.a_2.e(receiver as wm.a_2, argument as KClass<*>)
        else -> run { perform(); Unit }
      }
}
