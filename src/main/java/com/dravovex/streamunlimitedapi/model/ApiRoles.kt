/*
 * Models a role record that arrives as JSON through Jackson and moves between Android components
 * as a Parcelable. Every property is nullable, and several properties hold further ApiRoles
 * values, so the records can nest to any depth. writeToParcel and Creator.createFromParcel share
 * one fixed field order: each nullable non-string value gets a 0/1 presence int before its
 * payload, and the reader consumes those ints in exactly the same sequence. The top-level
 * extensions act on finished instances. They test for emptiness, merge two records with fulfill,
 * pick the first resource URI, and build a record from named arguments whose defaults are all
 * null.
 */
package com.dravovex.streamunlimitedapi.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiRoles(
  @get:JsonProperty("title") @param:JsonProperty("title") val title: String?,
  @get:JsonProperty("message") @param:JsonProperty("message") val message: String?,
  @get:JsonProperty("icon") @param:JsonProperty("icon") val icon: String?,
  @get:JsonProperty("images") @param:JsonProperty("images") val images: ApiImages?,
  @get:JsonProperty("type") @param:JsonProperty("type") val type: ApiRolesType?,
  @get:JsonProperty("quality") @param:JsonProperty("quality") val quality: List<String>?,
  @get:JsonProperty("mqa") @param:JsonProperty("mqa") val mqa: Boolean?,
  @get:JsonProperty("containerType") @param:JsonProperty("containerType") val containerType: ApiRolesContainerType?,
  @get:JsonProperty("personType") @param:JsonProperty("personType") val personType: ApiRolesPersonType?,
  @get:JsonProperty("albumType") @param:JsonProperty("albumType") val albumType: ApiRolesAlbumType?,
  @get:JsonProperty("imageType") @param:JsonProperty("imageType") val imageType: ApiRolesImageType?,
  @get:JsonProperty("audioType") @param:JsonProperty("audioType") val audioType: ApiRolesAudioType?,
  @get:JsonProperty("videoType") @param:JsonProperty("videoType") val videoType: ApiRolesVideoType?,
  @get:JsonProperty("epgType") @param:JsonProperty("epgType") val epgType: ApiRolesEpgType?,
  @get:JsonProperty("modifiable") @param:JsonProperty("modifiable") val modifiable: Boolean?,
  @get:JsonProperty("disabled") @param:JsonProperty("disabled") val disabled: Boolean?,
  @get:JsonProperty("internal") @param:JsonProperty("internal") val internal: Boolean?,
  @get:JsonProperty("flags") @param:JsonProperty("flags") val flags: AnyValue?,
  @get:JsonProperty("path") @param:JsonProperty("path") val path: ApiPath?,
  @get:JsonProperty("value") @param:JsonProperty("value") val value: ApiTypedValue?,
  @get:JsonProperty("defaultValue") @param:JsonProperty("defaultValue") val defaultValue: ApiTypedValue?,
  @get:JsonProperty("valueOperation") @param:JsonProperty("valueOperation") val valueOperation: AnyValue?,
  @get:JsonProperty("edit") @param:JsonProperty("edit") val edit: ApiEdit?,
  @get:JsonProperty("mediaData") @param:JsonProperty("mediaData") val mediaData: ApiMediaData?,
  @get:JsonProperty("query") @param:JsonProperty("query") val query: AnyValue?,
  @get:JsonProperty("activate") @param:JsonProperty("activate") val activate: AnyValue?,
  @get:JsonProperty("likeIt") @param:JsonProperty("likeIt") val likeIt: Boolean?,
  @get:JsonProperty("rowsOperation") @param:JsonProperty("rowsOperation") val rowsOperation: AnyValue?,
  @get:JsonProperty("setRoles") @param:JsonProperty("setRoles") val setRoles: AnyValue?,
  @get:JsonProperty("timestamp") @param:JsonProperty("timestamp") val timestamp: Long?,
  @get:JsonProperty("id") @param:JsonProperty("id") val id: ApiId?,
  @get:JsonProperty("valueUnit") @param:JsonProperty("valueUnit") val valueUnit: AnyValue?,
  @get:JsonProperty("context") @param:JsonProperty("context") val context: ApiRoles?,
  @get:JsonProperty("description") @param:JsonProperty("description") val description: String?,
  @get:JsonProperty("longDescription") @param:JsonProperty("longDescription") val longDescription: String?,
  @get:JsonProperty("search") @param:JsonProperty("search") val search: ApiRoles?,
  @get:JsonProperty("prePlay") @param:JsonProperty("prePlay") val prePlay: AnyValue?,
  @get:JsonProperty("activity") @param:JsonProperty("activity") val activity: Boolean?,
  @get:JsonProperty("cancel") @param:JsonProperty("cancel") val cancel: ApiRoles?,
  @get:JsonProperty("accept") @param:JsonProperty("accept") val accept: ApiRoles?,
  @get:JsonProperty("risky") @param:JsonProperty("risky") val risky: Boolean?,
  @get:JsonProperty("preferred") @param:JsonProperty("preferred") val preferred: Boolean?,
  @get:JsonProperty("ping") @param:JsonProperty("ping") val ping: AnyValue?,
  @get:JsonProperty("httpRequest") @param:JsonProperty("httpRequest") val httpRequest: AnyValue?,
  @get:JsonProperty("encrypted") @param:JsonProperty("encrypted") val encrypted: Boolean?,
  @get:JsonProperty("encryptedValue") @param:JsonProperty("encryptedValue") val encryptedValue: String?,
  @get:JsonProperty("rating") @param:JsonProperty("rating") val rating: ApiRoles?,
  @get:JsonProperty("fillParent") @param:JsonProperty("fillParent") val fillParent: Boolean?,
  @get:JsonProperty("autoCompletePath") @param:JsonProperty("autoCompletePath") val autoCompletePath: String?,
  @get:JsonProperty("busyText") @param:JsonProperty("busyText") val busyText: String?,
  @get:JsonProperty("sortKey") @param:JsonProperty("sortKey") val sortKey: String?,
  @get:JsonProperty("renderAsButton") @param:JsonProperty("renderAsButton") val renderAsButton: Boolean?,
  @get:JsonProperty("doNotTrack") @param:JsonProperty("doNotTrack") val doNotTrack: Boolean?,
  @get:JsonProperty("persistentMetaData") @param:JsonProperty("persistentMetaData") val persistentMetaData: Boolean?,
  @get:JsonProperty("containerPlayable") @param:JsonProperty("containerPlayable") val containerPlayable: Boolean?,
  @get:JsonProperty("releaseDate") @param:JsonProperty("releaseDate") val releaseDate: Long?,
  @get:JsonProperty("translation") @param:JsonProperty("translation") val translation: ApiEqTranslation?,
  @get:JsonProperty("descriptor") @param:JsonProperty("descriptor") val descriptor: ApiEqDescriptor?,
  @get:JsonProperty("name") @param:JsonProperty("name") val name: String?
) : Parcelable {

  // Returns 0 because no property is flagged as holding a special object such as a file descriptor
  // in the parcel.
  override fun describeContents(): Int {
    return 0
  }

  // Compares every constructor property in declaration order and stops at the first mismatch.
  // Nested ApiRoles properties such as context, search, cancel, accept and rating are compared by
  // calling their own equals, so the comparison recurses down the whole tree. The quality list is
  // compared by content and order. The property set must match hashCode exactly, or equal objects
  // could hash differently.
  override fun equals(other: Any?): Boolean {
    // Identity shortcut that skips all field comparisons when both references point to the same
    // instance.
    if (this === other) return true
    // The class is final as a data class, so this check admits only other ApiRoles instances, and
    // any other type or null returns false.
    if (other !is ApiRoles) return false

    if (title != other.title) return false
    if (message != other.message) return false
    if (icon != other.icon) return false
    if (images != other.images) return false
    if (type != other.type) return false
    if (quality != other.quality) return false
    if (mqa != other.mqa) return false
    if (containerType != other.containerType) return false
    if (personType != other.personType) return false
    if (albumType != other.albumType) return false
    if (imageType != other.imageType) return false
    if (audioType != other.audioType) return false
    if (videoType != other.videoType) return false
    if (epgType != other.epgType) return false
    if (modifiable != other.modifiable) return false
    if (disabled != other.disabled) return false
    if (internal != other.internal) return false
    if (flags != other.flags) return false
    if (path != other.path) return false
    if (value != other.value) return false
    if (defaultValue != other.defaultValue) return false
    if (valueOperation != other.valueOperation) return false
    if (edit != other.edit) return false
    if (mediaData != other.mediaData) return false
    if (query != other.query) return false
    if (activate != other.activate) return false
    if (likeIt != other.likeIt) return false
    if (rowsOperation != other.rowsOperation) return false
    if (setRoles != other.setRoles) return false
    if (timestamp != other.timestamp) return false
    if (id != other.id) return false
    if (valueUnit != other.valueUnit) return false
    if (context != other.context) return false
    if (description != other.description) return false
    if (longDescription != other.longDescription) return false
    if (search != other.search) return false
    if (prePlay != other.prePlay) return false
    if (activity != other.activity) return false
    if (cancel != other.cancel) return false
    if (accept != other.accept) return false
    if (risky != other.risky) return false
    if (preferred != other.preferred) return false
    if (ping != other.ping) return false
    if (httpRequest != other.httpRequest) return false
    if (encrypted != other.encrypted) return false
    if (encryptedValue != other.encryptedValue) return false
    if (rating != other.rating) return false
    if (fillParent != other.fillParent) return false
    if (autoCompletePath != other.autoCompletePath) return false
    if (busyText != other.busyText) return false
    if (sortKey != other.sortKey) return false
    if (renderAsButton != other.renderAsButton) return false
    if (doNotTrack != other.doNotTrack) return false
    if (persistentMetaData != other.persistentMetaData) return false
    if (containerPlayable != other.containerPlayable) return false
    if (releaseDate != other.releaseDate) return false
    if (translation != other.translation) return false
    if (descriptor != other.descriptor) return false
    if (name != other.name) return false

    return true
  }

  // Combines the property hashes in the same order equals compares them, using the usual
  // multiply-by-31 fold, and a null property adds 0. Int arithmetic wraps silently on overflow,
  // which is acceptable for a hash. As an example, with title null and message "a", the result
  // after the first two steps is 0 * 31 + 97 = 97.
  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (message?.hashCode() ?: 0)
    result = 31 * result + (icon?.hashCode() ?: 0)
    result = 31 * result + (images?.hashCode() ?: 0)
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (quality?.hashCode() ?: 0)
    result = 31 * result + (mqa?.hashCode() ?: 0)
    result = 31 * result + (containerType?.hashCode() ?: 0)
    result = 31 * result + (personType?.hashCode() ?: 0)
    result = 31 * result + (albumType?.hashCode() ?: 0)
    result = 31 * result + (imageType?.hashCode() ?: 0)
    result = 31 * result + (audioType?.hashCode() ?: 0)
    result = 31 * result + (videoType?.hashCode() ?: 0)
    result = 31 * result + (epgType?.hashCode() ?: 0)
    result = 31 * result + (modifiable?.hashCode() ?: 0)
    result = 31 * result + (disabled?.hashCode() ?: 0)
    result = 31 * result + (internal?.hashCode() ?: 0)
    result = 31 * result + (flags?.hashCode() ?: 0)
    result = 31 * result + (path?.hashCode() ?: 0)
    result = 31 * result + (value?.hashCode() ?: 0)
    result = 31 * result + (defaultValue?.hashCode() ?: 0)
    result = 31 * result + (valueOperation?.hashCode() ?: 0)
    result = 31 * result + (edit?.hashCode() ?: 0)
    result = 31 * result + (mediaData?.hashCode() ?: 0)
    result = 31 * result + (query?.hashCode() ?: 0)
    result = 31 * result + (activate?.hashCode() ?: 0)
    result = 31 * result + (likeIt?.hashCode() ?: 0)
    result = 31 * result + (rowsOperation?.hashCode() ?: 0)
    result = 31 * result + (setRoles?.hashCode() ?: 0)
    result = 31 * result + (timestamp?.hashCode() ?: 0)
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + (valueUnit?.hashCode() ?: 0)
    result = 31 * result + (context?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (longDescription?.hashCode() ?: 0)
    result = 31 * result + (search?.hashCode() ?: 0)
    result = 31 * result + (prePlay?.hashCode() ?: 0)
    result = 31 * result + (activity?.hashCode() ?: 0)
    result = 31 * result + (cancel?.hashCode() ?: 0)
    result = 31 * result + (accept?.hashCode() ?: 0)
    result = 31 * result + (risky?.hashCode() ?: 0)
    result = 31 * result + (preferred?.hashCode() ?: 0)
    result = 31 * result + (ping?.hashCode() ?: 0)
    result = 31 * result + (httpRequest?.hashCode() ?: 0)
    result = 31 * result + (encrypted?.hashCode() ?: 0)
    result = 31 * result + (encryptedValue?.hashCode() ?: 0)
    result = 31 * result + (rating?.hashCode() ?: 0)
    result = 31 * result + (fillParent?.hashCode() ?: 0)
    result = 31 * result + (autoCompletePath?.hashCode() ?: 0)
    result = 31 * result + (busyText?.hashCode() ?: 0)
    result = 31 * result + (sortKey?.hashCode() ?: 0)
    result = 31 * result + (renderAsButton?.hashCode() ?: 0)
    result = 31 * result + (doNotTrack?.hashCode() ?: 0)
    result = 31 * result + (persistentMetaData?.hashCode() ?: 0)
    result = 31 * result + (containerPlayable?.hashCode() ?: 0)
    result = 31 * result + (releaseDate?.hashCode() ?: 0)
    result = 31 * result + (translation?.hashCode() ?: 0)
    result = 31 * result + (descriptor?.hashCode() ?: 0)
    result = 31 * result + (name?.hashCode() ?: 0)
    return result
  }

  // Returns true only when every property is null. A value such as false, an empty string, an
  // empty quality list, or a nested ApiRoles that is itself empty still counts as present. For
  // example, allNullApiRoles(mqa = false) is not empty.
  fun isEmpty(): Boolean {
    return title == null &&
        message == null &&
        icon == null &&
        images == null &&
        type == null &&
        quality == null &&
        mqa == null &&
        containerType == null &&
        personType == null &&
        albumType == null &&
        imageType == null &&
        audioType == null &&
        videoType == null &&
        epgType == null &&
        modifiable == null &&
        disabled == null &&
        internal == null &&
        flags == null &&
        path == null &&
        value == null &&
        defaultValue == null &&
        valueOperation == null &&
        edit == null &&
        mediaData == null &&
        query == null &&
        activate == null &&
        likeIt == null &&
        rowsOperation == null &&
        setRoles == null &&
        timestamp == null &&
        id == null &&
        valueUnit == null &&
        context == null &&
        description == null &&
        longDescription == null &&
        search == null &&
        prePlay == null &&
        activity == null &&
        cancel == null &&
        accept == null &&
        risky == null &&
        preferred == null &&
        ping == null &&
        httpRequest == null &&
        encrypted == null &&
        encryptedValue == null &&
        rating == null &&
        fillParent == null &&
        autoCompletePath == null &&
        busyText == null &&
        sortKey == null &&
        renderAsButton == null &&
        doNotTrack == null &&
        persistentMetaData == null &&
        containerPlayable == null &&
        releaseDate == null &&
        translation == null &&
        descriptor == null &&
        name == null
  }

  // Builds the text by hand in declaration order. Nested ApiRoles properties print through their
  // own toString, so a deep tree produces a long, recursive string.
  override fun toString(): String {
    return "ApiRoles(" +
        "title=$title, " +
        "message=$message, " +
        "icon=$icon, " +
        "images=$images, " +
        "type=$type, " +
        "quality=$quality, " +
        "mqa=$mqa, " +
        "containerType=$containerType, " +
        "personType=$personType, " +
        "albumType=$albumType, " +
        "imageType=$imageType, " +
        "audioType=$audioType, " +
        "videoType=$videoType, " +
        "epgType=$epgType, " +
        "modifiable=$modifiable, " +
        "disabled=$disabled, " +
        "internal=$internal, " +
        "flags=$flags, " +
        "path=$path, " +
        "value=$value, " +
        "defaultValue=$defaultValue, " +
        "valueOperation=$valueOperation, " +
        "edit=$edit, " +
        "mediaData=$mediaData, " +
        "query=$query, " +
        "activate=$activate, " +
        "likeIt=$likeIt, " +
        "rowsOperation=$rowsOperation, " +
        "setRoles=$setRoles, " +
        "timestamp=$timestamp, " +
        "id=$id, " +
        "valueUnit=$valueUnit, " +
        "context=$context, " +
        "description=$description, " +
        "longDescription=$longDescription, " +
        "search=$search, " +
        "prePlay=$prePlay, " +
        "activity=$activity, " +
        "cancel=$cancel, " +
        "accept=$accept, " +
        "risky=$risky, " +
        "preferred=$preferred, " +
        "ping=$ping, " +
        "httpRequest=$httpRequest, " +
        "encrypted=$encrypted, " +
        "encryptedValue=$encryptedValue, " +
        "rating=$rating, " +
        "fillParent=$fillParent, " +
        "autoCompletePath=$autoCompletePath, " +
        "busyText=$busyText, " +
        "sortKey=$sortKey, " +
        "renderAsButton=$renderAsButton, " +
        "doNotTrack=$doNotTrack, " +
        "persistentMetaData=$persistentMetaData, " +
        "containerPlayable=$containerPlayable, " +
        "releaseDate=$releaseDate, " +
        "translation=$translation, " +
        "descriptor=$descriptor, " +
        "name=$name" +
        ")"
  }

  // Writes the properties in the one order that Creator.createFromParcel reads them back, so any
  // added, removed or reordered property must change both places at the same position. Strings and
  // the string list rely on Parcel's own null handling. The AnyValue, ApiTypedValue and ApiId
  // properties go through writeParcelable, which records their class and a null marker. Every
  // other nullable value is preceded by an int: 0 means null and no payload follows, and 1 means
  // the payload follows.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeString(message)
    out.writeString(icon)
    // A 0 marker is written alone here. The reader checks for that 0 and then skips
    // ApiImages.CREATOR, so the marker and the payload must stay together.
    if (images == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      images.writeToParcel(out, flags)
    }
    if (type == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // Enums are stored by constant name. The reader uses valueOf, which throws
      // IllegalArgumentException if the written name no longer matches a constant of the enum.
      out.writeString(type.name)
    }
    // writeStringList encodes null itself, so no presence int is needed, and the matching
    // createStringArrayList returns null for it.
    out.writeStringList(quality)
    if (mqa == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // A nullable Boolean takes two ints when present and one when null. For example, mqa = false
      // writes 1 then 0, mqa = true writes 1 then 1, and mqa = null writes only 0.
      out.writeInt(if (mqa) 1 else 0)
    }
    if (containerType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(containerType.name)
    }
    if (personType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(personType.name)
    }
    if (albumType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(albumType.name)
    }
    if (imageType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(imageType.name)
    }
    if (audioType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(audioType.name)
    }
    if (videoType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(videoType.name)
    }
    if (epgType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(epgType.name)
    }
    if (modifiable == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (modifiable) 1 else 0)
    }
    if (disabled == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (disabled) 1 else 0)
    }
    if (internal == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (internal) 1 else 0)
    }
    // The explicit this is required because the Int parameter named flags shadows the flags
    // property. The parcel flags are forwarded unchanged as the second argument.
    out.writeParcelable(this.flags, flags)
    if (path == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      path.writeToParcel(out, flags)
    }
    // writeParcelable writes its own null marker and class name, so no presence int precedes it.
    // The reader must use readParcelable with a class loader that can find the concrete class.
    out.writeParcelable(value, flags)
    out.writeParcelable(defaultValue, flags)
    out.writeParcelable(valueOperation, flags)
    if (edit == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      edit.writeToParcel(out, flags)
    }
    if (mediaData == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      mediaData.writeToParcel(out, flags)
    }
    out.writeParcelable(query, flags)
    out.writeParcelable(activate, flags)
    if (likeIt == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (likeIt) 1 else 0)
    }
    out.writeParcelable(rowsOperation, flags)
    out.writeParcelable(setRoles, flags)
    if (timestamp == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The timestamp is stored as a full 64-bit long after its presence int, and it is read back
      // with readLong.
      out.writeLong(timestamp)
    }
    out.writeParcelable(id, flags)
    out.writeParcelable(valueUnit, flags)
    if (context == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // A nested ApiRoles is written inline by calling its writeToParcel recursively, and the
      // reader rebuilds it through CREATOR at the same point. The parcel layout therefore nests to
      // the same depth as the data.
      context.writeToParcel(out, flags)
    }
    out.writeString(description)
    out.writeString(longDescription)
    if (search == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      search.writeToParcel(out, flags)
    }
    out.writeParcelable(prePlay, flags)
    if (activity == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (activity) 1 else 0)
    }
    if (cancel == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      cancel.writeToParcel(out, flags)
    }
    if (accept == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      accept.writeToParcel(out, flags)
    }
    if (risky == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (risky) 1 else 0)
    }
    if (preferred == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (preferred) 1 else 0)
    }
    out.writeParcelable(ping, flags)
    out.writeParcelable(httpRequest, flags)
    if (encrypted == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (encrypted) 1 else 0)
    }
    // The encryptedValue string is written as-is, with Parcel handling null, and it is read back
    // with a plain readString.
    out.writeString(encryptedValue)
    if (rating == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      rating.writeToParcel(out, flags)
    }
    if (fillParent == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (fillParent) 1 else 0)
    }
    out.writeString(autoCompletePath)
    out.writeString(busyText)
    out.writeString(sortKey)
    if (renderAsButton == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (renderAsButton) 1 else 0)
    }
    if (doNotTrack == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (doNotTrack) 1 else 0)
    }
    if (persistentMetaData == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (persistentMetaData) 1 else 0)
    }
    if (containerPlayable == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (containerPlayable) 1 else 0)
    }
    if (releaseDate == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // releaseDate uses the same presence-int and long layout as timestamp. The reader applies
      // the same null check before calling readLong.
      out.writeLong(releaseDate)
    }
    if (translation == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      translation.writeToParcel(out, flags)
    }
    if (descriptor == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      descriptor.writeToParcel(out, flags)
    }
    // name is the final value written, and createFromParcel must read it last as well.
    out.writeString(name)
  }

  // Rebuilds an ApiRoles by passing one constructor argument per parcel read. This relies on
  // Kotlin evaluating arguments left to right, so the reads consume the parcel in the same order
  // writeToParcel filled it. Each "readInt() == 0" test consumes the presence marker before the
  // payload is read. The nested ApiRoles arguments call CREATOR recursively, and each such call
  // reads its whole subtree before the next argument is evaluated.
  class Creator : Parcelable.Creator<ApiRoles> {
    /**
     * If the parcel was written with a different field order, the reads fall out of step. Enum
     * valueOf calls or the !! on readString can then throw, or values can land in the wrong
     * properties.
     */
    override fun createFromParcel(src: Parcel): ApiRoles {
      return ApiRoles(
        src.readString(),
        src.readString(),
        src.readString(),
        if (src.readInt() == 0) null else ApiImages.CREATOR.createFromParcel(src),
        if (src.readInt() == 0) null else ApiRolesType.valueOf(src.readString()!!),
        src.createStringArrayList(),
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else ApiRolesContainerType.valueOf(src.readString()!!),
        if (src.readInt() == 0) null else ApiRolesPersonType.valueOf(src.readString()!!),
        if (src.readInt() == 0) null else ApiRolesAlbumType.valueOf(src.readString()!!),
        if (src.readInt() == 0) null else ApiRolesImageType.valueOf(src.readString()!!),
        if (src.readInt() == 0) null else ApiRolesAudioType.valueOf(src.readString()!!),
        if (src.readInt() == 0) null else ApiRolesVideoType.valueOf(src.readString()!!),
        if (src.readInt() == 0) null else ApiRolesEpgType.valueOf(src.readString()!!),
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else src.readInt() != 0,
        src.readParcelable(ApiRoles::class.java.classLoader),
        if (src.readInt() == 0) null else parcelableCreator<ApiPath>().createFromParcel(src),
        src.readParcelable(ApiRoles::class.java.classLoader),
        src.readParcelable(ApiRoles::class.java.classLoader),
        src.readParcelable(ApiRoles::class.java.classLoader),
        if (src.readInt() == 0) null else parcelableCreator<ApiEdit>().createFromParcel(src),
        if (src.readInt() == 0) null else ApiMediaData.CREATOR.createFromParcel(src),
        src.readParcelable(ApiRoles::class.java.classLoader),
        src.readParcelable(ApiRoles::class.java.classLoader),
        if (src.readInt() == 0) null else src.readInt() != 0,
        src.readParcelable(ApiRoles::class.java.classLoader),
        src.readParcelable(ApiRoles::class.java.classLoader),
        if (src.readInt() == 0) null else src.readLong(),
        src.readParcelable(ApiRoles::class.java.classLoader),
        src.readParcelable(ApiRoles::class.java.classLoader),
        if (src.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(src),
        src.readString(),
        src.readString(),
        if (src.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(src),
        src.readParcelable(ApiRoles::class.java.classLoader),
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(src),
        if (src.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(src),
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else src.readInt() != 0,
        src.readParcelable(ApiRoles::class.java.classLoader),
        src.readParcelable(ApiRoles::class.java.classLoader),
        if (src.readInt() == 0) null else src.readInt() != 0,
        src.readString(),
        if (src.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(src),
        if (src.readInt() == 0) null else src.readInt() != 0,
        src.readString(),
        src.readString(),
        src.readString(),
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else src.readInt() != 0,
        if (src.readInt() == 0) null else src.readLong(),
        if (src.readInt() == 0) null else parcelableCreator<ApiEqTranslation>().createFromParcel(src),
        if (src.readInt() == 0) null else parcelableCreator<ApiEqDescriptor>().createFromParcel(src),
        src.readString()
      )
    }
    /**
     * Returns an array of nulls of the requested size, as the Parcelable.Creator contract expects
     * for array unmarshalling.
     */
    override fun newArray(size: Int): Array<ApiRoles?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ApiRoles> = Creator()
  }
}

/**
 * Declared on a nullable receiver, so it can be called directly on an ApiRoles? value. It returns
 * true for null or for a record whose properties are all null.
 */
fun ApiRoles?.isNullOrEmpty() = this == null || isEmpty()

/**
 * Merges two records property by property: the receiver's non-null value wins, and the other
 * record fills only the gaps. For example, a receiver with title "A" and message null, merged with
 * other holding title "B" and message "M", gives title "A" and message "M". A receiver value of
 * false or "" counts as set and is kept. Only mediaData is merged field-wise through its own
 * fulfill. Nested ApiRoles properties such as context or rating are taken whole from one side, not
 * merged.
 */
fun ApiRoles.fulfill(other: ApiRoles?): ApiRoles {
    // With nothing to merge from, the receiver instance itself is returned, and no copy is made.
    if (other == null) return this

    // copy creates a new instance, so the receiver and other are left unchanged. Any property
    // passed through without ?: here would silently lose the fallback.
    return copy(
        title = title ?: other.title,
        message = message ?: other.message,
        icon = icon ?: other.icon,
        images = images ?: other.images,
        type = type ?: other.type,
        quality = quality ?: other.quality,
        mqa = mqa ?: other.mqa,
        containerType = containerType ?: other.containerType,
        personType = personType ?: other.personType,
        albumType = albumType ?: other.albumType,
        imageType = imageType ?: other.imageType,
        audioType = audioType ?: other.audioType,
        videoType = videoType ?: other.videoType,
        epgType = epgType ?: other.epgType,
        modifiable = modifiable ?: other.modifiable,
        disabled = disabled ?: other.disabled,
        internal = internal ?: other.internal,
        flags = flags ?: other.flags,
        path = path ?: other.path,
        value = value ?: other.value,
        defaultValue = defaultValue ?: other.defaultValue,
        valueOperation = valueOperation ?: other.valueOperation,
        edit = edit ?: other.edit,
        mediaData = mediaData.fulfill(other.mediaData),
        query = query ?: other.query,
        activate = activate ?: other.activate,
        likeIt = likeIt ?: other.likeIt,
        rowsOperation = rowsOperation ?: other.rowsOperation,
        setRoles = setRoles ?: other.setRoles,
        timestamp = timestamp ?: other.timestamp,
        id = id ?: other.id,
        valueUnit = valueUnit ?: other.valueUnit,
        context = context ?: other.context,
        description = description ?: other.description,
        longDescription = longDescription ?: other.longDescription,
        search = search ?: other.search,
        prePlay = prePlay ?: other.prePlay,
        activity = activity ?: other.activity,
        cancel = cancel ?: other.cancel,
        accept = accept ?: other.accept,
        risky = risky ?: other.risky,
        preferred = preferred ?: other.preferred,
        ping = ping ?: other.ping,
        httpRequest = httpRequest ?: other.httpRequest,
        encrypted = encrypted ?: other.encrypted,
        encryptedValue = encryptedValue ?: other.encryptedValue,
        rating = rating ?: other.rating,
        fillParent = fillParent ?: other.fillParent,
        autoCompletePath = autoCompletePath ?: other.autoCompletePath,
        busyText = busyText ?: other.busyText,
        sortKey = sortKey ?: other.sortKey,
        renderAsButton = renderAsButton ?: other.renderAsButton,
        doNotTrack = doNotTrack ?: other.doNotTrack,
        persistentMetaData = persistentMetaData ?: other.persistentMetaData,
        containerPlayable = containerPlayable ?: other.containerPlayable,
        releaseDate = releaseDate ?: other.releaseDate,
        translation = translation ?: other.translation,
        descriptor = descriptor ?: other.descriptor,
        name = name ?: other.name
    )
}

/**
 * Yields the uri of the first resource in list order that has a non-null uri. It returns null if
 * mediaData is null, if its resources are null, or if no resource has a uri.
 */
fun ApiRoles.getCustomRadioUrl(): String? {
    // The elvis return exits early, so the mapping below runs only when a resources collection
    // exists.
    val resources = mediaData?.resources ?: return null
    val radios = resources.mapNotNull { resource ->
        resource.uri
    }

    // An empty resources list, or a list whose resources all lack a uri, leaves radios empty, so
    // firstOrNull returns null.
    return radios.firstOrNull()
}

/**
 * Builds an ApiRoles from named arguments that all default to null, so callers set only the
 * properties they need. Called with no arguments, it produces a record for which isEmpty() returns
 * true. Each argument is passed to the constructor parameter of the same name.
 */
fun allNullApiRoles(
    title: String? = null,
    message: String? = null,
    icon: String? = null,
    images: ApiImages? = null,
    type: ApiRolesType? = null,
    quality: List<String>? = null,
    mqa: Boolean? = null,
    containerType: ApiRolesContainerType? = null,
    personType: ApiRolesPersonType? = null,
    albumType: ApiRolesAlbumType? = null,
    imageType: ApiRolesImageType? = null,
    audioType: ApiRolesAudioType? = null,
    videoType: ApiRolesVideoType? = null,
    epgType: ApiRolesEpgType? = null,
    modifiable: Boolean? = null,
    disabled: Boolean? = null,
    internal: Boolean? = null,
    flags: AnyValue? = null,
    path: ApiPath? = null,
    value: ApiTypedValue? = null,
    defaultValue: ApiTypedValue? = null,
    valueOperation: AnyValue? = null,
    edit: ApiEdit? = null,
    mediaData: ApiMediaData? = null,
    query: AnyValue? = null,
    activate: AnyValue? = null,
    likeIt: Boolean? = null,
    rowsOperation: AnyValue? = null,
    setRoles: AnyValue? = null,
    timestamp: Long? = null,
    id: ApiId? = null,
    valueUnit: AnyValue? = null,
    context: ApiRoles? = null,
    description: String? = null,
    longDescription: String? = null,
    search: ApiRoles? = null,
    prePlay: AnyValue? = null,
    activity: Boolean? = null,
    cancel: ApiRoles? = null,
    accept: ApiRoles? = null,
    risky: Boolean? = null,
    preferred: Boolean? = null,
    ping: AnyValue? = null,
    httpRequest: AnyValue? = null,
    encrypted: Boolean? = null,
    encryptedValue: String? = null,
    rating: ApiRoles? = null,
    fillParent: Boolean? = null,
    autoCompletePath: String? = null,
    busyText: String? = null,
    sortKey: String? = null,
    renderAsButton: Boolean? = null,
    doNotTrack: Boolean? = null,
    persistentMetaData: Boolean? = null,
    containerPlayable: Boolean? = null,
    releaseDate: Long? = null,
    translation: ApiEqTranslation? = null,
    descriptor: ApiEqDescriptor? = null,
    name: String? = null
) = ApiRoles(
    title = title,
    message = message,
    icon = icon,
    images = images,
    type = type,
    quality = quality,
    mqa = mqa,
    containerType = containerType,
    personType = personType,
    albumType = albumType,
    imageType = imageType,
    audioType = audioType,
    videoType = videoType,
    epgType = epgType,
    modifiable = modifiable,
    disabled = disabled,
    internal = internal,
    flags = flags,
    path = path,
    value = value,
    defaultValue = defaultValue,
    valueOperation = valueOperation,
    edit = edit,
    mediaData = mediaData,
    query = query,
    activate = activate,
    likeIt = likeIt,
    rowsOperation = rowsOperation,
    setRoles = setRoles,
    timestamp = timestamp,
    id = id,
    valueUnit = valueUnit,
    context = context,
    description = description,
    longDescription = longDescription,
    search = search,
    prePlay = prePlay,
    activity = activity,
    cancel = cancel,
    accept = accept,
    risky = risky,
    preferred = preferred,
    ping = ping,
    httpRequest = httpRequest,
    encrypted = encrypted,
    encryptedValue = encryptedValue,
    rating = rating,
    fillParent = fillParent,
    autoCompletePath = autoCompletePath,
    busyText = busyText,
    sortKey = sortKey,
    renderAsButton = renderAsButton,
    doNotTrack = doNotTrack,
    persistentMetaData = persistentMetaData,
    containerPlayable = containerPlayable,
    releaseDate = releaseDate,
    translation = translation,
    descriptor = descriptor,
    name = name
)
