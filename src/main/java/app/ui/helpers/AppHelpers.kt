/*
 * Provides shared static helpers along with an abstract set of callbacks for dragging a captured
 * view and for receiving task results. The helpers cover recursive JSON-to-collection conversion,
 * credential-to-request mapping, integer division and log2 under an explicit RoundingMode,
 * theme-dependent content alpha inside a composition, a lazily built vector icon, and slider
 * setting rows. The companion's mutable fields are process-wide state: the built icon is cached
 * after first use, and a flag remembers whether suppressLayout can be called below API 29. For a
 * slider row, setupSlider configures ranges, labels and listeners once, and bindValue then pushes
 * the current enabled state and value into it.
 */
package app.ui.helpers

import android.animation.LayoutTransition
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AuthCredential
import app.auth.FacebookAuthCredential
import app.auth.GithubAuthCredential
import app.auth.GoogleAuthCredential
import app.auth.IdpCredential
import app.auth.PlayGamesAuthCredential
import app.auth.TwitterAuthCredential
import app.callbacks.ActionCallback
import app.checks.Preconditions
import app.collection.ArrayMap
import app.coroutines.Continuation
import app.databinding.SliderSettingBinding
import app.equalizer.EqSettingAction
import app.equalizer.ValueFormatter
import app.favorites2.FavoritesType
import app.graphics.Color
import app.graphics.SolidColor
import app.home2.HomeFavoriteEntity
import app.home.HomeFavoritesRepository
import app.labels.ValueLabelUpdater
import app.listeners.SwitchChangeListener
import app.material.ColorsLocal
import app.material.ContentColorLocal
import app.material.ThemeColors
import app.math.MathUtils
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.services.CacheStore
import app.services.TaskDispatcher
import app.size.Scale
import app.tasks.ProviderTask
import app.tasks.TaskResult
import app.tasks.UploadState
import app.util.KotlinHelpers
import app.vector.ImageVector
import app.vector.ImageVectorBuilder
import app.vector.PathClose
import app.vector.PathLineTo
import app.vector.PathMoveTo
import app.vector.PathRelativeHorizontalTo
import app.vector.PathRelativeVerticalTo
import app.vector.VectorGroupParams
import app.vector.VectorPath
import app.widgets.SliderSupport
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.common.base.VerifyException
import java.math.RoundingMode
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AppHelpers {

    companion object {

        @JvmField
        var primaryCache: CacheStore? = null

        @JvmField
        var secondaryCache: CacheStore? = null

        @JvmField
        var dispatcher: TaskDispatcher? = null

        @JvmField
        var executor: Executor? = null

        /**
         * Null until warningIcon first runs. After that, warningIcon returns this instance instead
         * of building a new one.
         */
        @JvmField
        var cachedWarningIcon: ImageVector? = null

        /**
         * Starts true. suppressLayoutCompat sets it to false after the first NoSuchMethodError,
         * and from then on calls below API 29 do nothing for the rest of the process.
         */
        @JvmField
        var suppressLayoutSupported = true

        @JvmStatic
        @Throws(JSONException::class)
        fun toMap(jsonObject: JSONObject): ArrayMap<String, Any?> {
            val map = ArrayMap<String, Any?>(0)
            val keysItr = jsonObject.keys()
            while (keysItr.hasNext()) {
                val key = keysItr.next()
                var value: Any? = jsonObject[key]
                // Mutual recursion with toList handles arbitrarily nested arrays and objects.
                // Depth is limited only by the call stack.
                if (value is JSONArray) {
                    value = toList(value as JSONArray)
                } else if (value is JSONObject) {
                    value = toMap(value as JSONObject)
                } else if (value == JSONObject.NULL) {
                    value = null
                }
                map[key] = value
            }
            return map
        }

        @JvmStatic
        fun verify(value: Any?, template: String, expression: Boolean) {
            if (!expression) {
                throw VerifyException(UploadState.formatMessage(template, value))
            }
        }

        @JvmStatic
        fun buildAssertionRequest(credential: AuthCredential, requestId: String?): zzags {
            Preconditions.checkNotNull(credential)
            if (GoogleAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val google = credential as GoogleAuthCredential
                return zzags(google.idToken, google.accessToken, "google.com", null, null, null, requestId, null, null)
            }
            if (FacebookAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val facebook = credential as FacebookAuthCredential
                return zzags(null, facebook.accessToken, "facebook.com", null, null, null, requestId, null, null)
            }
            if (TwitterAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val twitter = credential as TwitterAuthCredential
                return zzags(null, twitter.token, "twitter.com", null, twitter.secret, null, requestId, null, null)
            }
            if (GithubAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val github = credential as GithubAuthCredential
                return zzags(null, github.accessToken, "github.com", null, null, null, requestId, null, null)
            }
            if (PlayGamesAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val playGames = credential as PlayGamesAuthCredential
                return zzags(null, null, "playgames.google.com", null, null, playGames.serverAuthCode, requestId, null, null)
            }
            // Any credential that matches none of the subclasses above and is not an IdpCredential
            // is rejected here.
            if (!IdpCredential::class.java.isAssignableFrom(credential.javaClass)) {
                throw IllegalArgumentException("Unsupported credential type.")
            }
            val idp = credential as IdpCredential
            // A request already stored on the credential is returned unchanged, so requestId is
            // not applied to it. A new request is built only when none is stored.
            val cached = idp.cachedRequest
            return cached
                ?: zzags(idp.idToken, idp.accessToken, idp.providerId, null, idp.secret, null, requestId, idp.pendingToken, idp.additionalToken)
        }

        @JvmStatic
        fun bindValue(binding: SliderSettingBinding, enabled: Boolean, value: Float) {
            val formatter = ValueFormatter.DEFAULT
            val currentValue = binding.currentValue
            val valueSlider = binding.valueSlider
            val toggle = binding.toggle
            if ((toggle.toggleSwitch as MaterialSwitch).isChecked != enabled) {
                (toggle.toggleSwitch as MaterialSwitch).isChecked = enabled
            }
            val seekHolder = binding.seekHolder
            if ((seekHolder.visibility == View.VISIBLE) != enabled) {
                seekHolder.visibility = if (!enabled) View.GONE else View.VISIBLE
            }
            // Snap the value to the nearest slider step before applying it.
            val steps = MathUtils.round(value / valueSlider.stepSize).toFloat()
            valueSlider.value = KotlinHelpers.coerceIn(valueSlider.stepSize * steps, valueSlider.valueFrom, valueSlider.valueTo)
            val context = binding.root.context
            // The label shows the value that was passed in, formatted as it is, not the snapped
            // slider value.
            UploadState.showValueLabel(currentValue, formatter.invoke(context, value) as String, valueSlider)
        }

        @JvmStatic
        fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
            val widthPercent = dstWidth.toDouble() / srcWidth
            val heightPercent = dstHeight.toDouble() / srcHeight
            return when (scale) {
                Scale.FILL -> Math.max(widthPercent, heightPercent)
                Scale.FIT -> Math.min(widthPercent, heightPercent)
            }
        }

        @JvmStatic
        fun contentAlpha(highContrastAlpha: Float, lowContrastAlpha: Float, composer: Composer): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(-1528360391)
            val contentColor = (composerImpl.consume(ContentColorLocal.local) as Color).value
            // In a light theme, the low-contrast alpha is used unless a_2.p of the content color
            // exceeds 0.5. In a dark theme, it is used unless that value is below 0.5.
            val useLowContrast = if ((composerImpl.consume(ColorsLocal.local) as ThemeColors).isLight) {
                !(androidx.compose.ui.graphics.a_2.p(contentColor) > 0.5)
            } else {
                !(androidx.compose.ui.graphics.a_2.p(contentColor) < 0.5)
            }
            val alpha = if (useLowContrast) lowContrastAlpha else highContrastAlpha
            composerImpl.end(false)
            return alpha
        }

        @JvmStatic
        fun divide(dividend: Int, divisor: Int, mode: RoundingMode): Int {
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            // Integer division truncates toward zero. The remainder then carries the dividend's
            // sign, for example -7/2 gives quotient -3 and remainder -1.
            val quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder == 0) {
                return quotient
            }
            // 1 if the exact quotient is positive, -1 otherwise
            val signum = ((dividend xor divisor) shr 31) or 1
            // When increment is true, the quotient moves one step away from zero in the direction
            // of signum. For example, -7/2 with FLOOR has signum -1 and yields -4.
            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    if (remainder != 0) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    // The result is negative, zero or positive as the remainder is below, at or
                    // above half the divisor, and it avoids halving an odd divisor. Example: 5/2
                    // gives 1-(2-1)=0, a tie. HALF_EVEN keeps the even quotient 2, while 7/2 moves
                    // the odd quotient 3 to 4.
                    val cmpRemainderToHalfDivisor = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (cmpRemainderToHalfDivisor == 0) {
                        mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && (quotient and 1) != 0)
                    } else {
                        cmpRemainderToHalfDivisor > 0
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + signum else quotient
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun disabledAlpha(composer: Composer): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(621183615)
            val alpha = contentAlpha(0.38f, 0.38f, composerImpl)
            composerImpl.end(false)
            return alpha
        }

        @JvmStatic
        fun highAlpha(composer: Composer, changed: Int): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(629162431)
            val alpha = contentAlpha(1.0f, 0.87f, composerImpl)
            composerImpl.end(false)
            return alpha
        }

        @JvmStatic
        fun mediumAlpha(composer: Composer): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(1999054879)
            val alpha = contentAlpha(0.74f, 0.6f, composerImpl)
            composerImpl.end(false)
            return alpha
        }

        @JvmStatic
        fun warningIcon(): ImageVector {
            val cached = cachedWarningIcon
            if (cached != null) {
                return cached
            }
            val builder = ImageVectorBuilder("Filled.Warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidColor(Color.Black)
            val pathNodes = ArrayList<Any>(32)
            // The outline is a triangle from (1,21) across 22 units to (23,21), up to the apex
            // (12,2) and back.
            pathNodes.add(PathMoveTo(1.0f, 21.0f))
            pathNodes.add(PathRelativeHorizontalTo(22.0f))
            pathNodes.add(PathLineTo(12.0f, 2.0f))
            pathNodes.add(PathLineTo(1.0f, 21.0f))
            val close = PathClose.INSTANCE
            pathNodes.add(close)
            // Next come a 2x2 square spanning (11,16)-(13,18) and a 2x4 bar spanning
            // (11,10)-(13,14), each drawn as relative moves and closed.
            pathNodes.add(PathMoveTo(13.0f, 18.0f))
            pathNodes.add(PathRelativeHorizontalTo(-2.0f))
            pathNodes.add(PathRelativeVerticalTo(-2.0f))
            pathNodes.add(PathRelativeHorizontalTo(2.0f))
            pathNodes.add(PathRelativeVerticalTo(2.0f))
            pathNodes.add(close)
            pathNodes.add(PathMoveTo(13.0f, 14.0f))
            pathNodes.add(PathRelativeHorizontalTo(-2.0f))
            pathNodes.add(PathRelativeVerticalTo(-4.0f))
            pathNodes.add(PathRelativeHorizontalTo(2.0f))
            pathNodes.add(PathRelativeVerticalTo(4.0f))
            pathNodes.add(close)
            // The builder's node list is touched only after confirming the builder has not already
            // been built. The path is added to the last group, which is the root group when no
            // groups are open.
            builder.ensureNotConsumed()
            val groups = builder.nodes
            (groups[groups.size - 1] as VectorGroupParams).children
                .add(VectorPath("", pathNodes, 0, fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 0.0f, 1.0f, 0.0f))
            val icon = builder.build()
            cachedWarningIcon = icon
            return icon
        }

        @JvmStatic
        fun setupSlider(
            binding: SliderSettingBinding,
            titleRes: Int,
            valueFrom: Float,
            middleValue: Float?,
            valueTo: Float,
            stepSize: Float,
            onToggle: EqSettingAction,
            onValueChange: EqSettingAction
        ) {
            val formatter = ValueFormatter.DEFAULT
            val valueSlider = binding.valueSlider
            valueSlider.stepSize = stepSize
            valueSlider.valueFrom = valueFrom
            valueSlider.valueTo = valueTo
            val root = binding.root
            // CHANGING transitions animate the row when bindValue later shows or hides seekHolder.
            root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            val toggle = binding.toggle
            (toggle.title as TextView).setText(titleRes)
            val context = root.context
            binding.minValue.text = formatter.invoke(context, valueFrom) as CharSequence
            val context1 = root.context
            binding.maxValue.text = formatter.invoke(context1, valueTo) as CharSequence
            val middleDivider = binding.middleDivider
            val middleValueText = binding.middleValue
            if (middleValue != null) {
                middleValueText.visibility = View.VISIBLE
                middleDivider.visibility = View.VISIBLE
                val context2 = root.context
                middleValueText.text = formatter.invoke(context2, middleValue) as CharSequence
            } else {
                middleValueText.visibility = View.GONE
                middleDivider.visibility = View.GONE
            }
            (toggle.toggleSwitch as MaterialSwitch).setOnCheckedChangeListener(SwitchChangeListener(onToggle, 0, binding))
            val currentValue = binding.currentValue
            SliderSupport.setListeners(valueSlider, ValueLabelUpdater(currentValue, formatter, binding, 1), ActionCallback(16, onValueChange))
        }

        @JvmStatic
        fun log2(x: Int, mode: RoundingMode): Int {
            if (x <= 0) {
                throw IllegalArgumentException("x ($x) must be > 0")
            }
            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // Only exact powers of two pass, for example x=8 gives 3 and x=10 throws.
                    if (!(x > 0 && (x and (x - 1)) == 0)) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                }
                RoundingMode.DOWN, RoundingMode.FLOOR -> {
                }
                // Using x-1 keeps exact powers of two from rounding up: x=8 gives 32-nlz(7)=3,
                // while x=9 gives 32-nlz(8)=4.
                RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val leadingZeros = Integer.numberOfLeadingZeros(x)
                    // -1257966797 is 0xB504F333, the bits of sqrt(2) as an unsigned fixed-point value
                    return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - x).inv().inv() ushr 31)
                }
                else -> throw AssertionError()
            }
            // The position of the highest set bit, for example 31-28=3 for x=10.
            return 31 - Integer.numberOfLeadingZeros(x)
        }

        @JvmStatic
        suspend fun replaceMediaServerFavorites(repository: HomeFavoritesRepository, items: List<HomeFavoriteEntity>) {
            repository.clearType(FavoritesType.mediaServer)
            val entries = items.toTypedArray()
            KotlinHelpers.withContext(repository.dispatcher, ProviderTask(18, repository, entries))
        }

        @JvmStatic
        suspend fun replaceRadioFavorites(repository: HomeFavoritesRepository, items: List<HomeFavoriteEntity>) {
            // All three radio-related types are cleared before inserting, so items replaces the
            // entries of all of them together.
            repository.clearType(FavoritesType.airablePodcast)
            repository.clearType(FavoritesType.airableRadio)
            repository.clearType(FavoritesType.customRadio)
            val entries = items.toTypedArray()
            KotlinHelpers.withContext(repository.dispatcher, ProviderTask(18, repository, entries))
        }

        @JvmStatic
        fun suppressLayoutCompat(group: ViewGroup, suppress: Boolean) {
            // On API 29+ the public method is called directly. Below that, the call is attempted
            // until it fails once.
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                // Hidden before API 29; stop trying once it turns out to be missing.
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toList(array: JSONArray): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            for (i in 0 until array.length()) {
                var value: Any? = array[i]
                if (value is JSONArray) {
                    value = toList(value)
                } else if (value is JSONObject) {
                    value = toMap(value)
                }
                list.add(value)
            }
            return list
        }
    }

    /**
     * Subclasses decide whether the view under the given pointer may be captured for dragging.
     */
    abstract fun canCapture(pointerId: Int, view: View): Boolean

    /**
     * These return the position the dragged view may actually take for a proposed left or top.
     */
    abstract fun clampHorizontal(view: View, left: Int): Int

    abstract fun clampVertical(view: View, top: Int): Int

    /**
     * Both drag ranges default to 0 unless a subclass overrides them.
     */
    open fun horizontalDragRange(view: View): Int {
        return 0
    }

    open fun verticalDragRange(): Int {
        return 0
    }

    abstract fun onError(throwable: Throwable)

    abstract fun onResult(result: TaskResult)

    /**
     * Returns the result, or whatever the suspending continuation protocol of the implementation
     * returns, for the value at index.
     */
    abstract fun process(value: Any?, continuation: Continuation<Any?>, index: Int): Any?

    open fun onViewCaptured(pointerId: Int, view: View) {}

    abstract fun onStateChanged(state: Int)

    abstract fun onPositionChanged(view: View, left: Int, top: Int)

    abstract fun onViewReleased(view: View, xVelocity: Float, yVelocity: Float)
}
