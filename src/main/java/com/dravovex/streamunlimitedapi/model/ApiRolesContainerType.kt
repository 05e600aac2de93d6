/*
 * Container kinds are matched by their exact JSON name, case included, and unknown strings fall
 * back to none if Jackson's default-value feature is on.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiRolesContainerType {
    @JsonEnumDefaultValue
    none,
    person,
    playlist,
    album,
    genre,
    channelGroup,
    epgContainer,
    storageSystem,
    storageVolume,
    storageFolder,
    bookmarkFolder,
    context,
    search,
    queryResult,
    alert,
    form,
    dynamicContent,
}
