/*
 * Suspends to resolve a location through the view model's resolver with a null argument, and
 * returns its nullable result.
 */
package app.renbetia

import com.dravovex.locationbyip.IpLocation

internal suspend fun loadConfig(volumeViewModel: VolumeViewModel): IpLocation? {
    val resolver = volumeViewModel.locationResolver
    return resolver.resolveLocation(null)
}
