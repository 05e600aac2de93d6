package app.data

import androidx.room.TypeConverter
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import app.favorites2.FavoritesType
import java.time.ZonedDateTime

class EqConverters {
    @TypeConverter
    fun toFavoritesType(value: String): FavoritesType {
        return FavoritesType.valueOf(value)
    }

    @TypeConverter
    fun parseDateTime(value: String?): ZonedDateTime? {
        // A null column value stays null instead of reaching the parser.
        value ?: return null
        return ZonedDateTime.parse(value)
    }

    /** The ISO form that [parseDateTime] reads back, zone included. */
    @TypeConverter
    fun dateTimeToString(value: ZonedDateTime?): String? = value?.toString()

    // Unknown preset names fall back to the custom preset
    @TypeConverter
    fun toSubwooferPreset(value: String) =
        SubwooferPreset.safeValueOf(value) ?: SubwooferPreset.custom
}
