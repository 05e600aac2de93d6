package app.speaker3

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.coro.isUrlReachable
import app.exception.SafeCoroutineScope
import app.kef.algorithm.BaseInput
import app.session.event.SessionState
import app.session.event.SessionTrackerPrefsStore
import app.session2.SessionRecord
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import javax.net.SocketFactory
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SpeakerHelper : u4.d_2, d5.f_2, h9.h_2, ma.e_2, l6.m_2, lm.a_2, bk.i_2 {
    /**
     * Only levels 9–13 and 21–29 pass through; every other value, including 14–20, becomes 8.
     */
    constructor(level: Int) {
        this.initWithLevel(level)
    }

    constructor(level: Int, end: Int) {
        this.initWithRange(level, end)
    }

    /**
     * Throws if provider is null; executor and scheduler may be null.
     */
    constructor(provider: v9.d_2?, executor: Executor?, scheduler: ScheduledExecutorService?) {
        if (provider == null) {
            throw NullPointerException("null reference")
        }
    }

    constructor(queryCallback: Any?) : this(3) {}
    constructor()

    private fun initWithLevel(level: Int) {}

    private fun initWithRange(rangeStart: Int, debugLevel: Int) {
        when (rangeStart) {
            9 -> initWithLevel(9)
            10 -> initWithLevel(10)
            11 -> initWithLevel(11)
            12 -> initWithLevel(12)
            13 -> initWithLevel(13)
            21 -> initWithLevel(21)
            22 -> initWithLevel(22)
            23 -> initWithLevel(23)
            24 -> initWithLevel(24)
            25 -> initWithLevel(25)
            26 -> initWithLevel(26)
            27 -> initWithLevel(27)
            28 -> initWithLevel(28)
            29 -> initWithLevel(29)
            else -> initWithLevel(8)
        }
    }

    /**
     * Probes the API host first and the software update host only if that fails. Each probe allows
     * 1000 ms, so an unreachable speaker costs two timeouts.
     */
    suspend fun isSpeakerReachable(speakerUrl: SpeakerUrl, socketFactory: SocketFactory?): Boolean {
        val checker = SpeakerHelper()
        val apiReachable = probeHost(checker,
            speakerUrl.apiUrl.host,
            speakerUrl.apiUrl.port,
            socketFactory
        )
        return if (apiReachable) true else probeHost(checker,
            speakerUrl.swUpdateUrl.swUpdateHost,
            speakerUrl.swUpdateUrl.swUpdatePort,
            socketFactory
        )
    }

    /**
     * The bare port check runs first. The URL check runs only when the port is closed, with the
     * same timeout, so the worst case is two timeouts in a row.
     */
    suspend fun probeSpeakerHost(apiUrl: ApiUrl, factory: SocketFactory?, networkTimeoutMillis: Long): Boolean {
        val result = withContext(Dispatchers.IO) {
            SafeCoroutineScope.isPortOpen(
                apiUrl.host,
                apiUrl.port,
                networkTimeoutMillis,
                factory
            )
        } as Boolean
        return if (result) true else withContext(Dispatchers.IO) {
            isUrlReachable(
                networkTimeoutMillis,
                apiUrl.normalUrl,
                factory
            )
        } as Boolean
    }

    /**
     * A closed port returns false without any request. Otherwise the result is the update state,
     * not plain reachability.
     */
    suspend fun probeSwUpdateHost(swUpdateUrl: SwUpdateUrl, factory: SocketFactory?, networkTimeoutMillis: Long): Boolean {
        val reachable = withContext(Dispatchers.IO) {
            SafeCoroutineScope.isPortOpen(
                swUpdateUrl.swUpdateHost,
                swUpdateUrl.swUpdatePort,
                networkTimeoutMillis,
                factory
            )
        } as Boolean
        if (!reachable) return false
        return isFirmwareUpdateAvailable(
            networkTimeoutMillis,
            swUpdateUrl.combined,
            factory
        )
    }

    /**
     * Any failure is logged and reported as no update available.
     */
    suspend fun isFirmwareUpdateAvailable(readTimeoutMillis: Long, url: String, factory: SocketFactory?): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                BaseInput.checkUpdateState(readTimeoutMillis, url, factory)
            } as Boolean
        } catch (error: Throwable) {
            nn.d_2.a.n(error, "Failed to determine FW update state")
            false
        }
    }

    fun logInfo(message: String) {
        hm.l_2.i(4, message, null)
        return
    }

    fun onCreateInputConnection(inputConnection: InputConnection?, editorInfo: EditorInfo?): InputConnection? {
        return inputConnection
    }

    fun onStateChanged(enabled: Boolean) {}

    fun onMeasureChanged(dialogContent: View?, currentWidth: Int, currentHeight: Int) {}

    fun onResetState() {}

    override fun a(identifier: l6.c_2): l6.d_2? {
        return null
    }

    override fun b(newLevel: Int) {}

    override fun c(config: c3.a_2): Boolean {
        // True when d exceeds f, e.g. d=30, f=10.
        return config.d > config.f
    }

    override fun d(definition: d5.e_2): d5.g_2 {
        return e5.f_2(
            definition.a,
            definition.b,
            definition.c,
            definition.d,
            definition.e
        )
    }

    override fun e(imageView: l6.c_2, file: Bitmap?, url: Map<*, *>?, imageUrl: Int) {}

    override fun g() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Missing keys fall back to defaults, except "features", which must be present or
     * getJSONObject throws.
     */
    override fun h(timeProvider: SpeakerHelper, data: JSONObject): ma.c_2 {
        data.optInt("settings_version", 0)
        val cacheDuration = data.optInt("cache_duration", 3600)
        val baseRate = data.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = data.optDouble("on_demand_backoff_base", 1.2)
        val backoffStep = data.optInt("on_demand_backoff_step_duration_seconds", 60)

        val session = if (data.has("session")) {
            val sessionObj = data.getJSONObject("session")
            // Without a "session" object the limit falls back to 8.
            c0.n2_2(sessionObj.optInt("max_custom_exception_events", 8), 4, 1)
        } else {
            val defaults = JSONObject()
            c0.n2_2(defaults.optInt("max_custom_exception_events", 8), 4, 1)
        }

        val features = data.getJSONObject("features")
        val featureFlags = ma.b_2(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        // An explicit expires_at wins. Otherwise cache_duration is in seconds: 3600 gives now plus
        // 3,600,000 ms.
        val expiresAt = if (data.has("expires_at")) data.optLong("expires_at")
                        else cacheDuration * 1000L + System.currentTimeMillis()
        return ma.c_2(
            expiresAt,
            session,
            featureFlags,
            baseRate,
            backoffBase,
            backoffStep
        )
    }

    /**
     * Shrinks the bottom edge by the d–f gap scaled by yOffset. With d=10, f=30 and yOffset 0.5,
     * bottom moves up by 10.
     */
    override fun j(dialogContentNormal: RectF, yOffset: Float, coordinates: c3.a_2) {
        val distance = abs(coordinates.f - coordinates.d)
        dialogContentNormal.bottom -= distance * yOffset
    }

    /**
     * density and verticalScaleRatio are the shared ratio divided by itemCategoryEnum and
     * textAlpha. With ratio 2 and itemCategoryEnum 4, density is 0.5.
     */
    override fun k(previewWidth: Float, paintX: Float, resultColor: Float, itemCategoryEnum: Float, maxShaderSize: Float, textAlpha: Float, textGlyphInfo: Float): c3.a_2 {
        val horizontalScaleRatio = h9.v_2.d(itemCategoryEnum, textAlpha, paintX, resultColor, previewWidth, true)
        val density = horizontalScaleRatio / itemCategoryEnum
        val verticalScaleRatio = horizontalScaleRatio / textAlpha
        return c3.a_2(
            density,
            verticalScaleRatio,
            horizontalScaleRatio,
            maxShaderSize * density,
            horizontalScaleRatio,
            textGlyphInfo * verticalScaleRatio
        )
    }

    override fun i(resultCode: Int, cause: Any?) {
        val message = when (resultCode) {
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            8 -> "RESULT_PARSE_EXCEPTION"
            1 -> "RESULT_INSTALL_SUCCESS"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            4 -> "RESULT_NOT_WRITABLE"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            7 -> "RESULT_IO_EXCEPTION"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with cause, which must then be a Throwable or null
        // for the cast. Unknown codes log an empty debug message.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, cause as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    open fun onClear() {
    }

    open fun onDetach() {
    }

    open fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    open fun isSpannableEditable(text: Spannable?): Boolean {
        return false
    }
    companion object {
        /**
         * Both companion probes use a fixed 2000 ms timeout.
         */
        suspend fun probeApiUrl(apiUrl: ApiUrl, factory: SocketFactory?): Boolean {
            return SpeakerHelperHolder.instance.probeSpeakerHost(apiUrl, factory, 2000L)
        }

        suspend fun probeSwUpdateUrl(swUpdateUrl: SwUpdateUrl, factory: SocketFactory?): Boolean {
            return SpeakerHelperHolder.instance.probeSwUpdateHost(swUpdateUrl, factory, 2000L)
        }

        suspend fun probeHost(helper: SpeakerHelper, host: String, port: Int, factory: SocketFactory?): Boolean {
            return withContext(Dispatchers.IO) {
                SafeCoroutineScope.isPortOpen(host, port, 1000L, factory)
            } as Boolean
        }

        /**
         * Level 2 logs verbose and level 3 debug; any other level throws.
         */
        fun logPaging(logLevel: Int, message: String) {
            when (logLevel) {
                2 -> Log.v("Paging", message, null)
                3 -> Log.d("Paging", message, null)
                else -> throw IllegalArgumentException(
                    "debug level $logLevel is requested but Paging only supports default logging for level 2 (DEBUG) or level 3 (VERBOSE)"
                )
            }
            return
        }

        fun forceDisplayListRecreate(component: View?) {
            try {
                // Reflective lookup happens once. C is set before the lookup, so a failure is not
                // retried, and D records it.
                if (!s1.b3_2.C) {
                    s1.b3_2.C = true
                    if (android.os.Build.VERSION.SDK_INT < 28) {
                        s1.b3_2.A = View::class.java.getDeclaredMethod("updateDisplayListIfDirty")
                        s1.b3_2.B = View::class.java.getDeclaredField("mRecreateDisplayList")

                    } else {
                        // From API 28 the hidden members are looked up through Class's own reflection methods
                        s1.b3_2.A = Class::class.java.getDeclaredMethod("getDeclaredMethod", String::class.java,
                        arrayOf<Class<*>?>().javaClass).invoke(View::class.java, "updateDisplayListIfDirty", emptyArray<Class<*>?>()) as Method

                        val clazz = Class::class.java
                        val getDeclaredField = clazz.getDeclaredMethod("getDeclaredField", String::class.java)
                        s1.b3_2.B = getDeclaredField.invoke(View::class.java, "mRecreateDisplayList") as Field
                    }
                    s1.b3_2.A?.setAccessible(true)
                    s1.b3_2.B?.setAccessible(true)
                }
                // A null component makes setBoolean on this instance field throw, which is caught
                // and sets D.
                s1.b3_2.B?.setBoolean(component, true)
                s1.b3_2.A?.invoke(component)
            } catch (e: Throwable) {
                s1.b3_2.D = true
            }
        }

        fun parseDeviceState(deviceJson: JSONObject): SessionRecord {
            SessionTrackerPrefsStore.version
            // state is an enum ordinal: reordering SessionState changes its meaning, and an
            // out-of-range index throws. Missing "id" or "state" throws JSONException.
            return SessionRecord(
                id = deviceJson.getString("id"),
                state = SessionState.values()[deviceJson.getInt("state")]
            )
        }

        fun acquireQuery(capacity: Int, sql: String): x4.i0_2 {
            val pool = x4.i0_2.s
            // Takes the smallest pooled query whose key is at least capacity and removes it under
            // the lock, so no two callers share one. With entries 4 and 16, a request for 10
            // reuses 16, and r becomes 10.
            synchronized(pool) {
                val ceiling = pool.ceilingEntry(capacity)
                if (ceiling != null) {
                    pool.remove(ceiling.key)
                    val query = ceiling.value as x4.i0_2
                    query.b = sql
                    query.r = capacity
                    return query
                }
            }
            // Empty pool or no large enough entry: a new query is built outside the lock.
            val query = x4.i0_2(capacity)
            query.b = sql
            query.r = capacity
            return query
        }

        /**
         * Shoelace area of the triangle (array[0],array[1]), (array[2],array[3]),
         * (array[4],array[5]), made non-negative. (0,0), (2,0), (0,2) gives 2.
         */
        fun matrixAreaAbs(array: FloatArray): Float {
            val area = (array[2] * array[5] + (array[1] * array[4] + array[0] * array[3]) - array[3] * array[4] - array[1] * array[2] - array[0] * array[5]) * 0.5f
            return if (area < 0.0f) -area else area
        }

        fun buildNavigationUri(graph: String?): String {
            // A null graph yields an empty string instead of a URI.
            return if (graph != null) "android-app://androidx.navigation/$graph" else ""
        }

        /**
         * z-component of the 2D cross product: (1,0) × (0,1) = 1.
         */
        fun crossProduct2d(f: Float, f3: Float, velocityX: Float, velocity: Float): Float {
            return (f * velocity) - (f3 * velocityX)
        }

        fun dispatchLifecycleEvent(component: Activity, event: androidx.lifecycle.t_2) {
            // No-op unless both type checks match.
            if (component is androidx.lifecycle.f0_2) {
                val lifecycle = component.Q()
                if (lifecycle is androidx.lifecycle.h0_2) {
                    lifecycle.f(event)
                }
            }
            return
        }

        fun resolveResourceName(context: Context, resourceId: Int): String {
            // Ids at or below 0xFFFFFF have a zero package byte and are not looked up. A missing
            // resource also falls back to the decimal id.
            return if (resourceId > 0xFFFFFF) {
                try {
                    context.resources.getResourceName(resourceId)
                } catch (e: Resources.NotFoundException) {
                    resourceId.toString()
                }
            } else {
                resourceId.toString()
            }
        }

        fun asFlow(x: o4.x_2) = rk.q_2.p0(x, o4.b_2.s)

        fun triggerName(tableName: String, triggerType: String): String {
            // Backticks quote the name for SQL: ("user", "INSERT") gives
            // `room_table_modification_trigger_user_INSERT`.
            return "`room_table_modification_trigger_${tableName}_$triggerType`"
        }

        fun registerLifecycleDispatcher(activity: Activity) {
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(androidx.lifecycle.i1_2())
            }
            // The report fragment is added on every API level, alongside the callbacks from API
            // 29.
            val fragmentManager: FragmentManager = activity.getFragmentManager()
            // The tag check keeps repeated calls from adding a second fragment.
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                val reportFragment = androidx.lifecycle.j1_2(0)
                fragmentManager.beginTransaction().add(
                    reportFragment,
                    "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"
                ).commit()
                // Commits immediately so the next call's tag lookup sees the fragment.
                fragmentManager.executePendingTransactions()
            }
        }

        fun isPunctuationType(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            // Matches the seven Character punctuation categories: dash, start, end, connector,
            // other, initial quote and final quote.
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }
    }
}
