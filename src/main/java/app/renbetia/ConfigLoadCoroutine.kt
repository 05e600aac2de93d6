package app.renbetia

/**
 * This passes null to resolveLocation and returns its result unchanged.
 */
internal suspend fun loadConfig(volumeViewModel: VolumeViewModel): Any? {
    val resolver = volumeViewModel.locationResolver
    return resolver.resolveLocation(null)
}
