package app.network

/** The running test as far as it got: whether it runs and the speed of each round so far. */
data class SpeedTestProgress(
    val inProgress: Boolean,
    val downloadSpeeds: List<DownloadSpeed>,
)
