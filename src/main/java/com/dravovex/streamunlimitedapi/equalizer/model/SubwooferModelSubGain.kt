/*
 * Turns a speaker model, subwoofer model, KW1 flag and subwoofer count into a sub gain value by
 * looking it up in a four-level nested map. The map is built once, when the file-level property
 * initialises, by initSubGainMultimap. That function sends each supported speaker model to a
 * builder that fills in one table per subwoofer model. The public extension subGain is the only
 * read path. It walks the four levels with safe calls, so any combination with no entry gives 0f
 * instead of an error. Every table written here has entries only for counts 1 and 2.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.dravovex.streamunlimitedapi.model.SpeakerModel

// speaker model -> subwoofer model -> KW1 flag -> subwoofer count -> sub gain
private val subGainMultimap: Map<SpeakerModel, Map<SubwooferModel, Map<Boolean, Map<Int, Float>>>> = initSubGainMultimap()

/**
 * Loops over every SpeakerModel constant and keeps only those matched in the when. For any other
 * speaker, `continue` skips the put, so that speaker has no key and every subGain call for it
 * returns 0f.
 */
private fun initSubGainMultimap(): Map<SpeakerModel, Map<SubwooferModel, Map<Boolean, Map<Int, Float>>>> {
    val speakerModelMap: Map<SpeakerModel, Map<SubwooferModel, Map<Boolean, Map<Int, Float>>>> = buildMap {
        for (speakerModel in SpeakerModel.entries) {
            // The when is used as an expression, so each branch must produce a table or leave the
            // loop iteration. That is why the else branch uses continue instead of Unit.
            val subwooferMap: Map<SubwooferModel, Map<Boolean, Map<Int, Float>>> = when (speakerModel) {
                SpeakerModel.LS50W2 -> subgainForLS50W()
                SpeakerModel.LS60W -> subgainForLS60W()
                SpeakerModel.LSX2 -> subgainForLSXII()
                // LSX2LT uses the same builder as LSX2. Its values are therefore identical, but
                // the builder runs again and produces a separate map.
                SpeakerModel.LSX2LT -> subgainForLSXII()
                else -> continue
            }
            put(speakerModel, subwooferMap)
        }
    }

    return speakerModelMap
}

/**
 * Each level of the lookup can miss: an unknown speaker, a subwoofer without a table, a flag with
 * no entry, or a count other than 1 or 2. Any miss returns 0f. Examples: Default.subGain(LS50W2,
 * true, 1) returns -6f, KC62.subGain(LS50W2, true, 2) returns 5f, and the same call with count 3
 * returns 0f. Since 0f is also a real stored gain (for example Default with two subs), a caller
 * cannot tell a missing entry apart from a zero gain.
 */
fun SubwooferModel.subGain(speakerModel: SpeakerModel, isKw1: Boolean, subwooferCount: Int): Float {
    return subGainMultimap[speakerModel]?.get(this)?.get(isKw1)?.get(subwooferCount) ?: 0f
}

/**
 * Table for LS50W2. Eight subwoofer models get entries here, and each entry defines both flag
 * values.
 */
private fun subgainForLS50W(): Map<SubwooferModel, Map<Boolean, Map<Int, Float>>> {
    return buildMap {
        // Iterates over all SubwooferModel constants rather than listing keys directly. Any
        // constant not named in the when falls to else, gets no entry, and reads as 0f.
        for (subwoofer in SubwooferModel.entries) {
            when (subwoofer) {
                // Default gives -6f for one sub and 0f for two, and the KW1 flag makes no
                // difference.
                SubwooferModel.Default -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                })

                // For KC62 the KW1 flag matters: with the flag set, it reads -1f for one sub and
                // 5f for two. Without the flag it matches Default.
                SubwooferModel.KC62 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -1f)
                        put(2, 5f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                })

                SubwooferModel.KF92 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -2f)
                        put(2, 4f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                })

                SubwooferModel.Kube10b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                })

                SubwooferModel.Kube12b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -5f)
                        put(2, 1f)
                    })
                })

                // For Kube15mie, the value without the flag is 1 higher than with it at both
                // counts: -3f against -4f, and 3f against 2f.
                SubwooferModel.Kube15mie -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -4f)
                        put(2, 2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -3f)
                        put(2, 3f)
                    })
                })

                // For Kube8b, the two counts differ by 5 when KW1 is set and by 6 when it is not.
                SubwooferModel.Kube8b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -3f)
                        put(2, 2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -3f)
                        put(2, 3f)
                    })
                })

                // T2 stores the same values for both flag states, so isKw1 has no effect for this
                // pair.
                SubwooferModel.T2 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)

                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)

                    })
                })
                // Models without a table for this speaker get no entry.
                else -> Unit
            }
        }
    }
}

/**
 * Table for LS60W. Only six subwoofer models get entries, so Kube8b and T2 always read 0f with
 * this speaker.
 */
private fun subgainForLS60W(): Map<SubwooferModel, Map<Boolean, Map<Int, Float>>> {
    return buildMap {
        for (subwoofer in SubwooferModel.entries) {
            when (subwoofer) {
                SubwooferModel.Default -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, -0f)
                    })
                })

                // For this speaker, KC62 reads -2f/4f with KW1 and -7f/-1f without it. Both rows
                // are lower than the LS50W2 values for KC62.
                SubwooferModel.KC62 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -2f)
                        put(2, 4f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                })

                SubwooferModel.KF92 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -4f)
                        put(2, 2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -9f)
                        put(2, -3f)
                    })
                })

                // For Kube10b, this table has the same numbers as the LS50W2 table.
                SubwooferModel.Kube10b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                })

                SubwooferModel.Kube12b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -8f)
                        put(2, -2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                })

                SubwooferModel.Kube15mie -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -4f)
                        put(2, 2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -3f)
                        put(2, 3f)
                    })
                })

                // Kube8b and T2 are named here only so they end up with no entry. The result is
                // the same as falling through to else, and their lookups return 0f.
                SubwooferModel.Kube8b,
                SubwooferModel.T2 -> Unit
                // Models without a table for this speaker get no entry.
                else -> Unit
            }
        }
    }
}

/**
 * Table shared by LSX2 and LSX2LT. All eight models listed here get an entry, but T2 has only one
 * flag value.
 */
private fun subgainForLSXII(): Map<SubwooferModel, Map<Boolean, Map<Int, Float>>> {
    return buildMap {
        for (subwoofer in SubwooferModel.entries) {
            when (subwoofer) {
                SubwooferModel.Default -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                })

                SubwooferModel.KC62 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -2f)
                        put(2, 4f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                })

                SubwooferModel.KF92 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -4f)
                        put(2, 2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -9f)
                        put(2, -3f)
                    })
                })

                // Here Kube10b is 1 higher at each count than in the LS50W2 and LS60W tables:
                // -6f/0f with KW1 and -5f/1f without it.
                SubwooferModel.Kube10b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -5f)
                        put(2, 1f)
                    })
                })

                SubwooferModel.Kube12b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -8f)
                        put(2, -2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                })

                // Kube15mie has different values here than in the other two tables, which share
                // -4f/2f and -3f/3f. In this table the value without KW1 is the lower one.
                SubwooferModel.Kube15mie -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -6f)
                        put(2, 0f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                })

                SubwooferModel.Kube8b -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(true, buildMap<Int, Float> {
                        put(1, -4f)
                        put(2, 2f)
                    })
                    put(false, buildMap<Int, Float> {
                        put(1, -3f)
                        put(2, 3f)
                    })
                })

                // T2 has only a false key. Asking for it with isKw1 set misses at the flag level
                // and returns 0f for any count.
                SubwooferModel.T2 -> put(subwoofer, buildMap<Boolean, Map<Int, Float>> {
                    put(false, buildMap<Int, Float> {
                        put(1, -7f)
                        put(2, -1f)
                    })
                })
                // Models without a table for this speaker get no entry.
                else -> Unit
            }
        }
    }
}
