package remote

import app.api.ApiClient

/** The speaker's grouping calls (grouping:* paths), made with the connection's client. */
class SpeakerGroupApi(val client: ApiClient)
