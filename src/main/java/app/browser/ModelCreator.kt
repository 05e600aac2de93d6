/*
 * Rebuilds many unrelated parcelable models from a Parcel through one Parcelable.Creator, where
 * the int given at construction picks both the model that createFromParcel builds and the element
 * type that newArray uses. Each branch reads fields in a fixed order, so it has to mirror field
 * for field what the model's writer put into the parcel. Optional values use an int presence flag
 * before the value, lists use an int count before the elements, and singletons consume one int.
 * Branches nest: kind 1 decodes its extra info through ItemAdditionalInfo.CREATOR, which is this
 * class with kind 0.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.alarm.sleeptimer.AlarmTimeRequest
import app.alarm.sleeptimer.RecurrenceRequest
import app.browser2.AcceptAllFilter
import app.browser2.SongSelectorFilter
import app.media.Resource
import app.media.Text
import app.mediabrowser2.PlayableMeta
import app.notifications2.NotificationAction
import app.notifications2.SpeakerNotification
import app.settings2.UnsavedChangesRequest
import app.streamapi.parcel.StreamFormat
import kotlinx.parcelize.parcelableCreator
import wifisetup.AvailableWifiNetwork
import browse.ParentTitle
import com.dravovex.connect.remotestorage.model.UserAccountInfo
import org.joda.time.LocalTime
import java.time.DayOfWeek
import app.media.ParcelableResource
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Parcelable creator shared by several models; [kind] selects the model that is created.
 */
@Suppress("UNCHECKED_CAST")
public class ModelCreator<T>(
    private val kind: Int,
) : Parcelable.Creator<T> {
    /**
     * Kinds 0 to 28 each build one model, and every other kind, negative ones included, falls to
     * the RecurrenceRequest branch. The result is cast unchecked to T, so a kind that does not
     * match T only fails later, where the value is used. Fields read with !! throw
     * NullPointerException when the parcel holds null there.
     */
    override fun createFromParcel(
        source: Parcel,
    ): T = when (kind) {
        // Reads the int title and then the Message, the same order that
        // ItemAdditionalInfo.writeToParcel writes them.
        0 -> {
            ItemAdditionalInfo(
                title = source.readInt(),
                message = source.readParcelable<Message>(ItemAdditionalInfo::class.java.classLoader)!!,
            )
        }
        // Each optional field is preceded by an int flag: 0 means null and nothing more is read,
        // and nonzero means the value follows. With flags 1 and then 0, the stream format is
        // decoded and additionalInfo stays null.
        1 -> {
            ItemInfo(
                artwork = source.readString(),
                artworkPlaceholder = source.readInt(),
                itemTitle = source.readString(),
                itemArtist = source.readString(),
                streamFormat = source.takeIf { it.readInt() != 0 }?.let { parcelableCreator<StreamFormat>().createFromParcel(it) },
                additionalInfo = source.takeIf { it.readInt() != 0 }?.let(ItemAdditionalInfo.CREATOR::createFromParcel),
            )
        }
        // SectionType.valueOf throws IllegalArgumentException when the string names no constant,
        // and the class loader of KefSearchSpec is passed to readParcelable for the nested path
        // and title.
        2 -> {
            KefSearchSpec(
                searchType = SectionType.valueOf(source.readString()!!),
                path = source.readParcelable<ApiPath>(KefSearchSpec::class.java.classLoader)!!,
                title = source.readParcelable<ParcelableResource>(KefSearchSpec::class.java.classLoader)!!,
            )
        }
        // Singleton models have no fields, but one int is still read and dropped, so the matching
        // write has to put exactly one int here or every later read shifts.
        3 -> {
            source.readInt()
            UpnpSearchSection
        }
        4 -> {
            MediaContextMenu(
                rowRoles = source.readParcelable<ApiRoles>(MediaContextMenu::class.java.classLoader)!!,
                path = source.readString()!!,
                content = MutableList(source.readInt()) {
                    // The element count is read first, then that many ContextMenuItem records: a
                    // count of 0 gives an empty list, and a negative count makes MutableList throw
                    // IllegalArgumentException.
                    ContextMenuItem.CREATOR.createFromParcel(source)
                },
            )
        }
        5 -> {
            source.readInt()
            DeleteAction
        }
        6 -> {
            source.readInt()
            EditHomeAction
        }
        7 -> {
            source.readInt()
            FavoriteAction
        }
        8 -> {
            source.readInt()
            AddToHomeAction
        }
        9 -> {
            source.readInt()
            AddToHomeItem
        }
        10 -> {
            source.readInt()
            AddToQueueItem
        }
        11 -> {
            source.readInt()
            PlayNextItem
        }
        12 -> {
            source.readInt()
            PlaylistItem
        }
        13 -> {
            source.readInt()
            FavoriteItem2
        }
        14 -> {
            ImageArtwork(
                url = source.readString()!!,
            )
        }
        15 -> {
            Action2(
                type = ItemKind.valueOf(source.readString()!!),
            )
        }
        16 -> {
            source.readInt()
            EmptyAction
        }
        17 -> {
            PlayableMeta(
                path = source.readString()!!,
                title = source.readString(),
                imageSrc = source.readString(),
            )
        }
        18 -> {
            source.readInt()
            AcceptAllFilter
        }
        19 -> {
            SongSelectorFilter(
                requestKey = source.readString()!!,
            )
        }
        20 -> {
            ParentTitle(
                tag = source.readString()!!,
                title = source.readString()!!,
            )
        }
        21 -> {
            Resource(
                value = source.readInt(),
            )
        }
        22 -> {
            Text(
                value = source.readString()!!,
            )
        }
        23 -> {
            NotificationAction(
                path = source.readString()!!,
                buttonTitle = source.readString()!!,
                notificationId = source.readString()!!,
            )
        }
        // Three optional NotificationAction values follow in the order positive, negative,
        // neutral, each behind its own presence flag and each decoded by
        // NotificationAction.CREATOR.
        24 -> {
            SpeakerNotification(
                id = source.readString()!!,
                title = source.readString(),
                message = source.readString(),
                positiveAction = source.takeIf { it.readInt() != 0 }?.let(NotificationAction.CREATOR::createFromParcel),
                negativeAction = source.takeIf { it.readInt() != 0 }?.let(NotificationAction.CREATOR::createFromParcel),
                neutralAction = source.takeIf { it.readInt() != 0 }?.let(NotificationAction.CREATOR::createFromParcel),
            )
        }
        25 -> {
            AvailableWifiNetwork(
                ssid = source.readString()!!,
                networkPath = source.readString()!!,
                realObject = source.readSerializable()!!,
            )
        }
        // A nullable boolean takes two ints, a presence flag and then the value, where nonzero
        // means true; the flags 1,0 give false, and a lone 0 gives null with no second read.
        26 -> {
            UserAccountInfo(
                email = source.readString(),
                firstName = source.readString(),
                kefId = source.readString(),
                lastName = source.readString(),
                marketingConsent = source.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 },
                tosConsent = source.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 },
                countryCodeAlpha2 = source.readString(),
                isDisabled = source.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 },
            )
        }
        27 -> {
            UnsavedChangesRequest(
                requestKey = source.readString()!!,
                titleRes = source.readInt(),
                messageRes = source.readInt(),
                confirmButtonRes = source.readInt(),
                cancelButtonRes = source.readInt(),
            )
        }
        28 -> {
            // The time is deserialized and cast to LocalTime?, so a null entry stays null, while a
            // different serialized type throws ClassCastException.
            AlarmTimeRequest(
                timeRequestKey = source.readString()!!,
                alarmTime = source.readSerializable() as LocalTime?,
            )
        }
        else -> {
            // Reached for kind 29 and for any kind outside 0 to 28; the day list is a count
            // followed by that many DayOfWeek names, each checked by valueOf.
            RecurrenceRequest(
                requestKey = source.readString()!!,
                selectedDays = MutableList(source.readInt()) {
                    DayOfWeek.valueOf(source.readString()!!)
                },
            )
        }
    } as T

    /**
     * Uses the same kind mapping as createFromParcel, so kind 5 with size 3 gives three null
     * DeleteAction slots, cast unchecked to Array<T?>.
     */
    override fun newArray(
        size: Int,
    ): Array<T?> = when (kind) {
        0 -> arrayOfNulls<ItemAdditionalInfo>(size)
        1 -> arrayOfNulls<ItemInfo>(size)
        2 -> arrayOfNulls<KefSearchSpec>(size)
        3 -> arrayOfNulls<UpnpSearchSection>(size)
        4 -> arrayOfNulls<MediaContextMenu>(size)
        5 -> arrayOfNulls<DeleteAction>(size)
        6 -> arrayOfNulls<EditHomeAction>(size)
        7 -> arrayOfNulls<FavoriteAction>(size)
        8 -> arrayOfNulls<AddToHomeAction>(size)
        9 -> arrayOfNulls<AddToHomeItem>(size)
        10 -> arrayOfNulls<AddToQueueItem>(size)
        11 -> arrayOfNulls<PlayNextItem>(size)
        12 -> arrayOfNulls<PlaylistItem>(size)
        13 -> arrayOfNulls<FavoriteItem2>(size)
        14 -> arrayOfNulls<ImageArtwork>(size)
        15 -> arrayOfNulls<Action2>(size)
        16 -> arrayOfNulls<EmptyAction>(size)
        17 -> arrayOfNulls<PlayableMeta>(size)
        18 -> arrayOfNulls<AcceptAllFilter>(size)
        19 -> arrayOfNulls<SongSelectorFilter>(size)
        20 -> arrayOfNulls<ParentTitle>(size)
        21 -> arrayOfNulls<Resource>(size)
        22 -> arrayOfNulls<Text>(size)
        23 -> arrayOfNulls<NotificationAction>(size)
        24 -> arrayOfNulls<SpeakerNotification>(size)
        25 -> arrayOfNulls<AvailableWifiNetwork>(size)
        26 -> arrayOfNulls<UserAccountInfo>(size)
        27 -> arrayOfNulls<UnsavedChangesRequest>(size)
        28 -> arrayOfNulls<AlarmTimeRequest>(size)
        else -> arrayOfNulls<RecurrenceRequest>(size)
    } as Array<T?>
}
