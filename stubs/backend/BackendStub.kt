// Stand-in for the TV service backend, for tests and the start commands; not part of the library
package de.velrinex.stubs.backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.Closeable
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.concurrent.CountDownLatch
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * The TV service backend on 127.0.0.1: endpoints, config, login/refresh (HS256 JWT), channels, EPG slices,
 * favourite lists, live/replay streams, DASH manifests and one-colour PNG logos and images, all computed from
 * the request and the data file (users, channels, schedules). Layout: see [endpointsJson].
 */
class BackendStub(dataJson: String = BackendStub::class.java.getResource("backend-data.json")!!.readText()) : Closeable {
    private val data = Json.parseToJsonElement(dataJson).jsonObject
    private val users = data.arr("users").map { it.jsonObject }
    private val channels = data.arr("channels").map { it.jsonObject }.associateBy { it.str("id") }
    private val schedules = data.getValue("schedules").jsonObject
    private val active = users.associate { u ->
        u.str("id") to u.obj("favourites").obj("active").mapValues { it.value.jsonPrimitive.content }.toMutableMap()
    }
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private var seq = 0L
    private var minAccessSeq = 1L
    private var minRefreshSeq = 1L

    /** Lifetime of access tokens issued from now on (whole seconds, as in the JWT exp claim). */
    @Volatile var accessTokenLifetime: Duration = Duration.ofHours(1)

    /** The server itself, e.g. for takeRequest() or requestCount. */
    val server = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.port}"

    /** Starts on 127.0.0.1 at [port]; 0 takes any free port. */
    fun start(port: Int = 0): BackendStub = apply { server.start(InetAddress.getByName("127.0.0.1"), port) }

    override fun close() = server.shutdown()

    /** ApiEndpoints JSON pointing at this server, for ApiManager.setEndpoints. */
    fun endpointsJson(): String = endpoints().toString()

    /** PlayerApiConfig JSON (endpoints only), the input of setApiConfig. */
    fun apiConfigJson(): String = buildJsonObject { put("endpoints", endpoints()) }.toString()

    /** Every access token issued so far turns stale (401); the refresh cookie still works. */
    @Synchronized fun expireTokens() { minAccessSeq = seq + 1 }

    /** Access tokens and refresh cookies issued so far turn stale: refresh answers 401 too. */
    @Synchronized fun revokeSessions() { minAccessSeq = seq + 1; minRefreshSeq = seq + 1 }

    private fun endpoints() = buildJsonObject {
        put("config", "$baseUrl/config")
        put("auth", buildJsonObject { put("basePath", "$baseUrl/auth") })
        put("tve", buildJsonObject {
            for (name in listOf("source", "epg", "content", "user", "streaming", "asset")) put(name, "$baseUrl/tve/$name")
        })
    }

    @Synchronized private fun handle(r: RecordedRequest): MockResponse {
        val path = r.requestUrl!!.encodedPath
        val seg = r.requestUrl!!.pathSegments
        val get = r.method == "GET"
        return when {
            get && path == "/mobile/1" -> json(endpoints())
            get && path == "/config" -> json(config())
            r.method == "POST" && path == "/auth/login" -> login(r)
            get && path == "/auth/refresh" -> refresh(r)
            get && path == "/tve/source/channels" -> json(channelsConfig())
            get && seg.size == 6 && path.startsWith("/tve/epg/slice/") -> epg(seg[3], seg[4], seg[5])
            path.startsWith("/tve/user/") || path.startsWith("/tve/streaming/") -> userCall(r, path)
            get && seg.size == 6 && path.startsWith("/tve/asset/logos/tile/") ->
                channels[seg[5]]?.let { logo(it, seg[4] == "dark") } ?: error(404, "unknown logo", 14000404000)
            get && seg.size == 7 && path.startsWith("/tve/asset/images/") -> image(seg[4], seg[5], seg[6])
            get && path.startsWith("/media/") && path.endsWith("/manifest.mpd") -> manifest(seg)
            else -> error(404, "no such path: ${r.method} $path", 14000404000)
        }
    }

    // --- session ---

    private fun login(r: RecordedRequest): MockResponse {
        val body = r.jsonBody() ?: return error(400, "malformed body", 14000400000)
        val user = users.firstOrNull { it.str("username") == body.opt("username") }
        if (user == null || user.str("password") != body.opt("password")) return error(401, "wrong username or password", 14000401001)
        return json(buildJsonObject { put("accessToken", issue(user, "access", accessTokenLifetime)) })
            .addHeader("Set-Cookie", "refreshToken=${issue(user, "refresh", Duration.ofDays(30))}; Path=/; HttpOnly")
    }

    /** The client sends refresh without the Bearer interceptor, so the login's refresh cookie counts as well. */
    private fun refresh(r: RecordedRequest): MockResponse {
        val cookie = r.getHeader("Cookie")?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("refreshToken=") }?.substringAfter("=")
        val claims = bearer(r) ?: cookie?.let { verify(it, "refresh", minRefreshSeq) }
            ?: return error(401, "no valid session", 14000401000)
        val user = users.first { it.str("id") == claims.str("sub") }
        return json(buildJsonObject { put("accessToken", issue(user, "access", accessTokenLifetime)) })
    }

    private fun issue(user: JsonObject, use: String, lifetime: Duration): String {
        val now = Instant.now().epochSecond
        val claims = buildJsonObject {
            put("sub", user.str("id"))
            put("use", use)
            put("jti", ++seq)
            put("iat", now)
            put("exp", now + lifetime.seconds)
            if (use == "access") {
                put("jwtUserId", user.str("id"))
                put("products", user.obj("products"))
            }
        }
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val signed = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            b64.encodeToString(claims.toString().toByteArray())
        return signed + "." + b64.encodeToString(hmac(signed))
    }

    private fun verify(token: String, use: String, minSeq: Long): JsonObject? = runCatching {
        val (head, body, sig) = token.split(".").also { require(it.size == 3) }
        require(MessageDigest.isEqual(hmac("$head.$body"), Base64.getUrlDecoder().decode(sig)))
        Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(body))).jsonObject
    }.getOrNull()?.takeIf {
        it.str("use") == use && it.long("jti") >= minSeq && it.long("exp") > Instant.now().epochSecond
    }

    private fun hmac(s: String) = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(key, "HmacSHA256"))
        doFinal(s.toByteArray())
    }

    private fun bearer(r: RecordedRequest) = r.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }
        ?.let { verify(it.removePrefix("Bearer "), "access", minAccessSeq) }

    // --- user calls (Bearer) ---

    private fun userCall(r: RecordedRequest, path: String): MockResponse {
        val claims = bearer(r) ?: return error(401, "missing, stale or invalid token", 14000401000)
            .addHeader("WWW-Authenticate", "Bearer")
        val user = users.first { it.str("id") == claims.str("jwtUserId") }
        val body by lazy { r.jsonBody() }
        return when ("${r.method} $path") {
            "GET /tve/user/favourite-lists" -> json(favourites(user))
            "PATCH /tve/user/favourite-lists/active" -> body?.let { selectList(user, it) }
            "POST /tve/streaming/zattoo/live/v2" -> body?.let { stream(user, it, live = true) }
            "POST /tve/streaming/zattoo/replay/v2" -> body?.let { stream(user, it, live = false) }
            else -> error(404, "no such path: ${r.method} $path", 14000404000)
        } ?: error(400, "malformed body", 14000400000)
    }

    private fun lists(user: JsonObject) = user.obj("favourites").arr("lists").map { it.jsonObject }

    private fun favourites(user: JsonObject) = buildJsonObject {
        put("active", JsonObject(active.getValue(user.str("id")).mapValues { JsonPrimitive(it.value) }))
        put("channelLists", JsonObject(lists(user).associateBy { it.str("id") }))
        put("options", user.obj("favourites").obj("options"))
    }

    private fun selectList(user: JsonObject, body: JsonObject): MockResponse {
        val listId = body.opt("listId")
        val deviceId = body.opt("deviceId") ?: return error(400, "deviceId missing", 14000400000)
        if (lists(user).none { it.str("id") == listId }) return error(404, "unknown list $listId", 14000404001)
        active.getValue(user.str("id"))[deviceId] = listId!!
        return MockResponse().setResponseCode(204)
    }

    private fun stream(user: JsonObject, body: JsonObject, live: Boolean): MockResponse {
        if (body.opt("user_id") != user.str("id")) return error(403, "user_id does not match the token", 14000403001)
        if (body.opt("productId") !in user.obj("products").keys) return error(403, "no streaming product", 14000403002)
        val access = body["access"] as? JsonObject
        val spec = access?.get("spec") as? JsonObject ?: return error(400, "access spec missing", 14000400000)
        val type = if (live) "zattoo_livestream" else "zattoo_replay"
        val ch = spec.opt("cid")?.let { channels[it] }
        if (access.opt("type") != type || ch == null || ch.opt("live") == "false") return error(404, "no such stream", 14000404002)
        if ((ch.opt("fsk")?.toInt() ?: 0) >= 18) return error(403, "FSK 18: content is age-restricted", 14000700000)
        val id = ch.str("id")
        val url = if (live) "$baseUrl/media/live/$id/manifest.mpd" else {
            val (start, end) = spec.long("start") to spec.long("end")
            val now = Instant.now().epochSecond
            if (now < start || now >= end + ch.long("replayDays") * 86400) return error(403, "replay not available", 14000403003)
            "$baseUrl/media/replay/$id/$start-$end/manifest.mpd"
        }
        return json(buildJsonObject {
            put("stream_url", url)
            put("license_url", "$baseUrl/license/$id")
            put("fastForwardAllowed", !live)
        })
    }

    // --- config, channels, EPG ---

    private fun images(prefix: String) = buildJsonObject {
        for (type in listOf("tile", "bg")) put(type, buildJsonObject { put("assetId", "$prefix-$type"); put("assetSrcId", "backend-stub") })
    }

    private fun config() = buildJsonObject {
        val categories = schedules.values.flatMap { s -> s.jsonArray.map { it.jsonObject.str("category") } }.distinct()
        put("common", buildJsonObject {
            put("programDefaultFallbackImages", images("fallback"))
            put("programCategoryFallbackImages", JsonObject(categories.associateWith { images("fallback-$it") }))
        })
    }

    private fun channelsConfig() = buildJsonObject {
        put("defaultChannelPrefs", JsonObject(channels.values.groupBy { it.str("commonChannel") }
            .mapValues { JsonPrimitive(it.value.first().str("id")) }))
        put("channels", JsonArray(channels.values.map { ch ->
            buildJsonObject {
                for (k in listOf("id", "parentChannel", "commonChannel")) put(k, ch.str(k))
                put("logo", ch.str("id"))
                put("hasEpgData", "schedule" in ch)
                if (ch.opt("live") != "false") put("streaming", zattoo("zattoo_livestream", buildJsonObject {
                    put("cid", ch.str("id"))
                    put("timeshiftMinutes", ch.long("timeshiftMinutes"))
                }))
            }
        }))
    }

    private fun zattoo(type: String, spec: JsonObject, from: Long? = null, to: Long? = null) = buildJsonArray {
        add(buildJsonObject {
            put("provider", "zattoo")
            put("access", buildJsonArray { add(buildJsonObject { put("type", type); put("spec", spec) }) })
            from?.let { put("availableFrom", Instant.ofEpochSecond(it).toString()) }
            to?.let { put("availableTo", Instant.ofEpochSecond(it).toString()) }
        })
    }

    /** Slice [date, date + duration) of the channel's schedule, which repeats from the epoch on. */
    private fun epg(date: String, duration: String, channelId: String): MockResponse {
        val ch = channels[channelId] ?: return error(404, "unknown channel $channelId", 14000404002)
        val (from, to) = runCatching { Instant.parse(date).epochSecond.let { it to it + Duration.parse(duration).seconds } }
            .getOrNull() ?: return error(400, "bad slice $date/$duration", 14000400000)
        val programmes = mutableListOf<JsonObject>()
        ch.opt("schedule")?.let { schedules.arr(it).map { e -> e.jsonObject } }?.let { items ->
            val cycle = items.sumOf { it.long("minutes") * 60 }
            var t = from - Math.floorMod(from, cycle)
            var i = 0
            while (t < to) {
                val item = items[i++ % items.size]
                val d = item.long("minutes") * 60
                if (t + d > from) programmes += programme(ch, item, t, d)
                t += d
            }
        }
        return json(buildJsonObject {
            put("commonChannel", ch.str("commonChannel"))
            put("parentChannel", ch.str("parentChannel"))
            put("programmes", JsonArray(programmes))
        })
    }

    private fun programme(ch: JsonObject, item: JsonObject, start: Long, duration: Long) = buildJsonObject {
        val id = "${ch.str("id")}-$start"
        put("detail", id)
        put("startTime", Instant.ofEpochSecond(start).toString())
        put("duration", duration)
        put("name", item.str("name"))
        item.opt("subName")?.let { put("subName", it) }
        put("images", images("programme-$id"))
        put("categories", buildJsonArray { add(item.getValue("category")) })
        val days = ch.long("replayDays")
        if (days > 0) put("ott", zattoo("zattoo_replay", buildJsonObject {
            put("cid", ch.str("id")); put("programme", id); put("start", start); put("end", start + duration)
        }, start, start + duration + days * 86400))
    }

    // --- media ---

    /**
     * DASH manifest, no ContentProtection: two video sizes, audio in de and en, de subtitles (segments are not
     * served). Replay: static, the programme's length. Live: dynamic from the epoch on, its window ending at the
     * request time and reaching back the channel's timeshift (a channel without timeshift keeps three segments).
     */
    private fun manifest(seg: List<String>): MockResponse {
        val live = seg.size == 4 && seg[1] == "live"
        val ch = seg.getOrNull(2)?.let { channels[it] }
        val seconds = if (live) null else runCatching { seg[3].split("-").let { it[1].toLong() - it[0].toLong() } }.getOrNull()
        if (ch == null || !live && (seg.size != 5 || seg[1] != "replay" || seconds == null || seconds <= 0))
            return error(404, "no such manifest", 14000404002)
        val now = Instant.now().toString()
        val timing = if (live) """type="dynamic" availabilityStartTime="1970-01-01T00:00:00Z" publishTime="$now" minimumUpdatePeriod="PT30S" """ +
            """timeShiftBufferDepth="PT${maxOf(ch.long("timeshiftMinutes") * 60, 12)}S" suggestedPresentationDelay="PT10S""""
            else """type="static" mediaPresentationDuration="PT${seconds}S""""
        val audio = listOf("de", "en")
        val text = listOf("de")
        val template = """<SegmentTemplate timescale="1000" duration="4000" startNumber="1" initialization="${'$'}RepresentationID${'$'}/init.mp4" media="${'$'}RepresentationID${'$'}/${'$'}Number${'$'}.m4s"/>"""
        val mpd = buildString {
            append("""<?xml version="1.0" encoding="UTF-8"?>""" + "\n")
            append("""<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" $timing profiles="urn:mpeg:dash:profile:isoff-live:2011" minBufferTime="PT2S">""" + "\n")
            append("""<Period id="0" start="PT0S">""" + "\n")
            append("""<AdaptationSet id="1" contentType="video" mimeType="video/mp4" segmentAlignment="true">$template""")
            append("""<Representation id="v720" codecs="avc1.64001f" width="1280" height="720" frameRate="25" bandwidth="2500000"/>""")
            append("""<Representation id="v360" codecs="avc1.4d401e" width="640" height="360" frameRate="25" bandwidth="800000"/></AdaptationSet>""" + "\n")
            audio.forEachIndexed { i, lang ->
                append("""<AdaptationSet id="${10 + i}" contentType="audio" mimeType="audio/mp4" lang="$lang">$template""")
                append("""<Role schemeIdUri="urn:mpeg:dash:role:2011" value="${if (i == 0) "main" else "dub"}"/>""")
                append("""<Representation id="a-$lang" codecs="mp4a.40.2" audioSamplingRate="48000" bandwidth="128000">""")
                append("""<AudioChannelConfiguration schemeIdUri="urn:mpeg:dash:23003:3:audio_channel_configuration:2011" value="2"/></Representation></AdaptationSet>""" + "\n")
            }
            text.forEachIndexed { i, lang ->
                append("""<AdaptationSet id="${20 + i}" contentType="text" mimeType="text/vtt" lang="$lang">""")
                // Live subtitles come in segments like the rest; a single file would pin the live window.
                append(if (live) "$template<Representation id=\"t-$lang\" bandwidth=\"256\"/>" else """<Representation id="t-$lang" bandwidth="256"><BaseURL>subtitles-$lang.vtt</BaseURL></Representation>""")
                append("</AdaptationSet>\n")
            }
            append("</Period>\n")
            // The server's clock, so the player needs no time server to place the live window.
            if (live) append("""<UTCTiming schemeIdUri="urn:mpeg:dash:utc:direct:2014" value="$now"/>""" + "\n")
            append("</MPD>\n")
        }
        return MockResponse().setHeader("Content-Type", "application/dash+xml").setBody(mpd)
    }

    private fun logo(ch: JsonObject, dark: Boolean): MockResponse {
        val colour = Color.decode(ch.str("colour")).let { if (dark) it.brighter() else it }
        return png(96, 54, colour.rgb)
    }

    private fun image(width: String, height: String, assetId: String): MockResponse {
        val (w, h) = (width.toIntOrNull() ?: 0) to (height.toIntOrNull() ?: 0)
        if (w !in 1..4096 || h !in 1..4096) return error(400, "bad size $width/$height", 14000400000)
        return png(w, h, assetId.hashCode() and 0xffffff)
    }

    private fun png(w: Int, h: Int, rgb: Int): MockResponse {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        img.setRGB(0, 0, w, h, IntArray(w * h) { rgb }, 0, w)
        val out = Buffer()
        ImageIO.write(img, "png", out.outputStream())
        return MockResponse().setHeader("Content-Type", "image/png").setBody(out)
    }

    // --- helpers ---

    private fun json(body: JsonElement, status: Int = 200) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun error(status: Int, message: String, code: Long) = json(buildJsonObject {
        put("statusCode", status); put("message", message); put("errorCode", code)
    }, status)

    private fun RecordedRequest.jsonBody() = runCatching { Json.parseToJsonElement(body.readUtf8()).jsonObject }.getOrNull()

    companion object {
        /** Args: [port] (default 0 = any free port). Prints the endpoints JSON, then serves until stopped. */
        @JvmStatic fun main(args: Array<String>) {
            val stub = BackendStub().start(args.firstOrNull()?.toInt() ?: 0)
            Runtime.getRuntime().addShutdownHook(Thread { stub.close() })
            println(stub.endpointsJson())
            System.out.flush()
            CountDownLatch(1).await()
        }
    }
}

private fun JsonObject.opt(k: String) = (get(k) as? JsonPrimitive)?.content
private fun JsonObject.str(k: String) = getValue(k).jsonPrimitive.content
private fun JsonObject.long(k: String) = (get(k) as? JsonPrimitive)?.longOrNull ?: 0L
private fun JsonObject.obj(k: String) = getValue(k).jsonObject
private fun JsonObject.arr(k: String) = getValue(k).jsonArray
