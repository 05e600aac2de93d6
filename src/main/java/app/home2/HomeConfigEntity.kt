/*
 * Room row holding one home configuration string per speaker model, with the model as primary key.
 */
package app.home2

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "home_config", primaryKeys = ["speaker_model"])
data class HomeConfigEntity(
    @ColumnInfo(name = "speaker_model") val speakerModel: String,
    @ColumnInfo(name = "home_config") val homeConfig: String,
)
