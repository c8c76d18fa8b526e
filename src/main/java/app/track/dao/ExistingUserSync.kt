/*
 * Writes the stored existing-user flag only when it differs from the requested value.
 */
package app.track.dao

class ExistingUserSync(private val configDao: ConfigPrefs) {

    fun updateExistingUser(isExistingUser: Boolean) {
        if (configDao.isExistingUser() != isExistingUser) {
            configDao.setExistingUser(isExistingUser)
        }
    }

}
