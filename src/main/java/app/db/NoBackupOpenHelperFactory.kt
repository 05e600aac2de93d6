/*
 * Builds a helper from a new configuration that keeps the given name and callback but uses this
 * factory's context and sets both trailing flags true.
 */
package app.db

import android.content.Context

class NoBackupOpenHelperFactory(
    private val context: Context,
) : d5.f_2 {

    override fun d(configuration: d5.e_2): d5.g_2 {
        val name = configuration.b
        val callback = configuration.c
        // Throws IllegalArgumentException before anything is built when the name is null or empty.
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }

        val noBackupConfig = d5.e_2(context, name, callback, true, true)

        return e5.f_2(noBackupConfig.a, noBackupConfig.b, noBackupConfig.c, noBackupConfig.d, noBackupConfig.e)
    }
}
