package playqueue

import app.audio.MusicQuality
import com.dravovex.connect.R

/** The badge a queue row shows for its quality: MQA or hi-res. */
val MusicQuality.resId: Int
    get() = if (this == MusicQuality.MQA_LIST) R.drawable.ic_queue_quality_mqa else R.drawable.ic_queue_quality_hi_res

/** Names the badge for accessibility. */
val MusicQuality.stringResId: Int
    get() = if (this == MusicQuality.MQA_LIST) R.string.music_quality_mqa else R.string.music_quality_hi_res
