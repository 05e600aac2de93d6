/*
 * Stands in for the speaker device: a small HTTP server on 127.0.0.1 serving the speaker API the
 * app calls (/api/getData, /api/setData, /api/getRows, /api/event/modifyQueue,
 * /api/event/pollQueue, /file/stream/...). It holds a tree of values seeded from a JSON data file
 * (stubs/data/speaker.json); setData changes it, and getData, getRows and the event queues report
 * it; restoring the DSP settings brings back the seed's EQ profile. Activate calls do their work on the tree: player control changes the play state (a skip on
 * a track of a service the speaker holds no account for is refused with its sign-up link), alerts
 * add/remove/enable/snooze/stop change the alerts list, rate actions change the track's rating,
 * playlist calls on the play queue (plid 0) clear, remove, move and add its rows. A started timer
 * counts down in real time and stops the player when it runs out; while the player plays, its play
 * time moves on each second; [ringAlarm] makes an alarm ring
 * as the speaker does at its fire time; [showNotification] puts a notification with its buttons on
 * the speaker's notification queue, and activating one of its buttons takes it off again;
 * [offerFirmwareUpdate] makes a new firmware available, whose download the app can start; a
 * started download goes through its progress and the installation to the new version. A
 * service's search form looks for the query it is given in the titles of the service's rows and
 * serves those that match as a container of results. A network scan lists the Wi-Fi networks in its
 * range, and a network profile with the right key moves it to one of them. The network wizard
 * (networkwizard:*) scans the networks in range, takes a key and joins a network. An item's
 * context menu offers to add it to or remove it from its service's favourites, and does so; it also
 * leads to the forms that create a playlist holding the item and add the item to a playlist,
 * which change the speaker's playlists (playlists:pl/getlist) and their items.
 */
package stubs.speaker

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The speaker's state lives in [nodes]: one object of roles per path. A container node also holds
 * "rows" (an array of row roles) or "rowsRedirect" (the path that serves its rows). The "value"
 * role of a node is what getData(path, "value") and item events report.
 */
class SpeakerStandIn(seed: File, port: Int = 0) : AutoCloseable {
    private val mapper = ObjectMapper()
    private val lock = Any()
    private val nodes = LinkedHashMap<String, ObjectNode>()
    private val queues = ConcurrentHashMap<String, Queue>()
    private val requestLog = StringBuffer()
    /** When each running timer was started, by id, in milliseconds of the system clock. */
    private val timerStarts = HashMap<String, Long>()
    /** Moves the play time on while the player plays. */
    private val clock = Executors.newSingleThreadScheduledExecutor { Thread(it, "speaker-stand-in-clock").apply { isDaemon = true } }
    /** The running speed test, which downloads from this server over loopback; null when none runs. */
    @Volatile private var speedTest: Thread? = null
    private val payload = ByteArray(64 * 1024).also { java.util.Random(7).nextBytes(it) }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** One event queue of a client: its subscriptions and the events not yet polled. */
    private class Queue {
        val subscriptions: MutableSet<Pair<String, String>> = ConcurrentHashMap.newKeySet()
        val pending = LinkedBlockingQueue<ObjectNode>()
    }

    private val seedTree = mapper.readTree(seed) as ObjectNode

    init {
        seedTree.fields().forEach { (path, roles) -> nodes[path] = roles.deepCopy() as ObjectNode }
        server.executor = Executors.newCachedThreadPool { Thread(it, "speaker-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
        clock.scheduleAtFixedRate({ advancePlayTime() }, 1, 1, TimeUnit.SECONDS)
    }

    /** The address the app reaches the speaker by, as a found speaker's API URL. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    override fun close() {
        clock.shutdownNow()
        server.stop(0)
    }

    private fun serve(exchange: HttpExchange) {
        val query = parseQuery(exchange.requestURI.rawQuery)
        val route = exchange.requestURI.path
        requestLog.append("${exchange.requestMethod} $route ${exchange.requestURI.rawQuery ?: ""}\n")
        try {
            val reply: Any = when {
                route == "/api/getData" -> getData(query.getValue("path"), query["roles"] ?: "@all")
                route == "/api/getRows" -> getRows(
                    query.getValue("path"), query["roles"] ?: "@all",
                    query["from"]?.toInt() ?: 0, query["to"]?.toInt() ?: Int.MAX_VALUE
                )
                route == "/api/setData" -> {
                    val request = if (exchange.requestMethod == "POST") {
                        mapper.readTree(exchange.requestBody)
                    } else {
                        mapper.createObjectNode().put("path", query["path"]).put("role", query["role"])
                            .set("value", parseLoose(query["value"]))
                    }
                    setData(request["path"].asText(), request["role"].asText(), request["value"])
                }
                route == "/api/event/modifyQueue" -> modifyQueue(mapper.readTree(exchange.requestBody))
                route == "/api/event/pollQueue" -> pollQueue(query.getValue("queueId"), query["timeout"]?.toLong() ?: 0L)
                // What a speed test downloads: [SPEED_TEST_CHUNK] bytes of noise.
                route == "/speedtest/payload" -> {
                    exchange.sendResponseHeaders(200, SPEED_TEST_CHUNK.toLong())
                    exchange.responseBody.use { out -> repeat(SPEED_TEST_CHUNK / payload.size) { out.write(payload) } }
                    return
                }
                route.startsWith("/file/stream/") -> {
                    val body = fileContent(route.removePrefix("/file/stream/")).toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/octet-stream")
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                    return
                }
                else -> throw NoSuchElementException("No such API $route")
            }
            respond(exchange, 200, mapper.writeValueAsBytes(reply))
        } catch (e: QueueFullException) {
            // The speaker's own error for a full play queue, which the app recognises by name.
            val error = mapper.createObjectNode().set<JsonNode>("error", mapper.createObjectNode()
                .put("title", "Play queue").put("name", "playQueueLimitReached").put("message", e.message))
            respond(exchange, 500, mapper.writeValueAsBytes(error))
        } catch (e: Exception) {
            val error = mapper.createObjectNode().put("error", e.toString())
            respond(exchange, if (e is NoSuchElementException) 404 else 500, mapper.writeValueAsBytes(error))
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun node(path: String): ObjectNode = nodes[path] ?: throw NoSuchElementException("No value at $path")

    /**
     * "@all" gives the node's roles as one object; a list of roles gives a one-element array of the
     * requested roles, which is how the client reads single values.
     */
    private fun getData(path: String, roles: String): JsonNode = synchronized(lock) {
        if (path == ALERTS) countDownTimers()
        if (path.startsWith(WIZARD) && path.endsWith(WIZARD_CONNECT)) return joinNetwork(path.removeSuffix(WIZARD_CONNECT))
        val roleObject = plainRoles(path, contextMenu(path) ?: node(path))
        if (roles == "@all") return roleObject
        val picked = mapper.createObjectNode()
        roles.split(",").forEach { role -> roleObject[role]?.let { picked.set<JsonNode>(role, it.deepCopy()) } }
        mapper.createArrayNode().add(picked)
    }

    /** Rows from..to, both inclusive, clipped to the rows the container has. */
    private fun getRows(path: String, roles: String, from: Int, to: Int): JsonNode = synchronized(lock) {
        if (path.startsWith(PLAYLIST_INSERT_FORM) && path.endsWith(PLAYLIST_ENUM)) return playlistChoices(from, to)
        val container = contextMenu(path) ?: playlistForm(path) ?: node(path)
        val reply = mapper.createObjectNode()
        container["rowsRedirect"]?.let { redirect ->
            return reply.put("rowsCount", 0).put("rowsRedirect", redirect.asText()).set("rows", mapper.createArrayNode())
        }
        val rows = container["rows"] as? ArrayNode ?: throw IllegalArgumentException("$path has no rows")
        val page = mapper.createArrayNode()
        for (index in from..minOf(to, rows.size() - 1)) {
            val row = rows[index] as ObjectNode
            if (roles == "@all") {
                page.add(row.deepCopy())
            } else {
                page.add(mapper.createObjectNode().also { picked ->
                    roles.split(",").forEach { role -> row[role]?.let { picked.set<JsonNode>(role, it.deepCopy()) } }
                })
            }
        }
        reply.put("rowsCount", rows.size()).put("rowsVersion", container["rowsVersion"]?.asInt() ?: 1)
        reply.set<JsonNode>("roles", plainRoles(path, container))
        reply.set<JsonNode>("rows", page)
        reply
    }

    private fun plainRoles(path: String, node: ObjectNode): ObjectNode =
        node.deepCopy().apply {
            remove(listOf("rows", "rowsRedirect", "rowsVersion"))
            if (!has("path")) put("path", path)
        }

    private fun setData(path: String, role: String, value: JsonNode?): JsonNode {
        val reply = mapper.createObjectNode()
        synchronized(lock) {
            if (role == "activate") {
                activate(path, value ?: mapper.nullNode(), reply)
                // Saving a group is answered with whether it was saved.
                if (path == "grouping:savePersistentGroup") return mapper.nodeFactory.booleanNode(true)
            } else {
                val target = nodes.getOrPut(path) { mapper.createObjectNode().put("type", "value") }
                target.set<JsonNode>(role, value)
                changed(path)
            }
        }
        return reply
    }

    /** The work an activate call does on the tree; paths without work of their own only log it. */
    private fun activate(path: String, value: JsonNode, reply: ObjectNode) {
        when {
            path == "player:player/control" -> playerControl(value, reply)
            // The offered update starts downloading.
            path == "firmwareupdate:downloadNewUpdate" -> {
                val status = node(FIRMWARE_STATUS)["value"]["firmwareUpdateStatus"] as ObjectNode
                status.put("state", "downloading").put("downloadProgress", 0)
                changed(FIRMWARE_STATUS)
                installFirmwareUpdate(status)
            }
            // A check answers with the update the speaker has found, if any.
            path == "firmwareupdate:checkForUpdate" ->
                (node(FIRMWARE_STATUS)["value"]["firmwareUpdateStatus"]["imageDescription"] as? ObjectNode)?.let { reply.setAll<JsonNode>(it) }
            path.startsWith("alerts:/") -> alerts(path, value)
            path.startsWith("$NOTIFICATION/") -> {
                requestLog.append("activate $path\n")
                dismissNotification(path.removePrefix("$NOTIFICATION/").substringBefore("/"))
            }
            path.startsWith("playlists:pl/") && value["plid"]?.asInt() == PLAY_QUEUE_ID -> playQueue(path, value)
            path == "grouping:savePersistentGroup" -> {
                saveGroup(value["groupingPersistentGroup"]["members"].map { it.asText() })
            }
            // The speaker goes back to what it held when it was first set up.
            path == "kef:speakerFactoryReset" -> {
                nodes.clear()
                seedTree.fields().forEach { (seedPath, roles) -> nodes[seedPath] = roles.deepCopy() as ObjectNode }
                requestLog.append("activate $path $value\n")
            }
            // Making the speaker discoverable lets a phone pair; a disconnect lets the connected device go.
            path == "bluetooth:externalDiscoverable" || path == "bluetooth:disconnect" -> {
                val state = node("bluetooth:state")["value"]["bluetoothState"] as ObjectNode
                if (path == "bluetooth:disconnect") state.put("connected", false)
                else state.put("discoverable", true).put("pairable", true)
                changed("bluetooth:state")
            }
            // One action sets the default volume of the input it names, or the global one.
            path == "hostlink:defaultVolume/set" -> {
                val settings = value["kefDefaultVolumeSettings"] ?: value
                val input = DEFAULT_VOLUME_INPUTS[settings["kefPhysicalSource"]?.takeIf { !it.isNull }?.asText()] ?: "Global"
                val target = "settings:/kef/host/defaultVolume$input"
                (node(target)["value"] as ObjectNode).put("i32_", settings["defaultVolume"].asInt())
                changed(target)
            }
            // The speaker goes back to the EQ settings it started with.
            path == "kef:restoreDspSettings/v2" -> {
                nodes[EQ_PROFILE] = seedTree[EQ_PROFILE].deepCopy()
                changed(EQ_PROFILE)
            }
            isRatingAction(path) -> rate(path)
            path.endsWith(FAVORITE_INSERT) || path.endsWith(FAVORITE_REMOVE) -> favorite(path)
            path.startsWith(PLAYLIST_FORM) && path.endsWith(FORM_SUBMIT) -> submitPlaylistForm(path.removeSuffix(FORM_SUBMIT))
            path.endsWith(LOGIN_SUBMIT) -> signIn(path.removeSuffix(LOGIN_SUBMIT), reply)
            // A web login is done on the service's page; its row's activation then links the account.
            path.endsWith(LOGIN_WEB) -> {
                val service = path.removeSuffix(LOGIN_WEB)
                requestLog.append("activate $path\n")
                node(service).apply { remove("rows"); put("rowsRedirect", "$service/home") }
                reply.set<JsonNode>("result", mapper.createObjectNode().put("path", "$service/home").put("type", "container"))
            }
            path.endsWith(SEARCH_SUBMIT) -> search(path.removeSuffix(SEARCH_SUBMIT), reply)
            path == "kef:speedTest/start" -> startSpeedTest()
            path == WIZARD_SCAN -> scanWizardNetworks()
            path == "kef:speedTest/stop" -> {
                speedTest?.interrupt()
                speedTest = null
                putSpeedTestValue("kef:speedTest/status", "kefSpeedTestStatus", mapper.nodeFactory.textNode("idle"))
            }
            path == SCAN_NETWORKS -> if (scanFails) throw IllegalStateException("Scan failed") else scanNetworks()
            path == SET_NETWORK_PROFILE -> setNetworkProfile(value)
            path == "systemmanager:/createLogFile" ->
                reply.set<JsonNode>("result", mapper.createObjectNode().put("path", LOG_FILE))
            // Google Cast: the usage report is written through its own action and read at its path.
            path == "googlecast:setUsageReport" -> {
                (node(CAST_USAGE_REPORT)["value"] as ObjectNode).put("bool_", value["bool_"].asBoolean())
                changed(CAST_USAGE_REPORT)
            }
            else -> requestLog.append("activate $path $value\n")
        }
    }

    /**
     * A service's login form: with a user name and a password written to its fields, the service
     * root redirects to the signed-in rows at "<service>/home"; otherwise the reply points at the
     * service's "<service>/login/message" page.
     */
    private fun signIn(service: String, reply: ObjectNode) {
        fun field(name: String) = nodes["$service/login/$name"]?.get("value")?.get("string_")?.asText().orEmpty()
        requestLog.append("activate $service$LOGIN_SUBMIT\n")
        if (field("username").isBlank() || field("password").isBlank()) {
            reply.set<JsonNode>("result", mapper.createObjectNode().put("path", "$service/login/message"))
            return
        }
        node(service).apply {
            remove("rows")
            put("rowsRedirect", "$service/home")
        }
    }

    /**
     * A service's search form: the query written to "<service>/search/query" is looked for, case
     * aside, in the titles of the rows of the service's containers (its search form aside). The
     * rows that match, each once, become a container of results, whose path the reply names.
     */
    private fun search(service: String, reply: ObjectNode) {
        val form = service + SEARCH
        val query = nodes["$form/query"]?.get("value")?.get("string_")?.asText().orEmpty()
        requestLog.append("activate $form/submit $query\n")
        val seen = HashSet<String>()
        val found = mapper.createArrayNode()
        nodes.filterKeys { it == service || (it.startsWith("$service/") && !it.startsWith(form)) }.values
            .flatMap { (it["rows"] as? ArrayNode)?.toList().orEmpty() }
            .filter { row ->
                val rowPath = row["path"]?.asText() ?: return@filter false
                !rowPath.startsWith(form) && row["title"]?.asText()?.contains(query, ignoreCase = true) == true && seen.add(rowPath)
            }
            .forEach { found.add(it.deepCopy<JsonNode>()) }
        val results = "$form/results/${URLEncoder.encode(query, "UTF-8")}"
        nodes[results] = mapper.createObjectNode().put("title", query).put("type", "container")
            .also { it.set<JsonNode>("rows", found) }
        reply.set<JsonNode>("result", mapper.createObjectNode().put("path", results).put("type", "container"))
    }

    /**
     * This speaker leads the saved group: its own row pairs it with itself, and each member it
     * knows among its peers on the network follows it.
     */
    private fun saveGroup(members: List<String>) {
        val peers = node("grouping:peers")["peers"].associateBy { it["id"].asText() }
        val self = peers.getValue(node("settings:/system/memberId")["value"]["string_"].asText())
        val rows = mapper.createArrayNode()
        (listOf(self) + members.filter { it != self["id"].asText() }.mapNotNull { peers[it] }).forEach { follower ->
            rows.addObject().put("title", follower["name"].asText()).put("type", "value")
                .putObject("value").put("type", "groupingMember")
                .putObject("groupingMember").also { it.set<JsonNode>("follower", follower.deepCopy()); it.set<JsonNode>("master", self.deepCopy()) }
        }
        node("grouping:members").set<JsonNode>("rows", rows)
        changed("grouping:members")
    }

    private fun playerControl(value: JsonNode, reply: ObjectNode) {
        val data = nodes.getOrPut("player:player/data") { mapper.createObjectNode().put("type", "value") }
        val state = (data["value"] as? ObjectNode ?: mapper.createObjectNode().also { data.set<JsonNode>("value", it) })
        when (val control = value["control"]?.asText()) {
            "play" -> {
                state.put("state", if (value["startPaused"]?.asBoolean() == true) "paused" else "playing")
                // Played media named without a track (a station, a feed) is itself what now plays.
                (value["trackRoles"] ?: value["mediaRoles"])?.let { state.set<JsonNode>("trackRoles", it) }
                value["mediaRoles"]?.let { state.set<JsonNode>("mediaRoles", it) }
                value["index"]?.let { state.put("currentTrack", it.asInt()) }
            }
            // The speaker has no resume control: pause toggles between paused and playing.
            "pause" -> state.put("state", if (state["state"]?.asText() == "playing") "paused" else "playing")
            "stop" -> state.put("state", "stopped")
            "next", "previous" -> {
                refusedSkip(state)?.let {
                    reply.set<JsonNode>("result", it)
                    return
                }
                val step = if (control == "next") 1 else -1
                val count = state["numberOfTracks"]?.asInt() ?: 1
                val at = ((state["currentTrack"]?.asInt() ?: 0) + step).coerceIn(0, maxOf(count - 1, 0))
                state.put("currentTrack", at)
                // The play queue's row at the new position is what now plays.
                (nodes[PLAY_QUEUE]?.get("rows") as? ArrayNode)?.get(at)?.let { state.set<JsonNode>("trackRoles", it.deepCopy()) }
            }
            "seekTime" -> {
                setPlayTime(value["time"].asLong())
                return
            }
            else -> throw IllegalArgumentException("Unknown control $control")
        }
        // A new track starts from its beginning.
        if (value["control"]?.asText() in setOf("play", "next", "previous")) setPlayTime(0)
        changed("player:player/data")
    }

    /**
     * A service's track skips only with an account of that service on the speaker. While the
     * service's login rows still offer its sign-up link (a www row "airable://<service>/www/
     * createAccountUrl"), the service refuses and answers with that link and why; the track stays.
     */
    private fun refusedSkip(state: JsonNode): ObjectNode? {
        val trackId = state["trackRoles"]?.get("id")?.asText() ?: return null
        if (!trackId.startsWith("airable://")) return null
        val service = trackId.removePrefix("airable://").substringBefore("/")
        val signUp = nodes.values.asSequence()
            .mapNotNull { it["rows"] as? ArrayNode }
            .flatMap { it.asSequence() }
            .firstOrNull { it["id"]?.asText() == "airable://$service/www/createAccountUrl" } ?: return null
        return (signUp.deepCopy() as ObjectNode)
            .put("message", "Skipping tracks needs an account of this service on the speaker.")
    }

    private fun setPlayTime(time: Long) {
        nodes.getValue(PLAY_TIME).set<JsonNode>("value", mapper.createObjectNode().put("type", "i64_").put("i64_", time))
        changed(PLAY_TIME)
    }

    /** Each second of playing moves the play time on by a second, up to the track's duration. */
    private fun advancePlayTime() = synchronized(lock) {
        val data = nodes["player:player/data"]?.get("value") ?: return@synchronized
        if (data["state"]?.asText() != "playing") return@synchronized
        val time = nodes[PLAY_TIME]?.get("value")?.get("i64_")?.asLong() ?: return@synchronized
        val duration = data["status"]?.get("duration")?.asLong() ?: Long.MAX_VALUE
        setPlayTime(minOf(time + 1000, duration))
    }

    private fun ratingRows(path: String): ArrayNode? = nodes.values.asSequence()
        .mapNotNull { it["rows"] as? ArrayNode }
        .firstOrNull { rows -> rows.any { it["path"]?.asText() == path } }

    private fun isRatingAction(path: String) =
        ratingRows(path)?.any { it["path"]?.asText() == path && it["id"]?.asText()?.startsWith(RATE_ACTION) == true } == true

    /**
     * A rate action becomes the track's rating: its row turns preferred and its siblings not, and
     * the neutral action clears the rating. The player hears of it through its play data.
     */
    private fun rate(path: String) {
        ratingRows(path)!!.forEach { row ->
            (row as ObjectNode).put("preferred", row["path"].asText() == path && !row["id"].asText().endsWith("neutral"))
        }
        changed("player:player/data")
    }

    private fun alerts(path: String, value: JsonNode) {
        val listNode = node("alerts:/list")
        val list = listNode["value"]["alertsList"] as ObjectNode
        val alarms = list["alarms"] as ArrayNode
        val timers = list["timers"] as ArrayNode
        val id = value["id"]?.asText()
        when (path) {
            "alerts:/alarm/add" -> upsert(alarms, (value as ObjectNode).deepCopy().apply { if (get("state") == null || get("state").isNull) put("state", "active") })
            "alerts:/alarm/remove" -> removeById(alarms, id)
            "alerts:/alarm/enable" -> alarms.filter { it["id"].asText() == id }.forEach { (it as ObjectNode).put("state", "active") }
            "alerts:/alarm/disable" -> alarms.filter { it["id"].asText() == id }.forEach { (it as ObjectNode).put("state", "disabled") }
            "alerts:/alarm/remove/all" -> alarms.removeAll()
            "alerts:/alarm/snooze" -> alarms.filter { it["state"].asText() == "ringing" }.forEach { (it as ObjectNode).put("state", "snoozed").set<JsonNode>("nextFireTime", snoozeEnd()) }
            "alerts:/stop" -> alarms.filter { it["state"].asText() in setOf("ringing", "snoozed") }.forEach { (it as ObjectNode).put("state", "active") }
            "alerts:/timer/add" -> {
                upsert(timers, (value as ObjectNode).deepCopy().put("state", "active").put("remainingDurationMs", value["duration"].asLong() * 1000))
                timerStarts[id!!] = System.currentTimeMillis()
            }
            "alerts:/timer/remove" -> {
                removeById(timers, id)
                timerStarts.remove(id)
            }
            else -> throw IllegalArgumentException("Unknown alerts action $path")
        }
        changed("alerts:/list")
    }

    /** A snoozed alarm rings again once the snooze time (settings:/alerts/snoozeTime, minutes) has passed. */
    private fun snoozeEnd(): ObjectNode {
        val minutes = nodes["settings:/alerts/snoozeTime"]?.get("value")?.get("i32_")?.asLong() ?: 10L
        val at = java.time.LocalDateTime.now().plusMinutes(minutes)
        return mapper.createObjectNode().put("hour", at.hour).put("minute", at.minute).put("second", at.second)
            .put("day", at.dayOfMonth).put("month", at.monthValue).put("year", at.year)
    }

    /**
     * Brings each running timer's remaining time up to date; a timer that has run out goes from
     * the list and the player stops, as the speaker's sleep timer does.
     */
    private fun countDownTimers() {
        val timers = node(ALERTS)["value"]["alertsList"]["timers"] as ArrayNode
        val now = System.currentTimeMillis()
        for (index in timers.size() - 1 downTo 0) {
            val timer = timers[index] as ObjectNode
            val started = timerStarts[timer["id"].asText()] ?: continue
            val remaining = timer["duration"].asLong() * 1000 - (now - started)
            if (remaining > 0) {
                timer.put("remainingDurationMs", remaining)
            } else {
                timers.remove(index)
                timerStarts.remove(timer["id"].asText())
                (node("player:player/data")["value"] as? ObjectNode)?.put("state", "stopped")
                changed("player:player/data")
                changed(ALERTS)
            }
        }
    }

    /**
     * Measures the download speed the speaker would see: [SPEED_TEST_ROUNDS] downloads of
     * [SPEED_TEST_CHUNK] bytes from this server over loopback, each timed. The status goes to
     * inProgress, the current speed (Mbit/s) changes after each round, and at the end the average
     * and the share of rounds that failed (packet loss, %) are set and the status is finished.
     */
    private fun startSpeedTest() {
        speedTest?.interrupt()
        putSpeedTestValue("kef:speedTest/status", "kefSpeedTestStatus", mapper.nodeFactory.textNode("inProgress"))
        putSpeedTestValue("kef:speedTest/currentDownloadSpeed", "double_", mapper.nodeFactory.numberNode(0.0))
        val url = java.net.URL(baseUrl + "speedtest/payload")
        speedTest = Thread({
            val speeds = ArrayList<Double>()
            var failed = 0
            for (round in 1..SPEED_TEST_ROUNDS) {
                if (Thread.currentThread().isInterrupted) return@Thread
                try {
                    val start = System.nanoTime()
                    val bytes = url.openStream().use { input -> input.readBytes().size }
                    val mbits = bytes * 8.0 / 1_000_000 / ((System.nanoTime() - start) / 1e9)
                    speeds.add(mbits)
                    synchronized(lock) { putSpeedTestValue("kef:speedTest/currentDownloadSpeed", "double_", mapper.nodeFactory.numberNode(mbits)) }
                    Thread.sleep(SPEED_TEST_PAUSE_MS)
                } catch (e: InterruptedException) {
                    return@Thread
                } catch (e: java.io.IOException) {
                    failed++
                }
            }
            synchronized(lock) {
                if (speedTest !== Thread.currentThread()) return@Thread
                putSpeedTestValue("kef:speedTest/averageDownloadSpeed", "double_", mapper.nodeFactory.numberNode(speeds.average().takeIf { !it.isNaN() } ?: 0.0))
                putSpeedTestValue("kef:speedTest/packetLoss", "double_", mapper.nodeFactory.numberNode(failed * 100.0 / SPEED_TEST_ROUNDS))
                putSpeedTestValue("kef:speedTest/status", "kefSpeedTestStatus", mapper.nodeFactory.textNode(if (speeds.isEmpty()) "error" else "finished"))
                speedTest = null
            }
        }, "speaker-stand-in-speed-test").apply { isDaemon = true; start() }
    }

    /** Sets the typed value at [path] and tells the subscribers. Called holding [lock]. */
    private fun putSpeedTestValue(path: String, type: String, value: JsonNode) {
        val node = nodes.getOrPut(path) { mapper.createObjectNode().put("type", "value") }
        node.set<JsonNode>("value", mapper.createObjectNode().put("type", type).set<JsonNode>(type, value))
        changed(path)
    }

    /**
     * The network wizard's scan of [networksInRange]: the scan results container gets one row per
     * network, each a node of its own whose "<row>/connect" joins it.
     */
    private fun scanWizardNetworks() {
        val rows = mapper.createArrayNode()
        networksInRange.map { it.ssid }.sorted().forEachIndexed { index, ssid ->
            val rowPath = "$WIZARD_RESULTS/$index"
            val row = mapper.createObjectNode().put("title", ssid).put("path", rowPath).put("type", "container")
            nodes[rowPath] = row.deepCopy()
            rows.add(row)
        }
        val results = nodes.getOrPut(WIZARD_RESULTS) { mapper.createObjectNode().put("type", "container") }
        results.set<JsonNode>("rows", rows)
        results.put("rowsVersion", (results["rowsVersion"]?.asInt() ?: 1) + 1)
        requestLog.append("activate $WIZARD_SCAN\n")
        changed(WIZARD_RESULTS)
    }

    /**
     * Joins the scanned network [rowPath] with the key last written to networkwizard:wireless/key.
     * A wrong key is refused; the right one puts the speaker on that network (networkwizard:
     * wireless/state), and its network info then reports it.
     */
    private fun joinNetwork(rowPath: String): JsonNode {
        val ssid = node(rowPath)["title"].asText()
        val key = nodes[WIZARD_KEY]?.get("value")?.get("string_")?.asText()
        requestLog.append("connect $ssid\n")
        val network = networksInRange.firstOrNull { it.ssid == ssid }
        if (network?.passphrase != key) throw IllegalStateException("Wrong key for $ssid")
        nodes[WIZARD_STATE] = mapper.createObjectNode().put("type", "value").put("ssid", ssid)
            .also { it.putObject("value").put("type", "string_").put("string_", "connected") }
        changed(WIZARD_STATE)
        network?.let { reportJoined(it) }
        return mapper.createObjectNode().put("path", rowPath).put("ssid", ssid)
    }

    /** A Wi-Fi network around the speaker, with the passphrase that lets it in (null when open). */
    data class NetworkInRange(
        val ssid: String, val passphrase: String?, val bssid: String, val frequency: Int, val channel: Int, val signal: Int,
    )

    /** The Wi-Fi networks the speaker's radio can reach; a scan finds these. */
    val networksInRange: MutableList<NetworkInRange> = mutableListOf(
        NetworkInRange("Home", "home-passphrase", "02:00:00:00:01:01", 2437, 6, -48),
        NetworkInRange("Studio", "studio-passphrase", "02:00:00:00:02:01", 5180, 36, -61),
    )

    /** While true the speaker's radio cannot scan: a network scan fails and finds nothing. */
    @Volatile var scanFails = false

    /** A scan replaces the scan results with the networks in range now. Called holding [lock]. */
    private fun scanNetworks() {
        val results = nodes.getOrPut(SCAN_RESULTS) { mapper.createObjectNode().put("type", "container") }
        val rows = mapper.createArrayNode()
        networksInRange.forEach { network ->
            rows.addObject().put("title", network.ssid).put("type", "value")
                .putObject("value").put("type", "networkScanResult")
                .putObject("networkScanResult").put("ssid", network.ssid).put("bssid", network.bssid)
                .put("frequency", network.frequency).put("channel", network.channel).put("signal", network.signal)
                .put("encryption", if (network.passphrase == null) "none" else "wpa_psk")
        }
        results.set<JsonNode>("rows", rows)
        results.put("rowsVersion", (results["rowsVersion"]?.asInt() ?: 0) + 1)
        changed(SCAN_RESULTS)
    }

    /**
     * The speaker joins the profile's wireless network when it is in range and the key is its
     * passphrase, and its network info then reports that network; otherwise it refuses the
     * profile and stays where it is. No profile at all resets its Wi-Fi: it leaves its wireless
     * network. Called holding [lock].
     */
    private fun setNetworkProfile(value: JsonNode) {
        val wireless = value["networkProfile"]?.get("wireless") ?: run {
            (node(NETWORK_INFO)["value"]["networkInfo"]["wireless"] as ObjectNode).put("state", "down").remove(listOf("ssid", "bssid"))
            changed(NETWORK_INFO)
            return
        }
        val ssid = wireless["ssid"].asText()
        val network = networksInRange.firstOrNull { it.ssid == ssid } ?: throw IllegalArgumentException("No network $ssid in range")
        if (network.passphrase != null && wireless["key"]?.asText() != network.passphrase) {
            throw IllegalArgumentException("Wrong key for $ssid")
        }
        reportJoined(network)
    }

    /** The speaker's network info reports that it is on [network]. Called holding [lock]. */
    private fun reportJoined(network: NetworkInRange) {
        (node(NETWORK_INFO)["value"]["networkInfo"]["wireless"] as ObjectNode)
            .put("state", "up").put("ssid", network.ssid).put("bssid", network.bssid).put("frequency", network.frequency)
            .put("channel", network.channel).put("signalLevel", network.signal).put("connectingStatus", "idle")
        changed(NETWORK_INFO)
    }

    /** The alarm [id] rings now, as at its fire time; the app hears of it through the alerts list. */
    fun ringAlarm(id: String) = synchronized(lock) {
        val alarms = node(ALERTS)["value"]["alertsList"]["alarms"] as ArrayNode
        alarms.filter { it["id"].asText() == id }.forEach { (it as ObjectNode).put("state", "ringing") }
        changed(ALERTS)
    }

    /**
     * The speaker shows a notification: a [title], a [message] and one button per action title; a
     * [cancel] title adds the cancel button. Each button's path is
     * "notifications:/display/<id>/<n>" (the cancel button's ends in "cancel").
     */
    fun showNotification(id: String, title: String, message: String, actions: List<String>, cancel: String? = null) =
        synchronized(lock) {
            val path = "$NOTIFICATION/$id"
            val rows = mapper.createArrayNode()
            rows.addObject().put("title", message).put("type", "text").put("path", "$path/text")
            actions.forEachIndexed { index, action ->
                rows.addObject().put("title", action).put("type", "action").put("path", "$path/$index")
                    .put("id", "custom://notifications/button/$index")
            }
            if (cancel != null) {
                rows.addObject().put("title", cancel).put("type", "action").put("path", "$path/cancel")
                    .put("id", "custom://notifications/button/cancel")
            }
            nodes[path] = mapper.createObjectNode().put("title", title).put("type", "container")
                .put("id", "custom://notifications/notification/$id").put("timestamp", System.currentTimeMillis())
                .set("rows", rows)
            val queue = node(NOTIFICATIONS)
            (queue["rows"] as ArrayNode).addObject().put("title", title).put("type", "container").put("path", path)
            queue.put("rowsVersion", (queue["rowsVersion"]?.asInt() ?: 1) + 1)
            changed(NOTIFICATIONS)
        }

    /** A pressed button takes its notification off the queue. */
    private fun dismissNotification(id: String) {
        val queue = node(NOTIFICATIONS)
        val rows = queue["rows"] as ArrayNode
        val index = rows.indexOfFirst { it["path"]?.asText() == "$NOTIFICATION/$id" }
        if (index < 0) return
        rows.remove(index)
        queue.put("rowsVersion", (queue["rowsVersion"]?.asInt() ?: 1) + 1)
        changed(NOTIFICATIONS)
    }

    /** The speaker has found firmware [version]; a [forced] update must be installed to go on. */
    fun offerFirmwareUpdate(version: String, forced: Boolean) = synchronized(lock) {
        val status = node(FIRMWARE_STATUS)["value"]["firmwareUpdateStatus"] as ObjectNode
        status.put("state", "newUpdateAvailable")
            .set<JsonNode>("imageDescription", mapper.createObjectNode().put("version", version).put("forcedUpdate", forced))
        changed(FIRMWARE_STATUS)
    }

    /** The running firmware update, which moves through its steps on its own thread; null when none runs. */
    @Volatile private var firmwareUpdate: Thread? = null

    /**
     * Takes a started download of the offered update through to its installation, one step each
     * [FIRMWARE_STEP_MS]: the download progress ([FIRMWARE_STATUS]) goes to 100 and the update is
     * downloaded; then the upgrade info ([FIRMWARE_UPGRADE_INFO]) reports the primary speaker's
     * and then the secondary speaker's upgrade with their progress, and the restart. At the end
     * the speaker runs the new version (both version values), has no update to offer, and its
     * upgrade info is finished.
     * Called holding [lock].
     */
    private fun installFirmwareUpdate(status: ObjectNode) {
        val version = status["imageDescription"]?.get("version")?.asText() ?: return
        firmwareUpdate?.interrupt()
        firmwareUpdate = Thread({
            fun step(work: () -> Unit) {
                Thread.sleep(FIRMWARE_STEP_MS)
                synchronized(lock) { work() }
            }
            try {
                for (percent in 25..100 step 25) step {
                    status.put("downloadProgress", percent)
                    changed(FIRMWARE_STATUS)
                }
                step {
                    status.put("state", "downloaded")
                    changed(FIRMWARE_STATUS)
                }
                for (stage in listOf("systemMCU", "slaveMCU_wired")) {
                    for (percent in 0..100 step 25) step { putUpgradeInfo(stage, percent) }
                }
                step { putUpgradeInfo("restart", 100) }
                step {
                    status.removeAll()
                    status.put("state", "idle")
                    changed(FIRMWARE_STATUS)
                    for (path in listOf(FIRMWARE_VERSION, DEVICE_VERSION)) {
                        (node(path)["value"] as ObjectNode).put("string_", version)
                        changed(path)
                    }
                    putUpgradeInfo("finish", 100)
                    firmwareUpdate = null
                }
            } catch (e: InterruptedException) {
                return@Thread
            }
        }, "speaker-stand-in-firmware-update").apply { isDaemon = true; start() }
    }

    /**
     * Reports the upgrade [stage] with its [percent]: the primary speaker's stages (systemMCU and
     * before) move systemMCU, the secondary speaker's move slaveMCU with the primary done, and the
     * later ones have both done. Called holding [lock].
     */
    private fun putUpgradeInfo(stage: String, percent: Int) {
        val primaryDone = stage != "start" && stage != "systemMCU"
        val secondaryDone = primaryDone && stage != "slaveMCU_wired" && stage != "masterSlaveMCU_wireless"
        val info = mapper.createObjectNode().put("firmwareUpgradeStatus", stage).put("firmwareUpgradeError", "noError")
        info.putObject("firmwareUpgradeProgress")
            .put("systemMCU", if (primaryDone) 100 else percent)
            .put("slaveMCU", if (secondaryDone) 100 else if (primaryDone) percent else 0)
        val node = nodes.getOrPut(FIRMWARE_UPGRADE_INFO) { mapper.createObjectNode().put("type", "value") }
        node.set<JsonNode>("value", mapper.createObjectNode().put("type", "kefFirmwareUpgradeInfo").set<JsonNode>("kefFirmwareUpgradeInfo", info))
        changed(FIRMWARE_UPGRADE_INFO)
    }

    /**
     * An item's context menu, served at "<item path>/context": the speaker's favourite action for
     * the item, insert or remove after whether its service's favourites hold it. Null for any
     * other path. Called holding [lock].
     */
    private fun contextMenu(path: String): ObjectNode? {
        if (!path.endsWith(CONTEXT) || nodes.containsKey(path)) return null
        val itemPath = path.removeSuffix(CONTEXT)
        val item = rowAt(itemPath) ?: return null
        val favorites = favoritesOf(itemPath)?.let { nodes[it] } ?: return null
        val held = (favorites["rows"] as ArrayNode).any { it["path"]?.asText() == itemPath }
        val (action, suffix) = if (held) "favorite.remove" to FAVORITE_REMOVE else "favorite.insert" to FAVORITE_INSERT
        val row = mapper.createObjectNode().put("title", if (held) "Remove from favourites" else "Add to favourites")
            .put("type", "action").put("id", "airable://airable/action/$action").put("path", itemPath + suffix)
        val rows = mapper.createArrayNode().add(row)
        rows.addObject().put("title", "Add to playlist").put("type", "container")
            .put("id", "airable://airable/action/playlist.insert").put("path", PLAYLIST_INSERT_FORM + itemPath)
        rows.addObject().put("title", "Create playlist").put("type", "container")
            .put("id", "airable://airable/action/playlist.create").put("path", PLAYLIST_CREATE_FORM + itemPath)
        return mapper.createObjectNode().put("title", item["title"]?.asText()).put("type", "container").put("path", path)
            .also { it.set<JsonNode>("rows", rows) }
    }

    /**
     * The playlist forms of an item, whose path follows the form's prefix: the create form has a
     * name field and a forward button, the insert form a playlist field whose choices are the
     * speaker's playlists, and a forward button. Null for any other path. Called holding [lock].
     */
    private fun playlistForm(path: String): ObjectNode? {
        val create = path.startsWith(PLAYLIST_CREATE_FORM)
        if (!create && !path.startsWith(PLAYLIST_INSERT_FORM) || nodes.containsKey(path)) return null
        val rows = mapper.createArrayNode()
        if (create) {
            rows.addObject().put("id", "airable://airable/field/name").put("type", "value").put("title", "Name")
                .put("longDescription", "Playlist name").put("path", "$path/name")
                .putObject("value").put("type", "string_").put("string_", "")
        } else {
            rows.addObject().put("id", "playlist").put("type", "value").put("title", "Playlist").put("path", "$path/playlist")
                .putObject("edit").put("type", "enum").put("enumPath", path + PLAYLIST_ENUM)
        }
        rows.addObject().put("id", "airable://airable/button/forward").put("type", "action")
            .put("title", if (create) "Create" else "Add").put("path", path + FORM_SUBMIT)
        return mapper.createObjectNode().put("title", if (create) "Create playlist" else "Add to playlist")
            .put("type", "container").put("path", path).also { it.set<JsonNode>("rows", rows) }
    }

    /**
     * The insert form's choices, the speaker's playlists, as enum rows: each a [title, value]
     * array whose value is the playlist's id. Called holding [lock].
     */
    private fun playlistChoices(from: Int, to: Int): JsonNode {
        val playlists = node(PLAYLISTS)["rows"] as ArrayNode
        val page = mapper.createArrayNode()
        for (index in from..minOf(to, playlists.size() - 1)) {
            val playlist = playlists[index]
            page.addArray().add(playlist["title"].asText()).addObject()
                .put("type", "string_").put("string_", playlist["path"].asText().substringAfter(PLAYLIST_ID))
        }
        return mapper.createObjectNode().put("rowsCount", playlists.size()).set("rows", page)
    }

    /**
     * Submits an item's playlist form: the create form makes a playlist of the name written to
     * its name field, the insert form takes the playlist chosen in its playlist field; the item
     * then goes at the end of that playlist. Called holding [lock].
     */
    private fun submitPlaylistForm(form: String) {
        fun field(name: String) = nodes["$form/$name"]?.get("value")?.get("string_")?.asText()
        val itemPath = form.removePrefix(PLAYLIST_CREATE_FORM).removePrefix(PLAYLIST_INSERT_FORM)
        val item = rowAt(itemPath) ?: throw NoSuchElementException(itemPath)
        val playlists = node(PLAYLISTS)["rows"] as ArrayNode
        val id = if (form.startsWith(PLAYLIST_CREATE_FORM)) {
            val name = field("name")?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("A playlist needs a name")
            val id = (playlists.maxOfOrNull { it["path"].asText().substringAfter(PLAYLIST_ID).toInt() } ?: 0) + 1
            playlists.addObject().put("title", name).put("type", "container").put("path", PLAYLIST_ID + id)
            node(PLAYLISTS).put("rowsVersion", (node(PLAYLISTS)["rowsVersion"]?.asInt() ?: 1) + 1)
            changed(PLAYLISTS)
            id.toString()
        } else {
            field("playlist")?.takeIf { chosen -> playlists.any { it["path"].asText() == PLAYLIST_ID + chosen } }
                ?: throw NoSuchElementException("No playlist chosen")
        }
        val playlist = nodes.getOrPut(PLAYLIST_ID + id) {
            mapper.createObjectNode().put("title", playlists.first { it["path"].asText() == PLAYLIST_ID + id }["title"].asText())
                .put("type", "container").also { it.set<JsonNode>("rows", mapper.createArrayNode()) }
        }
        (playlist["rows"] as ArrayNode).add(item.deepCopy().apply { remove("context") })
        playlist.put("rowsVersion", (playlist["rowsVersion"]?.asInt() ?: 1) + 1)
        changed(PLAYLIST_ID + id)
        requestLog.append("activate $form$FORM_SUBMIT\n")
    }

    /** The first row anywhere in the tree whose path is [itemPath]. Called holding [lock]. */
    private fun rowAt(itemPath: String): ObjectNode? = nodes.values.asSequence()
        .mapNotNull { it["rows"] as? ArrayNode }.flatten()
        .firstOrNull { it["path"]?.asText() == itemPath } as? ObjectNode

    /** An airable item's favourites are its service's "favorites" container, e.g. ".../airable/feeds/favorites". */
    private fun favoritesOf(itemPath: String): String? =
        Regex("^(airable:https://[^/]+/airable/[^/]+)/").find(itemPath)?.let { "${it.groupValues[1]}/favorites" }

    /** A favourite action puts its item into its service's favourites or takes it out. Called holding [lock]. */
    private fun favorite(path: String) {
        val itemPath = path.removeSuffix(FAVORITE_INSERT).removeSuffix(FAVORITE_REMOVE)
        val favoritesPath = favoritesOf(itemPath) ?: throw IllegalArgumentException("$itemPath has no favourites")
        val rows = node(favoritesPath)["rows"] as ArrayNode
        val index = rows.indexOfFirst { it["path"]?.asText() == itemPath }
        if (index >= 0) rows.remove(index)
        if (path.endsWith(FAVORITE_INSERT)) rows.add((rowAt(itemPath) ?: throw NoSuchElementException(itemPath)).deepCopy().apply { remove("context") })
        requestLog.append("activate $path\n")
    }

    /** What the speaker holds at [path] now, as getData with all roles gives it. */
    fun valueAt(path: String): JsonNode = getData(path, "@all")

    /** Whether an event queue reports changes of [path]: the app hears of them from then on. */
    fun isSubscribed(path: String): Boolean = queues.values.any { queue -> queue.subscriptions.any { it.first == path } }

    /**
     * Playlist calls on plid 0 edit the play queue: its rows, their version and the player's track
     * count change, and subscribers of both hear of it. Add modes: "0" plays the items now, "1"
     * puts them after the current track, "2" appends them.
     */
    private fun playQueue(path: String, value: JsonNode) {
        val queue = node(PLAY_QUEUE)
        val rows = queue["rows"] as ArrayNode
        val state = node("player:player/data")["value"] as ObjectNode
        val current = state["currentTrack"]?.asInt() ?: 0
        when (path) {
            "playlists:pl/clear" -> rows.removeAll()
            "playlists:pl/removeitems" ->
                value["items"].map { it.asInt() }.filter { it in 0 until rows.size() }.sortedDescending().forEach { rows.remove(it) }
            "playlists:pl/moveitem" -> {
                val moved = value["items"].map { rows[it.asInt()] }
                moved.forEach { item -> rows.remove(rows.indexOf(item)) }
                rows.insertAll(value["to"].asInt().coerceIn(0, rows.size()), moved)
            }
            "playlists:pl/addexternalitems" -> {
                val items = value["items"].map { mapper.readTree(it["nsdkRoles"].asText()) as ObjectNode }
                val limit = nodes[QUEUE_LIMIT]?.get("value")?.get("i32_")?.asInt() ?: Int.MAX_VALUE
                if (rows.size() + items.size > limit) throw QueueFullException("Could not add external items to playlist. No items were added.")
                val mode = value["mode"]?.asText()
                val at = if (mode == "2" || rows.size() == 0) rows.size() else current + 1
                rows.insertAll(at, items)
                if (mode == "0" && items.isNotEmpty()) {
                    state.put("currentTrack", at).put("state", "playing")
                    state.set<JsonNode>("trackRoles", items.first().deepCopy())
                }
            }
            else -> throw IllegalArgumentException("Unknown playlist action $path")
        }
        queue.put("rowsVersion", (queue["rowsVersion"]?.asInt() ?: 1) + 1)
        state.put("numberOfTracks", rows.size())
        if (state["currentTrack"].asInt() >= rows.size()) state.put("currentTrack", maxOf(rows.size() - 1, 0))
        changed(PLAY_QUEUE)
        changed("player:player/data")
    }

    private class QueueFullException(message: String) : Exception(message)

    private fun ArrayNode.insertAll(index: Int, items: List<JsonNode>) =
        items.forEachIndexed { offset, item -> insert(index + offset, item) }

    private fun upsert(items: ArrayNode, item: ObjectNode) {
        removeById(items, item["id"].asText())
        items.add(item)
    }

    private fun removeById(items: ArrayNode, id: String?) {
        val index = items.indexOfFirst { it["id"]?.asText() == id }
        if (index >= 0) items.remove(index)
    }

    /**
     * Queues a change event for every subscription of this path. Only a typed value (one with a
     * "type" field) travels as itemValue, as the client reads it as a typed value.
     */
    private fun changed(path: String) {
        val node = nodes[path] ?: return
        val value = node["value"]
        for (queue in queues.values) {
            for ((subscribedPath, type) in queue.subscriptions) {
                if (subscribedPath != path) continue
                val event = mapper.createObjectNode().put("path", path)
                if (type.startsWith("rows")) {
                    event.put("rowsType", "update").put("rowsVersion", node["rowsVersion"]?.asInt() ?: 1)
                } else {
                    event.put("itemType", "update")
                    if (type == "itemWithValue" && value?.has("type") == true) event.set<JsonNode>("itemValue", value.deepCopy())
                    if (type == "itemWithRoles") {
                        event.set<JsonNode>("roles", plainRoles(path, node).apply { if (value?.has("type") != true) remove("value") })
                    }
                }
                queue.pending.add(event)
            }
        }
    }

    /** A null queue id opens a new queue; an unknown one is an error, so the client starts over. */
    private fun modifyQueue(request: JsonNode): String {
        val requested = request["queueId"]?.takeUnless { it.isNull }?.asText()
        val id = requested ?: "{${UUID.randomUUID()}}"
        val queue = if (requested == null) Queue().also { queues[id] = it } else queues[id] ?: throw NoSuchElementException("No queue $id")
        request["subscribe"]?.forEach { queue.subscriptions.add(it["path"].asText() to it["type"].asText()) }
        request["unsubscribe"]?.forEach { queue.subscriptions.remove(it["path"].asText() to it["type"].asText()) }
        return id
    }

    /** Waits up to timeout seconds for the first event, then hands over all that are pending. */
    private fun pollQueue(queueId: String, timeout: Long): ArrayNode {
        val queue = queues[queueId] ?: throw NoSuchElementException("No queue $queueId")
        val events = mapper.createArrayNode()
        queue.pending.poll(timeout, TimeUnit.SECONDS)?.let { first ->
            events.add(first)
            generateSequence { queue.pending.poll() }.forEach { events.add(it) }
        }
        return events
    }

    /** The only file the speaker streams is its log, which here is the log of served requests. */
    private fun fileContent(path: String): String =
        if (path == LOG_FILE) requestLog.toString() else throw NoSuchElementException("No file $path")

    private fun parseLoose(text: String?): JsonNode =
        if (text == null) mapper.nullNode() else runCatching { mapper.readTree(text) }.getOrElse { mapper.valueToTree(text) }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split("&")?.filter { it.isNotEmpty() }?.associate {
            val key = it.substringBefore("=")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        } ?: emptyMap()

    companion object {
        /** The speaker's default volume paths end in these names of its inputs. */
        private val DEFAULT_VOLUME_INPUTS = mapOf(
            "wifi" to "Wifi", "bluetooth" to "Bluetooth", "tv" to "TV", "optical" to "Optical",
            "coaxial" to "Coaxial", "analog" to "Analogue", "usb" to "USB",
        )

        private const val LOGIN_SUBMIT = "/login/submit"
        private const val LOGIN_WEB = "/login/web"
        private const val SEARCH = "/search"
        private const val SEARCH_SUBMIT = "$SEARCH/submit"
        private const val LOG_FILE = "logs/speaker.log"
        private const val SPEED_TEST_CHUNK = 4 * 1024 * 1024
        private const val SPEED_TEST_ROUNDS = 8
        private const val SPEED_TEST_PAUSE_MS = 150L
        private const val ALERTS = "alerts:/list"
        private const val NOTIFICATIONS = "notifications:/display/queue"
        private const val FIRMWARE_STATUS = "firmwareupdate:updateStatus"
        private const val FIRMWARE_UPGRADE_INFO = "kef:fwupgrade/info"
        private const val FIRMWARE_VERSION = "settings:/kef/host/firmwareVersion"
        private const val DEVICE_VERSION = "settings:/version"
        private const val FIRMWARE_STEP_MS = 300L
        private const val NOTIFICATION = "notifications:/display"
        private const val PLAY_TIME = "player:player/data/playTime"
        private const val EQ_PROFILE = "kef:eqProfile/v2"
        private const val PLAY_QUEUE = "playlists:pq/getitems"
        private const val PLAY_QUEUE_ID = 0
        private const val QUEUE_LIMIT = "settings:/playlists/dbItemsLimit"
        private const val RATE_ACTION = "airable://amazon/action/rate."
        private const val WIZARD = "networkwizard:"
        private const val WIZARD_SCAN = "networkwizard:wireless/scan_activate"
        private const val WIZARD_RESULTS = "networkwizard:wireless/scan_results"
        private const val WIZARD_KEY = "networkwizard:wireless/key"
        private const val WIZARD_STATE = "networkwizard:wireless/state"
        private const val WIZARD_CONNECT = "/connect"
        private const val CAST_USAGE_REPORT = "googlecast:usageReport"
        private const val NETWORK_INFO = "network:info"
        private const val SCAN_NETWORKS = "network:scan"
        private const val SCAN_RESULTS = "network:scan_results"
        private const val SET_NETWORK_PROFILE = "network:setNetworkProfile"
        private const val CONTEXT = "/context"
        private const val PLAYLISTS = "playlists:pl/getlist"
        private const val PLAYLIST_ID = "playlists:pl/getitems?id="
        private const val PLAYLIST_FORM = "airable:form:playlist."
        private const val PLAYLIST_CREATE_FORM = "${PLAYLIST_FORM}create:"
        private const val PLAYLIST_INSERT_FORM = "${PLAYLIST_FORM}insert:"
        private const val PLAYLIST_ENUM = "/playlist/enum"
        private const val FORM_SUBMIT = "/submit"
        private const val FAVORITE_INSERT = "/favorite/insert"
        private const val FAVORITE_REMOVE = "/favorite/remove"

        /** Runs the stand-in on its own: arguments are the data file and an optional port. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = SpeakerStandIn(File(args.getOrElse(0) { "stubs/data/speaker.json" }), args.getOrNull(1)?.toInt() ?: 0)
            println("Speaker stand-in at ${standIn.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
