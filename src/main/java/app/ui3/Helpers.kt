/*
 * Stateless top-level helpers: hash mixers that combine a value's hashCode with a seed and a
 * multiplier, integer-to-name and integer-to-number lookup tables, StringBuilder shortcuts, a
 * parcel writer, and thin wrappers that forward to composer, flow and reflection calls. The
 * functions share no state and can be called in any order, and most of the integer tables throw
 * NullPointerException for codes they do not list.
 */
package app.ui3

import android.os.Parcel
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.recyclerview.widget.RecyclerView
import app.content.ComposableContent
import app.favorites.HomeStateTransform
import app.flow.Flow2
import app.flow.FlowCollector
import app.flow.stages.StateMachineStage
import app.format.PackedValueFormat
import app.interaction.StateHolder
import app.modifiers.ModifierChain
import app.settings.ComposerHandle
import app.settings.ComposerState
import app.settings.MenuIcon
import app.collections.util.AppHelpers
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import org.joda.time.MutablePeriod

/**
 * Adds seed to the hashCode and then multiplies; Int overflow wraps silently instead of failing.
 */
fun hashFloatMix(value: Float, seed: Int, multiplier: Int): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * Long.hashCode XORs the high 32 bits into the low ones first, so hashLongMix(5L, 1, 31) = (5 + 1)
 * * 31 = 186.
 */
fun hashLongMix(value: Long, seed: Int, multiplier: Int): Int {
    return ((value.hashCode() + seed) * multiplier)
}

/**
 * Boolean.hashCode is 1231 for true and 1237 for false, so hashBooleanMix(true, 0, 31) gives
 * 38161.
 */
fun hashBooleanMix(value: Boolean, seed: Int, multiplier: Int): Int {
    return (value.hashCode() + seed) * multiplier
}

fun appendDuration(duration: Long, builder: StringBuilder, suffix: String) {
    // The formatted duration goes in before the suffix, and the caller's builder is changed in
    // place.
    builder.append(PackedValueFormat.describe(duration))
    builder.append(suffix)
}

fun describeView(view: RecyclerView, builder: StringBuilder): String {
    // Text already in the builder stays as a prefix of the returned string.
    val cls = view.C()
    builder.append(cls)
    return builder.toString()
}

fun writeBooleanValue(parcel: Parcel, value: Int, flag: Boolean?) {
    parcel.writeInt(value)
    // A null flag throws here, after value has already been written; true is written as 1 and
    // false as 0.
    parcel.writeInt(if (flag!!) 1 else 0)
}

/**
 * Unlisted codes, including 0, throw NullPointerException; for example, alignmentName(7) is
 * "CENTER".
 */
fun alignmentName(value: Int): String {
    return when (value) {
        4 -> "RIGHT"
        2 -> "LEFT"
        3 -> "TOP"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        1 -> "NONE"
        else -> throw NullPointerException()
    }
}

/**
 * Unlisted codes return the text "null" instead of throwing, and compressionMethodName,
 * orientationName and sizeModeName do the same.
 */
fun dimensionName(value: Int): String {
    return when (value) {
        4 -> "LEFT"
        2 -> "HORIZONTAL_DIMENSION"
        3 -> "VERTICAL_DIMENSION"
        1 -> "UNKNOWN"
        5 -> "RIGHT"
        6 -> "TOP"
        7 -> "BOTTOM"
        8 -> "BASELINE"
        else -> "null"
    }
}

fun compressionMethodName(value: Int): String? {
    return when (value) {
        1 -> "NONE"
        2 -> "ZIP_STANDARD"
        3 -> "ZIP_STANDARD_VARIANT_STRONG"
        4 -> "AES"
        else -> "null"
    }
}

fun orientationName(value: Int): String? {
    return when (value) {
        2 -> "Vertical"
        1 -> "Horizontal"
        else -> "null"
    }
}

fun sizeModeName(value: Int): String? {
    return when (value) {
        1 -> "Wrap"
        2 -> "Expand"
        else -> "null"
    }
}

/**
 * Null throws NullPointerException, "DEFAULT_APP_CHECK_TOKEN" maps to 1, "UNKNOWN_APP_CHECK_TOKEN"
 * maps to 2, and any other name throws IllegalArgumentException with that name in the message.
 */
fun tokenTypeFromName(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    if (name == "DEFAULT_APP_CHECK_TOKEN") {
        return 1
    }
    if (name != "UNKNOWN_APP_CHECK_TOKEN") {
        throw IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.${name}")
    }
    return 2
}

fun toFlagValue(value: Int): Int {
    return when (value) {
        2 -> 8
        1 -> 0
        3 -> 99
        else -> throw NullPointerException()
    }
}

fun toSign(value: Int): Int {
    return when (value) {
        2 -> -1
        1 -> 1
        else -> throw NullPointerException()
    }
}

fun toBitWidth(value: Int): Int {
    return when (value) {
        2 -> 24
        1 -> 16
        3 -> 32
        else -> throw NullPointerException()
    }
}

/**
 * For codes 1 to 5 this returns the code minus one, so 3 gives 2L.
 */
fun toLongIndex(value: Int): Long {
    return when (value) {
        3 -> 2L
        2 -> 1L
        1 -> 0L
        4 -> 3L
        5 -> 4L
        else -> throw NullPointerException()
    }
}

fun toBitDepth(value: Int): Int {
    return when (value) {
        2 -> 24
        1 -> 16
        3 -> 32
        else -> throw NullPointerException()
    }
}

/**
 * The input comes back unchanged for 1 to 3, and every other code throws.
 */
fun toSelector(value: Int): Int {
    return when (value) {
        1 -> 1
        2 -> 2
        3 -> 3
        else -> throw NullPointerException()
    }
}

fun toPadding(value: Int): Int {
    return when (value) {
        3 -> 16
        2 -> 12
        1 -> 8
        else -> throw NullPointerException()
    }
}

fun connectorName(value: Int): String? {
    return when (value) {
        1 -> "and"
        2 -> "or"
        else -> throw NullPointerException()
    }
}

fun toSelectorCode(value: Int): Int {
    return when (value) {
        2 -> 2
        1 -> 1
        else -> throw NullPointerException()
    }
}

fun startBuilderWith(first: String, second: String): StringBuilder {
    return StringBuilder().append(first).append(second)
}

fun sizeAndDraw(
    modifier: ModifierChain,
    size: Float,
    block: ComposerHandle,
    resId: Int,
    composer: ComposerHandle
): String? {
    // The result of this first call is discarded, and only the string for resId is returned.
    a_2.c(c_2.d(modifier, size), block)
    return AppHelpers.getStringResource(resId, composer)
}

fun throwBadPeriod(period: MutablePeriod) {
    // The argument is ignored, and every call throws ClassCastException; throwBadCast does the
    // same.
    throw ClassCastException()
}

fun appendAll(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String,
    fourth: String
) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

fun rememberHolder(composer: ComposerState): StateHolder {
    // Each call creates a new holder and stores it through updateRememberedValue, so the composer
    // and the caller share one instance.
    val holder = StateHolder()
    composer.updateRememberedValue(holder)
    return holder
}

fun throwBadCast(value: Any?) {
    throw ClassCastException()
}

fun invokeAndRecompose(
    restartIndex: Int,
    content: ComposableContent,
    icon: app.settings.MenuIcon,
    composer: ComposerState,
    changed: Int
) {
    content.invoke(icon, composer, restartIndex)
    // This step runs only if content.invoke returns normally.
    composer.completeContent(changed)
}

fun concatMixed(first: String, number: Int, second: String, otherNumber: Int, third: String): String {
    // For example, concatMixed("a", 1, "b", 2, "c") returns "a1b2c".
    return StringBuilder(first).append(number).append(second).append(otherNumber).append(third).toString()
}
suspend fun collectIndexed(collector: FlowCollector, index: Int, flow: Flow2): Any? {
    // The collector and index are wrapped in a HomeStateTransform before collection, and the
    // result of collect is passed back; collectIndexedWith uses StateMachineStage instead.
    return flow.collect(HomeStateTransform(collector, index))
}

suspend fun collectIndexedWith(collector: FlowCollector, index: Int, flow: Flow2): Any? {
    return flow.collect(StateMachineStage(collector, index))
}

fun startBuilder(prefix: String): StringBuilder {
    val sb = StringBuilder().append(prefix)
    return sb
}

fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int, reflector: ReflectionFactory): KMutableProperty1<*, *> {
    // A property reference is built from owner, name, signature and flags, and the factory turns
    // it into the returned KMutableProperty1.
    return reflector.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
}
