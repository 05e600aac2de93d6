/*
 * Enumerates DSP calibration progress states, with unknown as the Jackson fallback for
 * unrecognized values.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiKefDspCalibrationStep {
    idle,
    step_1,
    step_2,
    step_3,
    step_3_complete,
    error,
    @JsonEnumDefaultValue
    unknown,
}
