package app.customradio.ui

/**
 * Creates a custom radio from a title and a URL through the view model's radio manager.
 */
internal class AddRadioUrlCoroutine(
    private val viewModel: CustomRadioViewModel,
    private val title: String?,
    private val url: String
) {
    suspend operator fun invoke() {
        // The first argument is always null here, and the title may be null.
        viewModel.radioManager.createRadio(null, title, url)
    }
}
