/*
 * Names the keys that ApiRolesKeys lists, each matched by its exact constant name. Unlike the role
 * type enums, it has no default constant, so a JSON string that matches no name has nothing to
 * fall back to.
 */
package com.dravovex.streamunlimitedapi.model

enum class ApiRolesKey {
    title,
    icon,
    type,
    containerType,
    personType,
    albumType,
    imageType,
    audioType,
    videoType,
    epgType,
    modifiable,
    disabled,
    internal,
    flags,
    path,
    value,
    defaultValue,
    valueOperation,
    edit,
    mediaData,
    query,
    activate,
    likeIt,
    rowsOperation,
    setRoles,
    timestamp,
    id,
    valueUnit,
    context,
    description,
    longDescription,
    search,
    prePlay,
    activity,
    cancel,
    accept,
    risky,
    preferred,
    ping,
    httpRequest,
    encrypted,
    encryptedValue,
    rating,
    fillParent,
    autoCompletePath,
    busyText,
    sortKey,
    renderAsButton,
    doNotTrack,
    persistentMetaData,
    containerPlayable,
    releaseDate;

    companion object {
        /**
         * This is a plain string and not an enum constant, so it can never appear in a list
         * decoded into ApiRolesKey values.
         */
        const val ROLES_ALL_ROLES = "@all"
    }
}
