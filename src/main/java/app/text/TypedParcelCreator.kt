/*
 * Rebuilds Parcelable objects from a Parcel, picking the target class by the integer type fixed
 * when a TypedParcelCreator is built, and also writes GetServiceRequest objects in the matching
 * field-tagged form. createFromParcel and newArray each switch on the same type value, so type 0
 * through 28 and the catch-all branch must name the same class in both. Types 0 to 14 and 16 read
 * fixed sequences of raw values in a set order. Types 15, 17 to 28 and the catch-all read a framed
 * object instead: readObjectHeader gives an end position, then tagged fields are read until the
 * parcel position reaches that end, and finishObjectHeader closes the frame. The companion writer
 * emits the tagged fields that case 26 reads back.
 */
package app.text

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import app.binder.BinderParcelable
import app.counter.CountHolder
import app.crashreport.createTypedArrayField
import app.crashreport.createTypedListField
import app.crashreport.finishObjectHeader
import app.crashreport.readBooleanField
import app.crashreport.readBundleField
import app.crashreport.readIntField
import app.crashreport.readLongField
import app.crashreport.readObjectHeader
import app.crashreport.readParcelableField
import app.crashreport.readSizeField
import app.crashreport.readStringField
import app.crashreport.readStrongBinderField
import app.crashreport.skipUnknownField
import app.keys.MapHolder
import app.list.DeviceApi
import app.list.PlayableDirectoryLongClickListener
import app.list.StateG
import app.parcel.ParcelWriter
import app.reader.ParcelReader
import app.services.BrowserItemInteractorState
import app.services.ConnectionResult
import app.services.Feature
import app.settings.FloatValue
import app.settings.LongValue
import app.settings.ResultKt
import app.state.IntHolder
import app.widget.RemoteStorageCallback
import app.widget.ValueHolder
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.m0_2
import com.google.android.gms.common.internal.y_2
import com.google.android.gms.common.internal.z_2

/**
 * One instance serves one target class; type chooses both what createFromParcel builds and what
 * array newArray allocates, and any value outside 0 to 28, negatives included, falls to the
 * BrowserItemInteractorState branch in both methods.
 */
class TypedParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Reads from the parcel's current position, and each branch consumes its fields in a fixed
     * order, so a branch and the code that wrote it must agree field by field. A nullable read
     * followed by !! throws NullPointerException when the written value was null.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            0 -> return HeaderItem(parcel)
            1 -> {
                // The IntentSender is required and the !! throws if it was written as null, while
                // the Intent may be null; the two ints that follow are passed in the order they
                // were read.
                return IntentSenderRequest(
                    parcel.readParcelable<Parcelable>(IntentSender::class.java.getClassLoader())!! as IntentSender,
                    parcel.readParcelable<Parcelable>(Intent::class.java.getClassLoader()) as Intent?,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            2 -> {
                // The holder is built empty and then filled from exactly one int, so this branch
                // consumes four bytes of the parcel.
                val valueHolder = ValueHolder()
                valueHolder.value = parcel.readInt()
                return valueHolder
            }

            3 -> {
                val remoteStorageCallback = RemoteStorageCallback(parcel)
                // The constructor reads first, so its own fields must come before this byte in the
                // parcel; any non-zero byte, for example 2, gives true, and only 0 gives false.
                remoteStorageCallback.flag = if (parcel.readByte() != 0.toByte()) true else false
                return remoteStorageCallback
            }

            // Types 4 to 7 each wrap a single primitive read at the current position, with no
            // count or flag around it.
            4 -> return IntHolder(parcel.readInt())
            5 -> return FloatValue(parcel.readFloat())
            6 -> return ResultKt(parcel.readInt())
            7 -> return LongValue(parcel.readLong())
            8 -> {
                val countHolder = CountHolder(parcel)
                // As with type 3, the constructor consumes its part of the parcel before the
                // trailing count int is read.
                countHolder.count = parcel.readInt()
                return countHolder
            }

            9 -> {
                // ParcelReader takes the whole parcel and reads whatever it needs itself, so
                // nothing else is consumed here.
                return ParcelReader(parcel)
            }

            10 -> {
                val playableDirectoryLongClickListener: PlayableDirectoryLongClickListener =
                    PlayableDirectoryLongClickListener()
                playableDirectoryLongClickListener.first = parcel.readInt()
                playableDirectoryLongClickListener.second = parcel.readInt()
                // Only the exact value 1 counts as true; 0, 2 or -1 all give false.
                playableDirectoryLongClickListener.flag = parcel.readInt() == 1
                return playableDirectoryLongClickListener
            }

            11 -> {
                val state = StateG()
                state.first = parcel.readInt()
                state.second = parcel.readInt()
                state.flag = parcel.readInt() == 1
                // The count is a separate int written ahead of the array; with 0 or a negative
                // count no array is read and values keeps whatever StateG starts with.
                val count = parcel.readInt()
                if (count > 0) {
                    state.values = IntArray(count)
                    // readIntArray reads its own length prefix and throws if that length differs
                    // from the size of the array allocated from count, so the two stored lengths
                    // must match.
                    parcel.readIntArray(state.values)
                }
                return state
            }

            12 -> {
                val api = DeviceApi()
                api.first = parcel.readInt()
                api.second = parcel.readInt()
                // Each count is stored even when it is 0 or negative, but an array is only
                // allocated and read for a positive count, so a count of 0 leaves the matching
                // array as DeviceApi set it.
                val firstCount = parcel.readInt()
                api.firstCount = firstCount
                if (firstCount > 0) {
                    api.firstValues = IntArray(firstCount)
                    parcel.readIntArray(api.firstValues)
                }
                val secondCount = parcel.readInt()
                api.secondCount = secondCount
                if (secondCount > 0) {
                    api.secondValues = IntArray(secondCount)
                    parcel.readIntArray(api.secondValues)
                }
                // The three flags come after both arrays, each true only for the value 1.
                api.firstFlag = parcel.readInt() == 1
                api.secondFlag = parcel.readInt() == 1
                api.thirdFlag = parcel.readInt() == 1
                // The list is read with StateG's class loader so its elements can be rebuilt as
                // StateG objects; the result may be null.
                api.items = parcel.readArrayList(StateG::class.java.getClassLoader()) as ArrayList<StateG?>?
                return api
            }

            13 -> return ParcelImpl(parcel)
            14 -> {
                // The leading string must not be null, and neither may any key or value below, or
                // the !! throws.
                val readString = parcel.readString()!!
                val count = parcel.readInt()
                // A negative count makes the LinkedHashMap constructor throw
                // IllegalArgumentException; a count of 0 yields an empty map.
                val linkedHashMap: LinkedHashMap<String, String> = LinkedHashMap(count)
                for (i in 0 until count) {
                    // Entries keep parcel order; a repeated key replaces the earlier value, so the
                    // map can end up smaller than count.
                    linkedHashMap[parcel.readString()!!] = parcel.readString()!!
                }
                return MapHolder(linkedHashMap, readString)
            }

            15 -> {
                // Every tagged branch follows this pattern: readObjectHeader returns the end
                // position, and each field left unread keeps the default set below, here 0, null
                // or 0L.
                val end = readObjectHeader(parcel)
                var longField8 = 0L
                var stringField2: String? = null
                var stringField3: String? = null
                var stringField4: String? = null
                var stringField5: String? = null
                var intField1 = 0
                var uri: Uri? = null
                var stringField7: String? = null
                var stringField9: String? = null
                var scopes: ArrayList<Scope?>? = null
                var stringField11: String? = null
                var stringField12: String? = null
                // The loop stops once the position reaches end, so each field reader or
                // skipUnknownField must move the position forward for the loop to finish.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // toChar keeps only the low 16 bits of the header, so 0x00040001 dispatches as
                    // field 1; the whole header is still passed to the reader.
                    when (header.toChar()) {
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0002' -> stringField2 = readStringField(header, parcel)
                        '\u0003' -> stringField3 = readStringField(header, parcel)
                        '\u0004' -> stringField4 = readStringField(header, parcel)
                        '\u0005' -> stringField5 = readStringField(header, parcel)
                        '\u0006' -> uri = readParcelableField(parcel, header, Uri.CREATOR) as Uri?
                        '\u0007' -> stringField7 = readStringField(header, parcel)
                        '\b' -> longField8 = readLongField(header, parcel)
                        '\t' -> stringField9 = readStringField(header, parcel)
                        '\n' -> scopes = createTypedListField(parcel, header, Scope.CREATOR)
                        '\u000b' -> stringField11 = readStringField(header, parcel)
                        '\u000c' -> stringField12 = readStringField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                // Called once after the loop, with the same end that readObjectHeader returned.
                finishObjectHeader(end, parcel)
                // The arguments go in field-id order 1 to 12, so field 8, the long, sits between
                // the strings of fields 7 and 9.
                return GoogleSignInAccount(
                    intField1,
                    stringField2,
                    stringField3,
                    stringField4,
                    stringField5,
                    uri,
                    stringField7,
                    longField8,
                    stringField9,
                    scopes,
                    stringField11,
                    stringField12
                )
            }

            // Reads one strong binder reference, which may be null, and wraps it.
            16 -> return BinderParcelable(parcel.readStrongBinder())
            17 -> {
                val end = readObjectHeader(parcel)
                var stringField2: String? = null
                var intField1 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> stringField2 = readStringField(header, parcel)
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // The constructor takes field 1, the int, before field 2, the string; the order of
                // branches in the when above has no effect.
                return Scope(intField1, stringField2)
            }

            18 -> {
                val end = readObjectHeader(parcel)
                var intField1 = 0
                var stringField2: String? = null
                var pendingIntent: PendingIntent? = null
                var connectionResult: ConnectionResult? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0003' -> pendingIntent =
                            readParcelableField(parcel, header, PendingIntent.CREATOR) as PendingIntent?

                        '\u0002' -> stringField2 = readStringField(header, parcel)
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0004' -> connectionResult =
                            readParcelableField(parcel, header, ConnectionResult.CREATOR) as ConnectionResult?

                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // Fields 3 and 4 are each decoded with their own CREATOR, and either stays null
                // when absent.
                return Status(intField1, stringField2, pendingIntent, connectionResult)
            }

            19 -> {
                val end = readObjectHeader(parcel)
                var intField1 = 0
                var invocations: ArrayList<MethodInvocation?>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> invocations = createTypedListField(parcel, header, MethodInvocation.CREATOR)
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // Field 2 is a typed list decoded with MethodInvocation.CREATOR, the same class
                // built by type 20, and stays null when missing.
                return TelemetryData(intField1, invocations)
            }

            20 -> {
                val end = readObjectHeader(parcel)
                // Field 9 defaults to -1 when absent.
                var intField9 = -1
                var intField1 = 0
                var longField4 = 0L
                var longField5 = 0L
                var intField2 = 0
                var stringField6: String? = null
                var stringField7: String? = null
                var intField3 = 0
                var intField8 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0002' -> intField2 = readIntField(header, parcel)
                        '\u0003' -> intField3 = readIntField(header, parcel)
                        '\u0004' -> longField4 = readLongField(header, parcel)
                        '\u0005' -> longField5 = readLongField(header, parcel)
                        '\u0006' -> stringField6 = readStringField(header, parcel)
                        '\u0007' -> stringField7 = readStringField(header, parcel)
                        '\b' -> intField8 = readIntField(header, parcel)
                        '\t' -> intField9 = readIntField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // All nine fields are passed in id order; fields 1 to 3 and 8 default to 0, and
                // the longs default to 0L.
                return MethodInvocation(
                    intField1,
                    intField2,
                    intField3,
                    longField4,
                    longField5,
                    stringField6,
                    stringField7,
                    intField8,
                    intField9
                )
            }

            21 -> {
                val end = readObjectHeader(parcel)
                // The nested sign-in account in field 4 is decoded with
                // GoogleSignInAccount.CREATOR, the same layout that type 15 reads.
                var googleSignInAccount: GoogleSignInAccount? = null
                var account: Account? = null
                var intField3 = 0
                var intField1 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0002' -> account = readParcelableField(parcel, header, Account.CREATOR) as Account?
                        '\u0003' -> intField3 = readIntField(header, parcel)
                        '\u0004' -> googleSignInAccount =
                            readParcelableField(parcel, header, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?

                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // Arguments follow field ids 1 to 4: int, Account, int, then the sign-in account.
                return y_2(intField1, account, intField3, googleSignInAccount)
            }

            22 -> {
                val end = readObjectHeader(parcel)
                var intField1 = 0
                var boolField4 = false
                var boolField5 = false
                var iBinder: IBinder? = null
                var connectionResult: ConnectionResult? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0003' -> connectionResult =
                            readParcelableField(parcel, header, ConnectionResult.CREATOR) as ConnectionResult?

                        '\u0004' -> boolField4 = readBooleanField(header, parcel)
                        '\u0005' -> boolField5 = readBooleanField(header, parcel)
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0002' -> iBinder = readStrongBinderField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // Field 2 is read as a strong binder, and field 3's ConnectionResult comes from
                // the same layout that type 27 reads; both stay null when absent.
                return z_2(intField1, iBinder, connectionResult, boolField4, boolField5)
            }

            23 -> {
                val end = readObjectHeader(parcel)
                var boolField2 = false
                var boolField3 = false
                var intField1 = 0
                var intField5 = 0
                var intField4 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0003' -> boolField3 = readBooleanField(header, parcel)
                        '\u0004' -> intField4 = readIntField(header, parcel)
                        '\u0005' -> intField5 = readIntField(header, parcel)
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0002' -> boolField2 = readBooleanField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // Arguments follow field ids 1 to 5, even though the when lists the branches in a
                // different order.
                return RootTelemetryConfiguration(intField1, boolField2, boolField3, intField4, intField5)
            }

            24 -> {
                val end = readObjectHeader(parcel)
                var bundle: Bundle? = null
                var featureArr: Array<Feature>? = null
                var intField3 = 0
                var telemetryConfiguration: ConnectionTelemetryConfiguration? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0003' -> intField3 = readIntField(header, parcel)
                        '\u0004' -> telemetryConfiguration =
                            readParcelableField(
                                parcel,
                                header,
                                ConnectionTelemetryConfiguration.CREATOR
                            ) as ConnectionTelemetryConfiguration?

                        '\u0001' -> bundle = readBundleField(header, parcel)
                        '\u0002' -> featureArr =
                            createTypedArrayField(parcel, header, Feature.CREATOR) as Array<Feature>?

                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // The result is built empty and then filled from fields 1 to 4 in order; any field
                // not present stays null or 0.
                val result = m0_2()
                result.a = bundle
                result.b = featureArr
                result.c = intField3
                result.d = telemetryConfiguration
                return result
            }

            25 -> {
                val end = readObjectHeader(parcel)
                var boolField2 = false
                var boolField3 = false
                var rootConfiguration: RootTelemetryConfiguration? = null
                var intsField4: IntArray? = null
                var intsField6: IntArray? = null
                var intField5 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> rootConfiguration = readParcelableField(
                            parcel,
                            header,
                            RootTelemetryConfiguration.CREATOR
                        ) as RootTelemetryConfiguration?

                        '\u0006' -> {
                            // Unlike the other readers, the array branches handle the size
                            // themselves: the size is read, the start position is noted, and the
                            // array is then created.
                            val size = readSizeField(header, parcel)
                            val dataPosition = parcel.dataPosition()
                            // A size of 0 means no payload, so the field becomes null instead of
                            // an empty array.
                            if (size != 0) {
                                intsField6 = parcel.createIntArray()
                                // Jumping to start plus size leaves the position just past the
                                // declared payload, whatever createIntArray consumed; for a size
                                // of 12 starting at position 100 the read resumes at 112.
                                parcel.setDataPosition(dataPosition + size)
                            } else {
                                intsField6 = null
                            }
                        }

                        '\u0002' -> boolField2 = readBooleanField(header, parcel)
                        '\u0003' -> boolField3 = readBooleanField(header, parcel)
                        '\u0004' -> {
                            val size = readSizeField(header, parcel)
                            val dataPosition = parcel.dataPosition()
                            if (size != 0) {
                                intsField4 = parcel.createIntArray()
                                parcel.setDataPosition(dataPosition + size)
                            } else {
                                intsField4 = null
                            }
                        }

                        '\u0005' -> intField5 = readIntField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // Field 6's array is the last argument, after the int from field 5.
                return ConnectionTelemetryConfiguration(
                    rootConfiguration,
                    boolField2,
                    boolField3,
                    intsField4,
                    intField5,
                    intsField6
                )
            }

            26 -> {
                val end = readObjectHeader(parcel)
                // Unlike the other tagged types, the defaults here are not empty: scopes start as
                // GetServiceRequest.y, the bundle as a new empty Bundle, and both feature arrays
                // as the same GetServiceRequest.z reference.
                var scopeArr: Array<Scope>? = GetServiceRequest.y
                var bundle: Bundle? = Bundle()
                var featuresField10: Array<Feature>? = GetServiceRequest.z
                // Fields 10 and 11 share one starting array, so if either field is missing it
                // still holds z, the same reference as the other default.
                var featuresField11: Array<Feature>? = featuresField10
                var stringField4: String? = null
                var iBinder: IBinder? = null
                var account: Account? = null
                var stringField15: String? = null
                var intField1 = 0
                var intField2 = 0
                var intField3 = 0
                var boolField12 = false
                var intField13 = 0
                var boolField14 = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0002' -> intField2 = readIntField(header, parcel)
                        '\u0003' -> intField3 = readIntField(header, parcel)
                        '\u0004' -> stringField4 = readStringField(header, parcel)
                        '\u0005' -> iBinder = readStrongBinderField(header, parcel)
                        '\u0006' -> scopeArr =
                            createTypedArrayField(parcel, header, Scope.CREATOR) as Array<Scope>?

                        '\u0007' -> bundle = readBundleField(header, parcel)
                        '\b' -> account = readParcelableField(parcel, header, Account.CREATOR) as Account?
                        '\n' -> featuresField10 =
                            createTypedArrayField(parcel, header, Feature.CREATOR) as Array<Feature>?

                        '\u000b' -> featuresField11 =
                            createTypedArrayField(parcel, header, Feature.CREATOR) as Array<Feature>?

                        '\u000c' -> boolField12 = readBooleanField(header, parcel)
                        '\r' -> intField13 = readIntField(header, parcel)
                        '\u000e' -> boolField14 = readBooleanField(header, parcel)
                        '\u000f' -> stringField15 = readStringField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // The constructor takes fields 1 to 15 in id order, without field 9.
                return GetServiceRequest(
                    intField1,
                    intField2,
                    intField3,
                    stringField4,
                    iBinder,
                    scopeArr,
                    bundle,
                    account,
                    featuresField10,
                    featuresField11,
                    boolField12,
                    intField13,
                    boolField14,
                    stringField15
                )
            }

            27 -> {
                val end = readObjectHeader(parcel)
                var stringField4: String? = null
                var pendingIntent: PendingIntent? = null
                var intField1 = 0
                var intField2 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0003' -> pendingIntent =
                            readParcelableField(parcel, header, PendingIntent.CREATOR) as PendingIntent?

                        '\u0004' -> stringField4 = readStringField(header, parcel)
                        '\u0001' -> intField1 = readIntField(header, parcel)
                        '\u0002' -> intField2 = readIntField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // The argument order is field 1, field 2, then field 3's PendingIntent and finally
                // field 4's string, so the order of ids and arguments differs at the end.
                return ConnectionResult(intField1, intField2, pendingIntent, stringField4)
            }

            28 -> {
                val end = readObjectHeader(parcel)
                var stringField1: String? = null
                var intField2 = 0
                // When field 3 is absent the long defaults to -1 rather than 0.
                var longField3 = -1L
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> stringField1 = readStringField(header, parcel)
                        '\u0002' -> intField2 = readIntField(header, parcel)
                        '\u0003' -> longField3 = readLongField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                // The constructor takes the string, then the long from field 3, then the int from
                // field 2; with fields ("x", 5, 7L) written as 1, 2, 3 it is called as
                // Feature("x", 7L, 5).
                return Feature(stringField1, longField3, intField2)
            }

            else -> {
                // Reached for every type not listed above; the six fields map to the arguments in
                // id order 1 to 6, with the binder in field 4.
                val end = readObjectHeader(parcel)
                var boolField2 = false
                var boolField3 = false
                var boolField5 = false
                var boolField6 = false
                var iBinder: IBinder? = null
                var stringField1: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> stringField1 = readStringField(header, parcel)
                        '\u0002' -> boolField2 = readBooleanField(header, parcel)
                        '\u0003' -> boolField3 = readBooleanField(header, parcel)
                        '\u0004' -> iBinder = readStrongBinderField(header, parcel)
                        '\u0005' -> boolField5 = readBooleanField(header, parcel)
                        '\u0006' -> boolField6 = readBooleanField(header, parcel)
                        else -> skipUnknownField(header, parcel)
                    }
                }
                finishObjectHeader(end, parcel)
                return BrowserItemInteractorState(stringField1, boolField2, boolField3, iBinder, boolField5, boolField6)
            }
        }
    }

    /**
     * Each branch allocates a null-filled array of the same class that createFromParcel builds for
     * that type, so adding a type means adding it to both switches with the same number.
     */
    public override fun newArray(size: Int): Array<out Any?> {
        when (type) {
            0 -> return arrayOfNulls<HeaderItem>(size)
            1 -> return arrayOfNulls<IntentSenderRequest>(size)
            2 -> return arrayOfNulls<ValueHolder>(size)
            3 -> return arrayOfNulls<RemoteStorageCallback>(size)
            4 -> return arrayOfNulls<IntHolder>(size)
            5 -> return arrayOfNulls<FloatValue>(size)
            6 -> return arrayOfNulls<ResultKt>(size)
            7 -> return arrayOfNulls<LongValue>(size)
            8 -> return arrayOfNulls<CountHolder?>(size)
            9 -> return arrayOfNulls<ParcelReader>(size)
            10 -> return arrayOfNulls<PlayableDirectoryLongClickListener>(size)
            11 -> return arrayOfNulls<StateG>(size)
            12 -> return arrayOfNulls<DeviceApi>(size)
            13 -> return arrayOfNulls<ParcelImpl>(size)
            14 -> return arrayOfNulls<MapHolder>(size)
            15 -> return arrayOfNulls<GoogleSignInAccount>(size)
            16 -> return arrayOfNulls<BinderParcelable>(size)
            17 -> return arrayOfNulls<Scope>(size)
            18 -> return arrayOfNulls<Status>(size)
            19 -> return arrayOfNulls<TelemetryData>(size)
            20 -> return arrayOfNulls<MethodInvocation>(size)
            21 -> return arrayOfNulls<y_2>(size)
            22 -> return arrayOfNulls<z_2>(size)
            23 -> return arrayOfNulls<RootTelemetryConfiguration>(size)
            24 -> return arrayOfNulls<m0_2>(size)
            25 -> return arrayOfNulls<ConnectionTelemetryConfiguration>(size)
            26 -> return arrayOfNulls<GetServiceRequest>(size)
            27 -> return arrayOfNulls<ConnectionResult>(size)
            // Values above 28 or below 0 get BrowserItemInteractorState arrays, matching the
            // catch-all in createFromParcel.
            28 -> return arrayOfNulls<Feature>(size)
            else -> return arrayOfNulls<BrowserItemInteractorState>(size)
        }
    }

    companion object {
        /**
         * JvmStatic exposes the writer as a static method on TypedParcelCreator for Java callers,
         * as well as through the companion.
         */
        @JvmStatic
        fun writeGetServiceRequest(request: GetServiceRequest, parcel: Parcel, flags: Int) {
            // beginHeader returns the frame's start position, which must be handed to finishHeader
            // at the end to close the frame; 20293 is passed as the id.
            val headerStart = ParcelWriter.beginHeader(20293, parcel)
            val intField1 = request.a
            // Fixed-width fields are written as a header with id and 4, followed by exactly one
            // int, and 4 is the byte width of that int.
            ParcelWriter.writeHeader(parcel, 1, 4)
            parcel.writeInt(intField1)
            val intField2 = request.b
            ParcelWriter.writeHeader(parcel, 2, 4)
            parcel.writeInt(intField2)
            val intField3 = request.c
            ParcelWriter.writeHeader(parcel, 3, 4)
            parcel.writeInt(intField3)
            // Strings go through writeStringField with their id, so this method writes no separate
            // header for them.
            ParcelWriter.writeStringField(parcel, 4, request.d_3)
            // The binder gets its own begin and finish pair around writeStrongBinder, so its
            // header is completed only after the reference has been written.
            val binderStart = ParcelWriter.beginHeader(5, parcel)
            parcel.writeStrongBinder(request.e)
            ParcelWriter.finishHeader(binderStart, parcel)
            // Fields 6 to 11 are written by ParcelWriter helpers, each given the field id and, for
            // parcelables, the caller's flags; field 9 is not written, and case 26 has no branch
            // for it.
            ParcelWriter.writeParcelableField(parcel, 6, request.f, flags)
            ParcelWriter.writeBinderField(parcel, 7, request.q)
            ParcelWriter.writeParcelableArrayField(parcel, 8, request.r, flags)
            ParcelWriter.writeParcelableField(parcel, 10, request.s, flags)
            ParcelWriter.writeParcelableField(parcel, 11, request.t, flags)
            val boolField12 = request.u
            ParcelWriter.writeHeader(parcel, 12, 4)
            // Each boolean is stored as an int, 1 or 0, which fits readBooleanField's decoding in
            // case 26 for ids 12 and 14.
            parcel.writeInt(if (boolField12) 1 else 0)
            val intField13 = request.v
            ParcelWriter.writeHeader(parcel, 13, 4)
            parcel.writeInt(intField13)
            val boolField14 = request.w
            ParcelWriter.writeHeader(parcel, 14, 4)
            parcel.writeInt(if (boolField14) 1 else 0)
            ParcelWriter.writeStringField(parcel, 15, request.x)
            // Closes the outer frame opened with headerStart once all fields up to 15 are written,
            // in ascending id order.
            ParcelWriter.finishHeader(headerStart, parcel)
        }
    }
}
