package app.image.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.image.request.KeyContext

class UriKeyer : ImageKeyer<Uri>
{
    override fun key(data: Uri, context: KeyContext): String
    {
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE)
        {
            // Resources can differ between day and night mode, so the key carries the night mode bits.
            val nightMode = context.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // With night mode on, the masked bits equal UI_MODE_NIGHT_YES (32), so the key ends in
            // "-32"; in day mode it ends in "-16".
            return "$data-$nightMode"
        }
        return data.toString()
    }
}
