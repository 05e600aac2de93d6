/*
 * AbstractCodec is a base class that mixes a decoder with a set of static helpers. As an
 * hl.c_2/hl.a_2 decoder, each indexed read forwards to its plain read. The plain reads either come
 * from subclasses or throw SerializationException because untyped values are unsupported. The
 * abstract members cover unrelated jobs: interpolation queries, compare-and-set on futures, task
 * creation, view lookup and socket connection, so each subclass fills in only the role it serves.
 * The companion object holds the stateless helpers: view model lookup, socket wrapping, header
 * checks, settings-row binding and the WorkManager database move. Its only shared state is the
 * loader thread and class loader cache, and getLoaderClassLoader reads and writes it under
 * @Synchronized.
 */
package app.support3

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import browser.BrowserScreen
import com.google.android.gms.internal.firebase_auth_api.zzafj
import com.google.android.gms.tasks.Task
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.dravovex.connect.R
import com.dravovex.connect.widget.TightWidthTextView
import compat.ConfigLoadContinuation
import app.contextmenu.ViewClickListener
import app.ui.binding.BalanceRowBinding
import app.ui.binding.PreferencesBinding
import draw.SsidSanitizer
import app.equalizer.EqSettingAction
import app.compose2.ViewExtensions
import java.io.File
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.net.Socket
import java.net.URI
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException
import app.parcel.TaskRunner
import app.settings2.CheckedChangeListener2
import app.settings2.ClickAction
import app.zenbeno.SettingToggleLambda
import app.sync2.TaskRunnable
import app.touch.ViewTouchListener
import app.ui3.SliderValueAdapter
import util.AppCallback
import websocket.ItemDetail
import websocket.WebSocketListener

/**
 * Subclasses supply the primitive reads C, D, m and u; the descriptor-indexed variants below route
 * into them, so overriding the plain read covers both forms.
 */
abstract class AbstractCodec : hl.c_2, hl.a_2 {

    companion object {
        /**
         * Written only by getLoaderClassLoader; if the lookup yields null it stays null and the
         * next call runs the lookup again.
         */
        @JvmField
        var cachedClassLoader: ClassLoader? = null

        /**
         * Remembered even when null, so once a thread is found later calls skip the thread-group
         * scan.
         */
        @JvmField
        var loaderThread: Thread? = null

        /**
         * Builds a vm.a_2 factory from the class, scope, qualifier and parameters, wraps the store
         * in an x5.y_2 provider, then fetches either by computed key or by the class alone.
         */
        @JvmStatic
        fun resolveViewModel(
            vmClass: KClass<*>,
            viewModelStore: ViewModelStore,
            extras: k4.c_2?,
            qualifier: en.a_2?,
            scope: gn.a_2,
            parameters: (() -> Any?)?
        ): ViewModel {
            val modelClass = vmClass.java
            val factory = vm.a_2(vmClass, scope, qualifier, parameters)
            val provider = x5.y_2(viewModelStore, factory, extras)
            val isRoot = scope.c
            // No key for an unqualified view model of the root scope
            val key: String? = if (qualifier == null && isRoot) {
                null
            } else {
                (qualifier?.a ?: "") + "" + (if (!isRoot) scope.b else "")
            }
            // Key example: qualifier a = "main" in a non-root scope whose b is "s1" gives
            // "mains1"; a qualified model in the root scope keys on the qualifier alone; an
            // unqualified model outside the root keys on scope.b.
            return if (key != null) provider.q(modelClass, key) else provider.p(modelClass)
        }

        /**
         * One mm.e0_2 built from the socket is handed to both the inner stream wrapper and the
         * outer wrapper around it.
         */
        @JvmStatic
        fun socketSink(socket: Socket): mm.b_2 {
            val timeout = mm.e0_2(socket)
            val outputStream = socket.getOutputStream()
            val sink = mm.b_2(outputStream, timeout)
            return mm.b_2(timeout, sink)
        }

        /**
         * Unlike socketSource, a plain stream gets a fresh mm.h0_2 rather than one tied to a
         * socket.
         */
        @JvmStatic
        fun InputStream.inputStreamSource(): mm.c_2 {
            return mm.c_2(this, mm.h0_2())
        }

        /**
         * Mirrors socketSink for reading: one socket-derived timeout is given to the inner stream
         * wrapper and to the outer layer.
         */
        @JvmStatic
        fun socketSource(socket: Socket): mm.c_2 {
            val timeout = mm.e0_2(socket)
            val inputStream = socket.getInputStream()
            val source = mm.c_2(inputStream, timeout)
            return mm.c_2(timeout, source)
        }

        // Resumes on the dispatcher instead of in the caller's frame
        @JvmStatic
        suspend fun suspendAndDispatch(e: Exception) {
            // Returning COROUTINE_SUSPENDED leaves the caller parked; it continues only when the
            // TaskRunner, posted to the dispatcher with both the continuation and e, resumes it.
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                vk.n0_2.a.x0(continuation.context, TaskRunner(continuation, e, 13))
                COROUTINE_SUSPENDED
            }
        }

        @JvmStatic
        fun setSliderValue(binding: BalanceRowBinding, value: Int, onValueChanged: (Int) -> Unit) {
            val valueSlider = binding.valueSlider
            val currentValue = binding.currentValue
            // Snaps to the slider's step grid: stepSize 5 and value 12 give 12/5 = 2.4, rounded to
            // 2, so the slider shows 10, then clamped into valueFrom..valueTo.
            val steps = (value / valueSlider.stepSize).roundToInt()
            valueSlider.value = (valueSlider.stepSize * steps).coerceIn(valueSlider.valueFrom, valueSlider.valueTo)
            // The runnable gets the unsnapped value, and post defers it to the view's queue so it
            // runs after this call has set the slider.
            valueSlider.post(TaskRunnable(value, 2, currentValue, onValueChanged, valueSlider))
        }

        @JvmStatic
        fun windowBounds(coordinates: p1.t_2): b1.d_2 {
            // Each corner of the local bounds is converted through coordinates.D, and the two
            // components of each converted corner form the returned rectangle.
            val bounds = androidx.compose.ui.layout.a_2.c(coordinates)
            val topLeft = coordinates.D(s7.a_2.m(bounds.a, bounds.b))
            val bottomRight = coordinates.D(s7.a_2.m(bounds.c, bounds.d))
            return b1.d_2(b1.c_2.d(topLeft), b1.c_2.e(topLeft), b1.c_2.d(bottomRight), b1.c_2.e(bottomRight))
        }

        @JvmStatic
        fun mm.d0_2.bufferedSink(): mm.y_2 {
            return mm.y_2(this)
        }

        @JvmStatic
        fun mm.f0_2.bufferedSource(): mm.z_2 {
            return mm.z_2(this)
        }

        // Finds or starts the loader thread once and caches its context class loader
        @JvmStatic
        @Synchronized
        fun getLoaderClassLoader(): ClassLoader? {
            if (cachedClassLoader == null) {
                var thread = loaderThread
                var loader: ClassLoader? = null
                if (thread == null) {
                    // The main thread's group is the parent to search; if it has none, no thread
                    // is found and null is cached in loaderThread.
                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                    if (threadGroup == null) {
                        thread = null
                    } else {
                        // Locking Void::class.java serialises this scan with any other code in the
                        // process that locks the same class object.
                        synchronized(Void::class.java) {
                            try {
                                val activeGroupCount = threadGroup.activeGroupCount()
                                val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                threadGroup.enumerate(groups)
                                var group: ThreadGroup? = null
                                for (i in 0 until activeGroupCount) {
                                    val candidate = groups[i]!!
                                    if ("dynamiteLoader" == candidate.name) {
                                        group = candidate
                                        break
                                    }
                                }
                                // If no group named "dynamiteLoader" exists, one is created under
                                // the main thread's group so the new thread has a home.
                                if (group == null) {
                                    group = ThreadGroup(threadGroup, "dynamiteLoader")
                                }
                                val activeCount = group.activeCount()
                                val threads = arrayOfNulls<Thread>(activeCount)
                                group.enumerate(threads)
                                for (i in 0 until activeCount) {
                                    val candidate = threads[i]!!
                                    if ("GmsDynamite" == candidate.name) {
                                        thread = candidate
                                        break
                                    }
                                }
                                // When no thread named "GmsDynamite" is running, a LoaderThread is
                                // started in the group with its context class loader cleared
                                // first.
                                if (thread == null) {
                                    val started = LoaderThread(group)
                                    thread = started
                                    started.contextClassLoader = null
                                    started.start()
                                }
                            } catch (e: SecurityException) {
                                // On SecurityException the scan stops with whatever thread was
                                // found so far, possibly none.
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                            }
                        }
                    }
                    loaderThread = thread
                }
                if (thread != null) {
                    synchronized(thread) {
                        try {
                            // Read under the thread's own monitor; loaderThread was just set to
                            // this same thread.
                            loader = loaderThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                        }
                    }
                }
                cachedClassLoader = loader
            }
            return cachedClassLoader
        }

        @JvmStatic
        fun yl.r_2.addHeaderLenient(name: String, value: String) {
            // Names and values go into one flat list, name then value; only the value is trimmed
            // and neither is checked, unlike checkHeaderName/checkHeaderValue.
            val namesAndValues = a
            namesAndValues.add(name)
            namesAndValues.add(value.trim())
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun create(type: Int, time: DoubleArray, values: Array<DoubleArray>): AbstractCodec {
            // A single time point forces type 2 whatever was requested, so a one-sample curve
            // always becomes the r2.c_2 holding that sample.
            var curveType = type
            if (time.size == 1) {
                curveType = 2
            }
            // Type 0 yields r2.i_2 over all points, type 2 (or one point) yields r2.c_2, any other
            // type yields r2.h_2 with time and values attached and a zeroed array sized to one
            // row.
            if (curveType != 0) {
                if (curveType != 2) {
                    val curve = r2.h_2()
                    val length = values[0].size
                    curve.e = DoubleArray(length)
                    curve.c = time
                    curve.d = values
                    if (length > 2) {
                        var previous = 0.0
                        var i = 0
                        while (i < time.size) {
                            val current = values[i][0]
                            if (i > 0) {
                                Math.hypot(current - previous, current - previous)
                            }
                            i++
                            previous = current
                        }
                    }
                    return curve
                }
                val first = time[0]
                val firstValues = values[0]
                val constant = r2.c_2()
                constant.c = first
                constant.d = firstValues
                return constant
            }
            return r2.i_2(time, values)
        }

        @JvmStatic
        fun ComponentCallbacks.koinScope(): gn.a_2 {
            // The receiver is not consulted; the scope comes from the globally started
            // application, and IllegalStateException is thrown if none was started.
            val application = ym.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
            return (application.b as fn.a_2).d
        }

        @JvmStatic
        fun checkHeaderName(name: String) {
            // Empty names are rejected before the scan, which would otherwise accept them.
            if (name.length <= 0) {
                throw IllegalArgumentException("name is empty")
            }
            val length = name.length
            var i = 0
            while (i < length) {
                val c = name[i]
                // Allowed range is '!' (0x21) through '~' (0x7e), so space, control and non-ASCII
                // chars fail: "X Y" throws "Unexpected char 0x20 at 1".
                if ('!' <= c && c < '\u007f') {
                    i++
                    continue
                }
                // Hex is padded to two digits, so a tab (code 9) reports as 0x09.
                val hex = c.code.toString(16)
                throw IllegalArgumentException(
                    "Unexpected char 0x" + (if (hex.length < 2) "0$hex" else hex) + " at " + i +
                        " in header name: " + name
                )
            }
        }

        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            val length = value.length
            for (i in 0 until length) {
                val c = value[i]
                // Values additionally accept tab and space (0x20), but still reject other
                // controls, DEL and non-ASCII.
                if (c != '\t' && (' ' > c || c >= '\u007f')) {
                    val hex = c.code.toString(16)
                    throw IllegalArgumentException(
                        "Unexpected char 0x" + (if (hex.length < 2) "0$hex" else hex) + " at " + i +
                            " in " + name + " value" + (if (zl.g_2.j(name)) "" else ": $value")
                    )
                }
            }
        }

        @JvmStatic
        fun bindToggleRow(
            binding: PreferencesBinding,
            titleRes: Int,
            descriptionRes: Int,
            infoRes: Int?,
            toggle: SettingToggleLambda
        ) {
            (binding.title as TightWidthTextView).setText(titleRes)
            (binding.description as TextView).setText(descriptionRes)
            // With no info text the icon is made INVISIBLE, not GONE, so it still takes its space
            // in the row.
            val infoIcon = binding.infoIcon
            if (infoRes != null) {
                val view = infoIcon as ImageView
                view.visibility = View.VISIBLE
                view.setOnClickListener(ClickAction(9, infoRes))
            } else {
                (infoIcon as ImageView).visibility = View.INVISIBLE
            }
            // The same BooleanRef goes to the touch listener and to the checked-change listener,
            // so both work on one shared flag.
            val touched = Ref.BooleanRef()
            val toggleSwitch = binding.toggleSwitch as MaterialSwitch
            toggleSwitch.setOnTouchListener(ViewTouchListener(touched, 1))
            toggleSwitch.setOnCheckedChangeListener(CheckedChangeListener2(toggle, 2, touched))
            (binding.root as ConstraintLayout).setOnClickListener(ViewClickListener(6, toggle, binding))
        }

        @JvmStatic
        fun bindBalanceControl(
            binding: BalanceRowBinding,
            subtitleRes: Int?,
            valueFrom: Int,
            valueTo: Int,
            onValueChanged: (Int) -> Unit,
            onStopTracking: EqSettingAction
        ) {
            binding.title.setText(R.string.settings_balance_control_title)
            val subtitle = binding.subtitle
            if (subtitleRes != null) {
                subtitle.visibility = View.VISIBLE
                subtitle.setText(subtitleRes)
            } else {
                // GONE, unlike the info icon above, collapses the subtitle's space when there is
                // no text.
                subtitle.visibility = View.GONE
            }
            val valueSlider = binding.valueSlider
            val currentValue = binding.currentValue
            valueSlider.valueFrom = valueFrom.toFloat()
            binding.minLabel.setText(R.string.balance_control_min_slider_value)
            binding.middleLabel.setText(R.string.balance_control_middle_slider_value)
            valueSlider.valueTo = valueTo.toFloat()
            binding.endLabel.setText(R.string.balance_control_end_slider_value)
            // Slider changes update the currentValue label and onValueChanged through
            // SsidSanitizer; the end of a drag goes to onStopTracking through SliderValueAdapter.
            ViewExtensions.setSliderListeners(
                valueSlider,
                SsidSanitizer(5, currentValue, onValueChanged),
                SliderValueAdapter(10, onStopTracking)
            )
        }

        @JvmStatic
        fun AssertionError.isGetsocknameError(): Boolean {
            // True only when a cause is attached and the message contains "getsockname failed"; a
            // null message gives false.
            var result = false
            if (cause != null) {
                val message = message
                if (message != null && message.contains("getsockname failed")) {
                    result = true
                }
            }
            return result
        }

        @JvmStatic
        fun hasMainLooper(): Boolean {
            var result = false
            try {
                // Reflection keeps this usable where android.os.Looper is absent; a null main
                // looper also gives false.
                if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                    result = true
                }
            } catch (e: ClassNotFoundException) {
                // no Looper available: not running on Android
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            return result
        }

        // Moves the work database and its extra files into the no-backup directory
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            val databasePath = context.getDatabasePath("androidx.work.workdb")
            if (databasePath.exists()) {
                // Nothing happens unless the old database file exists, so repeated calls after a
                // move are no-ops.
                o5.t_2.d().a(p5.x_2.a, "Migrating WorkDatabase to the no-backup directory")
                val sourcePath = context.getDatabasePath("androidx.work.workdb")
                val targetPath = File(p5.a_2.a.a(context), "androidx.work.workdb")
                // Each suffix in p5.x_2.b maps source path + suffix to target path + suffix; the
                // target folder comes from p5.a_2.a.
                val paths = p5.x_2.b.associate { suffix ->
                    File(sourcePath.path + suffix) to File(targetPath.path + suffix)
                }
                // The main database pair is added last to the ordered map, so the extra files are
                // moved before it.
                for ((key, value) in paths + (sourcePath to targetPath)) {
                    if (key.exists()) {
                        if (value.exists()) {
                            o5.t_2.d().g(p5.x_2.a, "Over-writing contents of $value")
                        }
                        // renameTo reports failure by returning false, so a failed move is only
                        // logged and the loop goes on; missing source files are skipped.
                        val message = if (key.renameTo(value)) {
                            "Migrated " + key + "to " + value
                        } else {
                            "Renaming $key to $value failed"
                        }
                        o5.t_2.d().a(p5.x_2.a, message)
                    }
                }
            }
        }
    }

    /**
     * Decoding is handed to the deserializer with this object as its decoder.
     */
    override fun A(deserializer: fl.b_2): Any? {
        return deserializer.a(this)
    }

    /**
     * Lifecycle and progress hooks like this one default to doing nothing, so subclasses override
     * only the events they handle.
     */
    open fun onResumed(time: Long) {}

    /**
     * Indexed reads such as this one ignore the descriptor and index and forward to the matching
     * plain read.
     */
    override fun B(descriptor: il.r0_2, index: Int): Double {
        return G()
    }

    abstract fun putNext(waiter: z5.f_2, next: z5.f_2)

    abstract override fun C(): Byte

    abstract fun putThread(waiter: z5.f_2, thread: Thread)

    abstract override fun D(): Short

    override fun E(): Float {
        // throwUntypedError throws SerializationException; if a subclass overrides it to return,
        // the NullPointerException on the next line is thrown instead.
        throwUntypedError()
        throw NullPointerException()
    }

    abstract fun handleCallback(callback: AppCallback)

    override fun F(descriptor: il.r0_2, index: Int): Char {
        return f()
    }

    override fun G(): Double {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun H(descriptor: il.r0_2, index: Int): Long {
        return u()
    }

    abstract fun applyParameter(builder: jn.s0_2, value: Any?)

    open fun onItemDetail(detail: ItemDetail) {}

    /**
     * arrayHandler and iterableHandler differ only in the mode passed to jn.e0_2: 1 here, 0 there.
     */
    open fun arrayHandler(): jn.e0_2 {
        return jn.e0_2(this, 1)
    }

    open fun callWithRecaptcha(auth: FirebaseAuth, email: String?, action: RecaptchaAction): Task<Any?> {
        val continuation = b9.b_2(this, 3)
        // auth.j is read while holding auth's monitor; the chain below then runs on that snapshot.
        val helper: o4.v_2? = synchronized(auth) {
            auth.j
        }
        if (helper != null) {
            val config = helper.c as zzafj?
            if (config != null && config.zzb("EMAIL_PASSWORD_PROVIDER")) {
                val task = helper.t(email, false, action)
                val next = x5.o_2(email, helper, action, continuation)
                return task.continueWithTask(continuation).continueWithTask(next)
            }
        }
        // Otherwise a call without a token runs first and x5.i_2 carries the action, auth and
        // email forward.
        return callWithToken(null).continueWithTask(x5.i_2(action, auth, email, continuation))
    }

    abstract fun callWithToken(token: String?): Task<Any?>

    abstract fun casListeners(future: z5.g_2, expect: z5.c_2, update: z5.c_2): Boolean

    abstract fun casValue(future: z5.g_2, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: z5.g_2, expect: z5.f_2, update: z5.f_2): Boolean

    abstract fun initialize(application: Application): Boolean

    abstract fun filter(key: String, items: List<*>): List<*>

    open fun decodeWith(deserializer: fl.a_2): Any? {
        return A(deserializer as fl.b_2)
    }

    open fun throwUntypedError() {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    abstract fun applyConfig(first: Float, second: Float, continuation: ConfigLoadContinuation)

    /**
     * Beginning a structure returns this same decoder, and b ends it without doing anything, so
     * nesting keeps no state of its own.
     */
    override fun a(descriptor: gl.f_2): hl.a_2 {
        return this
    }

    abstract fun count(): Int

    override fun b(descriptor: gl.f_2) {}

    abstract fun getPosition(time: Double): Double

    override fun c(descriptor: il.r0_2, index: Int): Boolean {
        return e()
    }

    abstract fun getPositions(time: Double, values: DoubleArray)

    abstract fun getPositionsAsFloats(time: Double, values: FloatArray)

    override fun e(): Boolean {
        throwUntypedError()
        throw NullPointerException()
    }

    abstract fun getSlopes(time: Double, values: DoubleArray)

    override fun f(): Char {
        throwUntypedError()
        throw NullPointerException()
    }

    abstract fun getTimePoints(): DoubleArray

    override fun g(descriptor: il.r0_2, index: Int): Byte {
        return C()
    }

    abstract fun createTask(): Task<Any?>

    override fun h(descriptor: il.r0_2, index: Int): Short {
        return D()
    }

    override fun i(descriptor: il.r0_2, index: Int): hl.c_2 {
        // Fetches the element's descriptor, but o returns this, so the nested decoder is this same
        // instance.
        return o(descriptor.h(index))
    }

    override fun j(descriptor: il.r0_2, index: Int): Float {
        return E()
    }

    open fun onStateChanged(state: Int) {}

    open fun onEventAt(event: Int, time: Long) {}

    open fun onStarted(time: Long) {}

    abstract override fun m(): Int

    open fun onStopped(time: Long) {}

    override fun o(descriptor: gl.f_2): hl.c_2 {
        return this
    }

    override fun p() {}

    abstract fun reset()

    override fun q(descriptor: gl.f_2, index: Int): Int {
        return m()
    }

    override fun r(): String {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun s(descriptor: il.p0_2, index: Int): String {
        return r()
    }

    open fun iterableHandler(): jn.e0_2 {
        return jn.e0_2(this, 0)
    }

    abstract override fun u(): Long

    abstract fun connect(uri: URI, listener: WebSocketListener): BrowserScreen

    /**
     * Always true here, so x decodes a value rather than returning null unless a subclass returns
     * false.
     */
    override fun v(): Boolean {
        return true
    }

    abstract fun findView(id: Int): View

    /**
     * previousValue is ignored; each element is decoded fresh through decodeWith.
     */
    override fun w(descriptor: gl.f_2, index: Int, deserializer: fl.b_2, previousValue: Any?): Any? {
        return decodeWith(deserializer)
    }

    abstract fun isReady(): Boolean

    override fun x(descriptor: il.p0_2, previousValue: String?): Any? {
        // The fixed il.z0_2.a deserializer is used whatever descriptor is passed; on the null
        // branch p is called before returning null.
        val deserializer = il.z0_2.a
        return if (v()) {
            A(deserializer)
        } else {
            p()
            null
        }
    }

    open fun onModeChanged(mode: Int) {}

    override fun y() {}

    open fun onProgress(id: Int, current: Long, total: Long) {}

    open fun onPaused(time: Long) {}
}
