package com.dravovex.connect.troubleshoot

import androidx.lifecycle.ViewModel

/** The troubleshooting guide's view model; the guide's pages keep no state of their own. */
class TroubleshootingVM : ViewModel()
