/*
 * Returns the no-backup files directory of the given Android context.
 */
package app.db

import android.content.Context
import java.io.File

object NoBackupDirProvider {
    fun getNoBackupDir(context: Context): File = context.noBackupFilesDir
}
