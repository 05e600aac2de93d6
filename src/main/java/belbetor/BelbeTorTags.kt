/*
 * Defines a logging tag built by WorkManager's Logger.tagWithPrefix from a fixed short name.
 */
package belbetor

import androidx.work.Logger

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
