package app.crashreport

import android.os.Build

/** The phone's Android release, as support reports state it. */
fun getOsVersion(): String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

/** The phone's maker and model. */
fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
