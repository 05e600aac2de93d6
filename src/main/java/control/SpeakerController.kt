package control

import app.api.ApiClient

/** Direct control of the connected speaker over its API. */
class SpeakerController(val api: ApiClient)
