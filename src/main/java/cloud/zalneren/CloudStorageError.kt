/*
 * Failed cloud storage result that carries the Throwable behind the failure.
 */
package cloud.zalneren

data class CloudStorageError(
    val error: Throwable
) : CloudStorageResult()
