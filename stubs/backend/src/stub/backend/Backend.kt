// Stand-in for the app's own backend API (its https://*.example hosts) and its sign-in portal, served on loopback from seed.json.
package stub.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Backend {
    /** A running stand-in: point the app at it with -Dapp.api.base=[baseUrl]. */
    class Running(private val server: HttpServer, private val executor: ExecutorService, val state: State) {
        val baseUrl = "http://127.0.0.1:${server.address.port}"

        fun stop() {
            server.stop(0)
            executor.shutdownNow()
        }
    }

    fun start(seed: File = File("stubs/backend/seed.json"), port: Int = 0): Running {
        val state = State.load(seed)
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        server.executor = executor
        val running = Running(server, executor, state)
        server.createContext("/") { exchange ->
            try { answer(exchange, state, running.baseUrl) } finally { exchange.close() }
        }
        server.start()
        return running
    }

    private fun answer(exchange: HttpExchange, state: State, baseUrl: String) {
        // the first segment is the host's prefix (/api, /rest); Retrofit paths and the portal have none
        val segments = exchange.requestURI.path.trim('/').split('/')
        val path = if (segments.first() == "api" || segments.first() == "rest") segments.drop(1) else segments
        val reply = try {
            synchronized(state) { dispatch(exchange, state, baseUrl, path) }
        } catch (e: Exception) {
            e.printStackTrace()
            fail(500, "Serverio klaida: ${e.message}")
        }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        val bytes = reply.body.toByteArray()
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun dispatch(exchange: HttpExchange, state: State, baseUrl: String, path: List<String>): Reply {
        val matches = allRoutes.mapNotNull { r -> r.match(path)?.let { r to it } }
        if (matches.isEmpty()) return fail(404, "Nerasta: /${path.joinToString("/")}")
        val (route, params) = matches.firstOrNull { it.first.method == exchange.requestMethod }
            ?: return Reply(405, "", mapOf("Allow" to matches.joinToString { it.first.method }))
        val call = Call(exchange, state, baseUrl, params)
        if (route.auth != Auth.NONE) {
            val user = state.userByToken(call.token)?.takeIf { it.registered || route.auth == Auth.PENDING }
                ?: return fail(401, "Sesija nebegalioja, prisijunkite iš naujo")
            call.user = user
        }
        return route.handle(call)
    }
}

/** Runs the stand-in: `[port] [seed file]` (defaults 8089 and stubs/backend/seed.json); prints its base URL. */
fun main(args: Array<String>) {
    val running = Backend.start(File(args.getOrNull(1) ?: "stubs/backend/seed.json"), args.getOrNull(0)?.toInt() ?: 8089)
    println(running.baseUrl)
    Runtime.getRuntime().addShutdownHook(Thread { running.stop() })
    Thread.currentThread().join()
}
