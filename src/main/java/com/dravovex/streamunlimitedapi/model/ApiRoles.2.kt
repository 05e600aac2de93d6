package com.dravovex.streamunlimitedapi.model

import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue

/**
 * True for a null receiver; otherwise the answer comes from isEmpty().
 */
fun ApiRoles?.isNullOrEmpty() = this == null || isEmpty()

/**
 * Fills each field that is null on the receiver with the value from other, so the receiver wins
 * wherever it has a value. For example, title "A" over "B" stays "A", while a null icon over "x"
 * becomes "x".
 */
fun ApiRoles.fulfill(other: ApiRoles?): ApiRoles {
    // A null other returns the receiver itself, with no copy made.
    if (other == null) return this

    // Only mediaData is merged through its own fulfill. Nested ApiRoles such as context or search
    // are taken whole from one side. A field null on both sides stays null. A field missing from
    // this list keeps the receiver's value and ignores other's.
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
 * Returns the first non-null resource uri. It is null when mediaData or its resources are null, or
 * when no resource has a uri.
 */
fun ApiRoles.getCustomRadioUrl(): String? {
    val resources = mediaData?.resources ?: return null
    // Resources without a uri are dropped, so a leading one cannot hide a later uri. For example,
    // uris [null, "a", "b"] give "a".
    val radios = resources.mapNotNull { resource ->
        resource.uri
    }

    return radios.firstOrNull()
}

/**
 * Every argument defaults to null, so callers name only the fields they set and everything else
 * stays null, ready for fulfill to fill later.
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
