/*
 * Rebuilds model objects from a Parcel and allocates typed arrays for them, with one integer kind
 * choosing the model type in both methods. createFromParcel reads each model's fields in a fixed
 * sequence, so each branch must match the order in which the fields were written. Nullable parts
 * carry a leading int flag and lists a leading count. Nested models are read inline, one of them
 * through a new creator of this class. The caller picks T, so T must be the type that the kind
 * produces.
 */
package app.streamapi.parcel

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.audio.MusicQuality
import app.browser.ActionItem
import app.browser.ApiLabel
import app.browser.ApiRepeatMode
import app.browser.ApiRoleType
import app.browser.ApiSourceType
import app.browser.ApiImage2
import app.browser.IconAction
import app.browser.Action
import app.browser.Artwork
import app.browser.AlertAction2
import app.browser.AmazonMusicBrowser
import app.browser.AuthDestination
import app.browser.BrowserAlert
import app.browser.BrowserDirectory
import app.browser.BrowserDirectoryItem
import app.browser.BrowserLoginForm
import app.browser.ContextMenuItem
import app.browser.CustomRadioSection
import app.browser.DeezerBrowser
import app.browser.EmptyDestination
import app.browser.ErrorBrowser
import app.browser.InputField
import app.browser.Playlist
import app.browser.PlaylistCreateForm
import app.browser.PlaylistSelectMenu
import app.browser.PodcastsLanding
import app.browser.QobuzLanding
import app.browser.RadioLanding
import app.browser.RetrieveMessage
import app.browser.SignUpDestination
import app.browser.SpotifyLanding
import app.browser.TextField
import app.browser.TextMessage
import app.browser.TidalLanding
import app.media.ParcelableResource
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import java.time.ZonedDateTime

// Shared Parcelable creator; [kind] selects which model type is read or allocated.
@Suppress("DEPRECATION", "UNCHECKED_CAST")
class ModelParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
   /**
    * Reads exactly the data of one object of the kind's type, leaving the parcel positioned at
    * whatever follows; any kind outside 0 to 28 reads a ContextMenuItem.
    */
   override fun createFromParcel(parcel: Parcel): T {
      val result = when (kind) {
         0 -> {
            // Nullable enum encoding: an int flag, then the constant's name only if the flag is
            // non-zero. Flag 1 followed by a name yields MusicQuality.valueOf(name); flag 0 yields
            // null and reads no string. An unknown name makes valueOf throw
            // IllegalArgumentException.
            StreamFormat(codecName = parcel.readString(), codec = if (parcel.readInt() != 0) MusicQuality.valueOf(parcel.readString()!!) else null, bitRate = parcel.readInt(), bitsPerSample = parcel.readInt(), sampleFrequency = parcel.readInt(), nrAudioChannels = parcel.readInt())
         }
         1 -> {
            // The date comes from readSerializable and is cast to ZonedDateTime, so a null or
            // another type at this point fails the cast.
            CustomRadio(id = parcel.readString()!!, title = parcel.readString()!!, url = parcel.readString()!!, date = parcel.readSerializable() as ZonedDateTime)
         }
         2 -> {
            RetrieveMessage(path = parcel.readString()!!)
         }
         3 -> {
            // Content is read with the platform CharSequence creator rather than readString, so
            // the parcel must hold a CharSequence in that creator's format here.
            TextMessage(content = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
         }
         4 -> {
            // Singleton kinds read one int and discard it so that the read position moves past it,
            // then return the shared instance; kinds 5, 7 to 11, 18 and 28 follow the same
            // pattern.
            parcel.readInt()
            AmazonMusicBrowser.amazonMusic
         }
         5 -> {
            parcel.readInt()
            DeezerBrowser.deezer
         }
         6 -> {
            ErrorBrowser(path = parcel.readString()!!, title = parcel.readParcelable<ParcelableResource>(ErrorBrowser::class.java.classLoader)!!)
         }
         7 -> {
            parcel.readInt()
            PodcastsLanding.PODCASTS
         }
         8 -> {
            parcel.readInt()
            QobuzLanding.QOBUZ
         }
         9 -> {
            parcel.readInt()
            RadioLanding.RADIO
         }
         10 -> {
            parcel.readInt()
            SpotifyLanding.SPOTIFY
         }
         11 -> {
            parcel.readInt()
            TidalLanding.TIDAL
         }
         12 -> {
            AlertAction2(id = parcel.readString()!!, type = ApiRoleType.valueOf(parcel.readString()!!), title = parcel.readString()!!)
         }
         13 -> {
            // actions is a count followed by that many AlertAction2 records, each read inline by a
            // new kind-12 creator with no presence flag; a count of 0 gives an empty list.
            BrowserAlert(id = parcel.readString()!!, actionId = parcel.readParcelable<ApiId>(BrowserAlert::class.java.classLoader)!!, title = parcel.readString(), subtitle = parcel.readString(), actions = List(parcel.readInt()) { ModelParcelCreator<AlertAction2>(12).createFromParcel(parcel) })
         }
         14 -> {
            BrowserDirectory(id = parcel.readString()!!, title = parcel.readString(), directoryRoles = parcel.readParcelable<ApiRoles>(BrowserDirectory::class.java.classLoader)!!, firstItems = List(parcel.readInt()) { BrowserDirectoryItem.CREATOR.createFromParcel(parcel) })
         }
         15 -> {
            // type and audioType each use the flag-then-name encoding, so a null type consumes
            // only its flag int.
            BrowserDirectoryItem(id = parcel.readParcelable<ApiId>(BrowserDirectoryItem::class.java.classLoader)!!, path = parcel.readParcelable<ApiPath>(BrowserDirectoryItem::class.java.classLoader)!!, title = parcel.readString()!!, type = if (parcel.readInt() != 0) ApiRolesType.valueOf(parcel.readString()!!) else null, audioType = if (parcel.readInt() != 0) ApiRolesAudioType.valueOf(parcel.readString()!!) else null)
         }
         16 -> {
            AuthDestination(url = parcel.readString()!!)
         }
         17 -> {
            SignUpDestination(url = parcel.readString()!!)
         }
         18 -> {
            parcel.readInt()
            EmptyDestination
         }
         19 -> {
            ActionItem(id = parcel.readString()!!, type = parcel.readParcelable<ApiImage2>(ActionItem::class.java.classLoader)!!, title = parcel.readString()!!)
         }
         20 -> {
            // After four plain fields come four optional parts, each an int flag followed by the
            // nested object only when the flag is non-zero. Flags 1, 0, 1, 0 give a username field
            // and a login action, but no password field or register action.
            BrowserLoginForm(id = parcel.readString()!!, initialId = parcel.readString()!!, title = parcel.readString(), loginServiceId = ApiRepeatMode.valueOf(parcel.readString()!!), inputFieldUsername = if (parcel.readInt() != 0) InputField.CREATOR.createFromParcel(parcel) else null, inputFieldPassword = if (parcel.readInt() != 0) InputField.CREATOR.createFromParcel(parcel) else null, actionLogin = if (parcel.readInt() != 0) ActionItem.CREATOR.createFromParcel(parcel) else null, actionRegister = if (parcel.readInt() != 0) ActionItem.CREATOR.createFromParcel(parcel) else null)
         }
         21 -> {
            InputField(id = parcel.readString()!!, type = ApiSourceType.valueOf(parcel.readString()!!))
         }
         22 -> {
            Action(id = parcel.readString()!!, title = parcel.readString()!!)
         }
         23 -> {
            // textField and submitAction are nested without a presence flag and are read directly
            // after title.
            PlaylistCreateForm(id = parcel.readString()!!, title = parcel.readString()!!, textField = TextField.CREATOR.createFromParcel(parcel), submitAction = Action.CREATOR.createFromParcel(parcel))
         }
         24 -> {
            TextField(id = parcel.readString()!!, placeholder = parcel.readString())
         }
         25 -> {
            // The playlist count and records sit between playlistId and submitActionId, so
            // submitActionId is read only after every playlist has been consumed.
            PlaylistSelectMenu(id = parcel.readString()!!, title = parcel.readString()!!, playlistId = parcel.readString()!!, playlists = List(parcel.readInt()) { Playlist.CREATOR.createFromParcel(parcel) }, submitActionId = parcel.readString()!!)
         }
         26 -> {
            Artwork(id = parcel.readString()!!, service = parcel.readString()!!)
         }
         27 -> {
            // artwork is optional: a non-zero flag int precedes its nested Artwork.
            Playlist(id = parcel.readString()!!, title = parcel.readString()!!, artwork = if (parcel.readInt() != 0) Artwork.CREATOR.createFromParcel(parcel) else null)
         }
         28 -> {
            parcel.readInt()
            CustomRadioSection
         }
         else -> {
            // Fallback for every other kind. preferred is a nullable Boolean packed as two ints:
            // flag 1 then 0 gives false, flag 1 then 1 gives true, and flag 0 gives null with only
            // one int read. icon and menuItemType stay nullable, unlike title.
            ContextMenuItem(icon = parcel.readParcelable<IconAction>(ContextMenuItem::class.java.classLoader), title = parcel.readParcelable<ParcelableResource>(ContextMenuItem::class.java.classLoader)!!, link = parcel.readString()!!, menuItemType = parcel.readParcelable<ApiLabel>(ContextMenuItem::class.java.classLoader), preferred = if (parcel.readInt() != 0) (parcel.readInt() != 0) else null)
         }
      }
      // The cast to T is unchecked because of erasure, so a T that does not match the kind fails
      // only where the caller uses the result.
      return result as T
   }

   /**
    * Allocates an array of nulls whose element type follows the same kind table as
    * createFromParcel, using ContextMenuItem for kinds outside 0 to 28.
    */
   override fun newArray(size: Int): Array<T?> {
      val result = when (kind) {
         0 -> {
            arrayOfNulls<StreamFormat>(size)
         }
         1 -> {
            arrayOfNulls<CustomRadio>(size)
         }
         2 -> {
            arrayOfNulls<RetrieveMessage>(size)
         }
         3 -> {
            arrayOfNulls<TextMessage>(size)
         }
         4 -> {
            arrayOfNulls<AmazonMusicBrowser>(size)
         }
         5 -> {
            arrayOfNulls<DeezerBrowser>(size)
         }
         6 -> {
            arrayOfNulls<ErrorBrowser>(size)
         }
         7 -> {
            arrayOfNulls<PodcastsLanding>(size)
         }
         8 -> {
            arrayOfNulls<QobuzLanding>(size)
         }
         9 -> {
            arrayOfNulls<RadioLanding>(size)
         }
         10 -> {
            arrayOfNulls<SpotifyLanding>(size)
         }
         11 -> {
            arrayOfNulls<TidalLanding>(size)
         }
         12 -> {
            arrayOfNulls<AlertAction2>(size)
         }
         13 -> {
            arrayOfNulls<BrowserAlert>(size)
         }
         14 -> {
            arrayOfNulls<BrowserDirectory>(size)
         }
         15 -> {
            arrayOfNulls<BrowserDirectoryItem>(size)
         }
         16 -> {
            arrayOfNulls<AuthDestination>(size)
         }
         17 -> {
            arrayOfNulls<SignUpDestination>(size)
         }
         18 -> {
            arrayOfNulls<EmptyDestination>(size)
         }
         19 -> {
            arrayOfNulls<ActionItem>(size)
         }
         20 -> {
            arrayOfNulls<BrowserLoginForm>(size)
         }
         21 -> {
            arrayOfNulls<InputField>(size)
         }
         22 -> {
            arrayOfNulls<Action>(size)
         }
         23 -> {
            arrayOfNulls<PlaylistCreateForm>(size)
         }
         24 -> {
            arrayOfNulls<TextField>(size)
         }
         25 -> {
            arrayOfNulls<PlaylistSelectMenu>(size)
         }
         26 -> {
            arrayOfNulls<Artwork>(size)
         }
         27 -> {
            arrayOfNulls<Playlist>(size)
         }
         28 -> {
            arrayOfNulls<CustomRadioSection>(size)
         }
         else -> {
            arrayOfNulls<ContextMenuItem>(size)
         }
      }
      // Unchecked like the cast in createFromParcel, so a T that does not match the kind fails at
      // the caller.
      return result as Array<T?>
   }
}
