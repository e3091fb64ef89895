/*
 * Stand-in for the app's backend (BFF, U2C, Redbee exposure/auth, CRM, StreamABC, images): an
 * in-process HTTP server, okhttp MockWebServer with a Dispatcher, bound to 127.0.0.1 on the port
 * the caller gives (the app's setting defaults to 18080):
 *
 *     val backend = BackendServer().start(18080)   // catalog: stubs/backend/catalog.json
 *     ...
 *     backend.shutdown()
 *
 * Each backend has its own path prefix, matching the app's Retrofit base URLs
 * (http://127.0.0.1:18080/bff/ and so on): /bff/, /u2c/, /redbee/, /crm/, /streamabc/, /images/
 * (and /aws/ for the player-event API); RedbeeAPI's paths are relative, so Redbee is
 * /redbee/v1|v2/... Every answer is computed from the catalog (Catalog.kt) and this instance's
 * in-memory state (users, sessions, purchases, codes); absolute URLs in answers are built from
 * this server's own URL. Routes: Bff.kt (settings, pages, widgets, search, embeds,
 * recommendations), Accounts.kt (favorites, play history, parental control, portability, CRM,
 * Redbee sessions, location, purchases, entitlements, events), Assets.kt (StreamABC now-playing,
 * placeholder images). Errors carry the HTTP status and a JSON body
 * {status, httpCode, title, message, detail}, readable by both the BFF and Redbee clients.
 */
package backend

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.time.Clock
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONException
import org.json.JSONObject

typealias J = Map<String, Any?>

fun o(vararg pairs: Pair<String, Any?>): J = linkedMapOf(*pairs)

class HttpError(val code: Int, override val message: String) : RuntimeException(message)

fun fail(code: Int, message: String): Nothing = throw HttpError(code, message)

/** One incoming request, with the values captured by its route pattern. */
class Req(val method: String, val url: HttpUrl, val headers: Headers, val body: String, val params: Map<String, String>) {
    fun p(name: String) = params.getValue(name)
    fun q(name: String): String? = url.queryParameter(name)?.takeIf { it.isNotEmpty() }
    fun qInt(name: String, default: Int) = q(name)?.toIntOrNull() ?: default
    fun json(): JSONObject = if (body.isBlank()) JSONObject() else JSONObject(body)
}

private class Route(val method: String, val prefixes: List<String>, pattern: String, val handle: (Req) -> MockResponse) {
    val parts = pattern.split("/")

    fun match(segs: List<String>): Map<String, String>? {
        val out = HashMap<String, String>()
        for ((i, p) in parts.withIndex()) {
            if (p == "**") return out.apply { put("rest", segs.drop(i).joinToString("/")) }.takeIf { segs.size > i }
            val s = segs.getOrNull(i) ?: return null
            when {
                p == "*" -> Unit
                p.startsWith("{") -> out[p.trim('{', '}')] = s
                p != s -> return null
            }
        }
        return if (segs.size == parts.size) out else null
    }
}

class Session(val token: String, val userId: String, val username: String, val deviceId: String, val expires: ZonedDateTime) {
    val anonymous get() = userId.isEmpty()
}

class Favorite(val id: String, val type: String, val resourceId: String, val created: ZonedDateTime)
class Progress(val mediaId: String, var offset: Int, var updated: ZonedDateTime)
class ParentalControl(var pin: String, var level: String, var disabled: String?)
class Otp(val id: String, val userId: String, val code: String, val expires: ZonedDateTime, var tries: Int = 0)
class Purchase(val id: String, val product: Product, val from: ZonedDateTime, val until: ZonedDateTime)
class PlaySession(val id: String, val assetId: String, val userId: String)

class UserState {
    val favorites = mutableListOf<Favorite>()
    val history = LinkedHashMap<String, Progress>()
    val purchases = mutableListOf<Purchase>()
    var parental: ParentalControl? = null
    var portable = false
}

class BackendServer(
    catalogPath: String = System.getProperty("backend.catalog") ?: "stubs/backend/catalog.json",
    val clock: Clock = Clock.systemUTC(),
) {
    val catalog = Catalog.load(catalogPath, clock)

    /** Country this machine appears to be in (Redbee location, geo-blocking); the catalog's by default. */
    @Volatile var country: String = catalog.country

    /** Told of every parental-control change (null when deleted), e.g. to copy it into the sign-in account data. */
    var onParentalControlChanged: ((userId: String, control: ParentalControl?) -> Unit)? = null

    internal val users = HashMap<String, UserState>()
    internal val sessions = HashMap<String, Session>()
    internal val otps = LinkedHashMap<String, Otp>()
    internal val playSessions = HashMap<String, PlaySession>()
    /** Bodies posted to the player-event API, in order. */
    val playerEvents = mutableListOf<String>()

    private val server = MockWebServer()
    private val routes = mutableListOf<Route>()
    private val lock = Any()
    private var seq = 0
    internal val json = Moshi.Builder().build().adapter(Any::class.java)
    internal lateinit var scheduler: ScheduledExecutorService

    /** Root URL of this server, "http://127.0.0.1:<port>/". */
    lateinit var base: String
        private set
    val port get() = server.port

    init {
        bffRoutes()
        accountRoutes()
        assetRoutes()
    }

    fun start(port: Int = 18080): BackendServer {
        scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-streamabc").apply { isDaemon = true } }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        val host = InetAddress.getByName("127.0.0.1")
        server.start(host, port)
        base = "http://${host.hostAddress}:${server.port}/"
        return this
    }

    fun shutdown() {
        scheduler.shutdownNow()
        server.shutdown()
    }

    /** Absolute URL on this server: path segments (already split by "/") and query parameters; nulls are left out. */
    fun link(path: String, vararg query: Pair<String, Any?>): String =
        base.toHttpUrl().newBuilder().addPathSegments(path).apply {
            query.forEach { (k, v) -> if (v != null) addQueryParameter(k, v.toString()) }
        }.build().toString()

    internal fun nextId(prefix: String) = "$prefix${++seq}"
    internal fun token() = UUID.randomUUID().toString().replace("-", "")
    internal fun user(id: String) = users.getOrPut(id) { UserState() }

    internal fun on(method: String, prefixes: String, pattern: String, handle: (Req) -> MockResponse) {
        routes += Route(method, prefixes.split("|"), pattern, handle)
    }

    fun ok(body: Any?, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.toJson(body))

    fun noContent(): MockResponse = MockResponse().setResponseCode(204)

    private fun error(code: Int, message: String) = ok(
        o("status" to code, "httpCode" to code, "title" to statusTitle(code), "message" to message, "detail" to message), code
    )

    private fun statusTitle(code: Int) = when (code) {
        400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"; 404 -> "Not Found"
        405 -> "Method Not Allowed"; 409 -> "Conflict"; 410 -> "Gone"; else -> "Error"
    }

    /**
     * Every request runs under this one lock, one at a time, where the real services answer many
     * at once; a slow handler holds up all other calls.
     */
    private fun handle(request: RecordedRequest): MockResponse = synchronized(lock) {
        val url = request.requestUrl ?: return error(400, "BAD_REQUEST")
        var segs = url.pathSegments.filter { it.isNotEmpty() }
        val prefix = segs.firstOrNull() ?: ""
        segs = segs.drop(1)
        val matches = routes.mapNotNull { r -> if (prefix in r.prefixes) r.match(segs)?.let { r to it } else null }
        if (matches.isEmpty()) return error(404, "NOT_FOUND")
        val (route, params) = matches.firstOrNull { it.first.method == request.method } ?: return error(405, "METHOD_NOT_ALLOWED")
        try {
            route.handle(Req(request.method ?: "GET", url, request.headers, request.body.readUtf8(), params))
        } catch (e: HttpError) {
            error(e.code, e.message)
        } catch (e: JSONException) {
            error(400, "INVALID_BODY")
        }
    }
}
