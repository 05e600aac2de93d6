/*
 * Named filters over HomeItem, each callable directly as a function. All but NotSoundsOfLife pick
 * the setting row of one service type, and every one rejects headers and footers.
 */
package app.home

enum class HomeItemPredicate(private val block: (HomeItem) -> Boolean) : (HomeItem) -> Boolean{
    NotSoundsOfLife({it is SettingItem && it.type != ServiceType.SOUNDS_OF_LIFE}),
    MusicOnYourNetwork({it is SettingItem && it.type == ServiceType.MUSIC_ON_YOUR_NETWORK}),
    MusicInTheCloud({it is SettingItem && it.type == ServiceType.MUSIC_IN_THE_CLOUD}),
    RadioAndPodcasts({it is SettingItem && it.type == ServiceType.RADIO_AND_PODCASTS}),
    Remote({it is SettingItem && it.type == ServiceType.REMOTE}),
    SoundsOfLife({it is SettingItem && it.type == ServiceType.SOUNDS_OF_LIFE});

    override fun invoke(p1: HomeItem) = block.invoke(p1)
}
