package storage

/** Keys of values kept for one signed-in user. */
object SessionStorage {
    fun key(userId: String, name: String): String = "$userId.$name"
}
