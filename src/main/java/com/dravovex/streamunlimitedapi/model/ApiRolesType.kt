package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Constant names are matched against JSON strings, so renaming one changes what it reads. Unknown
 * strings fall back to none.
 */
enum class ApiRolesType {
    /** Not related to media types */
    @JsonEnumDefaultValue
    none,

    /** A section of media */
    container,

    /** An image, static drawable */
    image,

    /** A Sound */
    audio,

    /** A Movie */
    video,

    playlist,
    text,
    bookmark,
    epg,
    query,
    value,
    action,

    /** Meta roles */
    header,
    footer,
    spacer,

    /** Url openers */
    www,
    wwwOauth,
    oauth2,
    app,
}
