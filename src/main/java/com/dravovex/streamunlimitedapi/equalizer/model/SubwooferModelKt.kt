package com.dravovex.streamunlimitedapi.equalizer.model

import com.dravovex.streamunlimitedapi.model.SpeakerModel

/**
 * Finds the low-pass frequency by branching first on the speaker model and then on the subwoofer.
 * For example, KC62 gives 47.5 on LSX2 but 45 on LS50W2. The inner when has no else branch, so a
 * new SubwooferModel entry will not compile until every table gives it a value.
 */
fun SubwooferModel.lowPassFreq(speakerModel: SpeakerModel, isKw1: Boolean): Float {
    return when (speakerModel) {
        SpeakerModel.LSX2, SpeakerModel.LSX2LT ->
            when (this) {
                SubwooferModel.Custom -> 80f
                SubwooferModel.KC62 -> 47.5f
                SubwooferModel.KF92 -> 55f
                SubwooferModel.Kube8b -> 62.5f
                SubwooferModel.Kube10b -> 55f
                SubwooferModel.Kube12b -> 52.5f
                SubwooferModel.Kube15mie -> 57.5f
                // isKw1 changes the result only for T2 on LSX2 and LSX2LT: 80 when true and 62.5
                // when false.
                SubwooferModel.T2 -> if (isKw1) 80f else 62.5f
                SubwooferModel.Default -> 55f
            }
        SpeakerModel.LS50W2 ->
            when(this) {
                SubwooferModel.Custom -> 80f
                SubwooferModel.KC62 -> 45f
                SubwooferModel.KF92 -> 50f
                SubwooferModel.Kube8b -> 60f
                SubwooferModel.Kube10b -> 55f
                SubwooferModel.Kube12b -> 55f
                SubwooferModel.Kube15mie -> 55f
                SubwooferModel.T2 -> 65f
                SubwooferModel.Default -> 55f
            }
        SpeakerModel.LS60W ->
            when (this) {
                SubwooferModel.Custom -> 80f
                SubwooferModel.KC62 -> 47.5f
                SubwooferModel.KF92 -> 50f
                SubwooferModel.Kube8b -> 80f
                SubwooferModel.Kube10b -> 52.5f
                SubwooferModel.Kube12b -> 52.5f
                SubwooferModel.Kube15mie -> 52.5f
                SubwooferModel.T2 -> 80f
                SubwooferModel.Default -> 55f
            }
        // Unknown ignores the subwoofer and returns the same 80 as Custom.
        SpeakerModel.Unknown -> 80f
    }
}

/**
 * Mirrors lowPassFreq with the high-pass value for each pairing. For example, KC62 on LSX2 gives
 * 47.5 low and 67.5 high, and on LS60W it gives 47.5 and 65.
 */
fun SubwooferModel.highPassFreq(speakerModel: SpeakerModel, isKw1: Boolean): Float {
    return when (speakerModel) {
        SpeakerModel.LSX2, SpeakerModel.LSX2LT ->
            when (this) {
                SubwooferModel.Custom -> 95f
                SubwooferModel.KC62 -> 67.5f
                SubwooferModel.KF92 -> 67.5f
                SubwooferModel.Kube8b -> 67.5f
                SubwooferModel.Kube10b -> 67.5f
                SubwooferModel.Kube12b -> 65f
                SubwooferModel.Kube15mie -> 65f
                // Same isKw1 switch as lowPassFreq: 95 when true and 67.5 when false.
                SubwooferModel.T2 -> if (isKw1) 95f else 67.5f
                SubwooferModel.Default -> 65f
            }
        SpeakerModel.LS50W2 ->
            when(this) {
                SubwooferModel.Custom -> 95f
                SubwooferModel.KC62 -> 70f
                SubwooferModel.KF92 -> 70f
                SubwooferModel.Kube8b -> 70f
                SubwooferModel.Kube10b -> 70f
                SubwooferModel.Kube12b -> 70f
                SubwooferModel.Kube15mie -> 60f
                SubwooferModel.T2 -> 70f
                SubwooferModel.Default -> 65f
            }
        SpeakerModel.LS60W ->
            when (this) {
                SubwooferModel.Custom -> 95f
                SubwooferModel.KC62 -> 65f
                SubwooferModel.KF92 -> 72.5f
                SubwooferModel.Kube8b -> 95f
                SubwooferModel.Kube10b -> 60f
                SubwooferModel.Kube12b -> 60f
                SubwooferModel.Kube15mie -> 60f
                SubwooferModel.T2 -> 95f
                SubwooferModel.Default -> 65f
            }
        // Unknown returns 95, the same as Custom on every speaker.
        SpeakerModel.Unknown -> 95f
    }
}
