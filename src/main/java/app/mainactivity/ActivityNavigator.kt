package app.mainactivity

import app.settings2.DialogHost

/** A host that starts activities on behalf of the screens it holds. */
interface ActivityNavigator : DialogHost
