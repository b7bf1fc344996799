/*
 * Answers the app's account, external sign-in, object, vehicle, widget and modal calls from the
 * shared in-memory State: each handler reads form fields, query or path parameters, changes
 * State's users, tokens, tickets or identities, and replies through ok, done, invalid or fail.
 * External sign-in runs in two steps. First, portal issues a ticket and redirects to the app's
 * callback. Then users/external/login consumes that ticket and either signs in the linked user or
 * creates an unregistered account, which users/register/finish completes.
 */
package stub.backend

import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.int

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

/** Paths as they follow the host's /api or /rest prefix (Retrofit calls have none). */
val routes: List<Route> = listOf(
    get("general/settings/android", Auth.NONE) { ok(state.settingsJson(baseUrl)) },

    // --- account ---
    post("users/login", Auth.NONE) {
        val email = field("email")
        val password = field("password")
        if (email == null || password == null) return@post invalid(*listOfNotNull(
            if (email == null) "email" to REQUIRED else null, if (password == null) "password" to REQUIRED else null).toTypedArray())
        val u = state.user(email)?.takeIf { it.password == password }
            ?: return@post fail(401, "Neteisingas el. pašto adresas arba slaptažodis")
        ok(state.loginJson(u, state.newToken(u)))
    },
    get("users/auth") {
        query["fcmToken"]?.let { user.fcmToken = it }
        ok(state.loginJson(user, token!!))
    },
    get("users/data") { ok(state.userJson(user)) },
    get("users/logout") {
        state.tokens.remove(token)
        if (query["fcmToken"] == user.fcmToken) user.fcmToken = null
        done()
    },
    post("users/delete") {
        user.deleted = true
        state.tokensOf(user).forEach { state.tokens.remove(it) }
        done()
    },
    post("users/register", Auth.NONE) {
        val email = field("email")
        val password = field("password")
        val phone = field("phone")
        val errors = listOfNotNull(
            when {
                email == null -> "email" to REQUIRED
                !EMAIL.matches(email) -> "email" to "Neteisingas el. pašto adresas"
                state.user(email) != null -> "email" to "Šis el. pašto adresas jau užregistruotas"
                else -> null
            },
            when {
                password == null -> "password" to REQUIRED
                password.length < 8 -> "password" to "Slaptažodis per trumpas"
                else -> null
            },
            phoneError(phone),
            if (field("privacy_accepted") != "1") "privacy_accepted" to "Būtina sutikti su privatumo politika" else null,
        )
        if (errors.isNotEmpty()) return@post invalid(*errors.toTypedArray())
        val u = User(state.newUserId(), email, password, phone = phone, privacyAccepted = 1,
            marketingAccepted = field("marketing_accepted") == "1", adsAccepted = field("ads_accepted") == "1",
            confirmationHash = UUID.randomUUID().toString(), confirmationsSent = 1)
        state.users += u
        ok(JsonObject(mapOf("token" to JsonPrimitive(state.newToken(u)), "user" to state.userJson(u))))
    },
    // the link of the confirmation e-mail
    get("users/confirm/{hash}", Auth.NONE) {
        val u = state.users.firstOrNull { it.confirmationHash == param("hash") }
            ?: return@get fail(404, "Patvirtinimo nuoroda negalioja")
        u.confirmed = true
        u.confirmationHash = null
        done("Paskyra patvirtinta")
    },
    post("users/repeat_confirmation", Auth.NONE) {
        val u = field("email")?.let { state.user(it) } ?: return@post fail(404, "Naudotojas nerastas")
        if (u.confirmed) return@post fail(400, "Paskyra jau patvirtinta")
        u.confirmationHash = u.confirmationHash ?: UUID.randomUUID().toString()
        // This stub sends no e-mail, although the reply reports that a letter was sent. The
        // existing hash is kept, and confirmationsSent only counts the requests.
        u.confirmationsSent++
        done("Patvirtinimo laiškas išsiųstas")
    },
    post("users/reset_password_request", Auth.NONE) {
        val email = field("email") ?: return@post invalid("email" to REQUIRED)
        val u = state.user(email) ?: return@post fail(404, "Naudotojas su tokiu el. pašto adresu nerastas")
        // No mail is sent here either. The reset token is only stored on the user, where
        // users/reset_password or a test that reads State can use it.
        u.resetToken = UUID.randomUUID().toString()
        done("Slaptažodžio keitimo nuoroda išsiųsta")
    },
    post("users/reset_password", Auth.NONE) {
        val u = field("token")?.let { t -> state.users.firstOrNull { it.resetToken == t && !it.deleted } }
            ?: return@post fail(400, "Slaptažodžio keitimo nuoroda negalioja")
        val password = field("password") ?: return@post invalid("password" to REQUIRED)
        if (password.length < 8) return@post invalid("password" to "Slaptažodis per trumpas")
        u.password = password
        u.resetToken = null
        done("Slaptažodis pakeistas")
    },
    post("users/save_settings") {
        val key = field("key") ?: return@post invalid("key" to REQUIRED)
        user.settings[key] = form["value"] ?: ""
        done()
    },
    post("users/update") {
        val email = field("email")
        val phone = field("phone")
        val errors = listOfNotNull(
            when {
                email == null -> "email" to REQUIRED
                !EMAIL.matches(email) -> "email" to "Neteisingas el. pašto adresas"
                state.user(email).let { it != null && it.id != user.id } -> "email" to "Šis el. pašto adresas jau užregistruotas"
                else -> null
            },
            phoneError(phone),
        )
        if (errors.isNotEmpty()) return@post invalid(*errors.toTypedArray())
        user.email = email
        if (form.containsKey("phone")) user.phone = phone
        ok(JsonObject(mapOf("user" to state.userJson(user))))
    },

    // --- external sign-in (portal tickets) ---
    post("users/external/login", Auth.NONE) {
        val ticket = field("ticket") ?: return@post invalid("ticket" to REQUIRED)
        val identity = state.tickets.remove(ticket)?.let { state.identity(it) }
            ?: return@post fail(401, "Prisijungimo bilietas negalioja")
        // called with a session (the profile's identity confirmation): the identity becomes the signed-in user's
        state.userByToken(token)?.let { signedIn ->
            if (identity.userId != null && identity.userId != signedIn.id) return@post fail(409, "Ši tapatybė jau susieta su kita paskyra")
            tie(identity, signedIn)
        }
        val known = identity.userId?.let { state.user(it) }?.takeIf { !it.deleted }
        if (known != null) return@post ok(state.loginJson(known, state.newToken(known), mapOf("isNew" to JsonPrimitive(false))))
        // a new person: an account waits for users/register/finish under the token handed out here
        val pending = identity.pendingUserId?.let { state.user(it) } ?: User(
            state.newUserId(), identity.email, null, phone = identity.phone, name = identity.name,
            solvilorCode = identity.solvilorCode, confirmed = true, registered = false,
        ).also { u ->
            u.objects += identity.objects
            state.users += u
            identity.pendingUserId = u.id
        }
        ok(JsonObject(mapOf("token" to JsonPrimitive(state.newToken(pending)), "user" to state.userJson(pending),
            "isNew" to JsonPrimitive(true))))
    },
    post("users/register/finish", Auth.PENDING) {
        if (user.registered) return@post fail(400, "Registracija jau užbaigta")
        if (field("privacy_accepted") != "1") return@post invalid("privacy_accepted" to "Būtina sutikti su privatumo politika")
        user.registered = true
        user.privacyAccepted = 1
        user.marketingAccepted = field("marketing_accepted") == "1"
        user.adsAccepted = field("ads_accepted") == "1"
        state.identities.firstOrNull { it.pendingUserId == user.id }?.let { it.userId = user.id; it.pendingUserId = null }
        ok(state.userJson(user))
    },
    post("users/link") {
        val ticket = field("ticket") ?: return@post invalid("ticket" to REQUIRED)
        val identity = state.tickets.remove(ticket)?.let { state.identity(it) }
            ?: return@post fail(401, "Prisijungimo bilietas negalioja")
        if (identity.userId != null && identity.userId != user.id) return@post fail(409, "Ši tapatybė jau susieta su kita paskyra")
        tie(identity, user)
        ok(state.userJson(user))
    },
    // the sign-in portal's pages: sign [identity] (or the default one) in and go back to the app's callback
    get("portal/login", Auth.NONE) { portal() },
    get("portal/identity", Auth.NONE) { portal() },

    // --- objects ---
    post("users/add_object") {
        val objectId = field("objectId")
        val personCode = field("personCode")
        if (objectId == null || personCode == null) return@post invalid(*listOfNotNull(
            if (objectId == null) "objectId" to REQUIRED else null, if (personCode == null) "personCode" to REQUIRED else null).toTypedArray())
        val o = state.objects.firstOrNull { it.objectId == objectId || it.number == objectId }
            ?: return@post invalid("objectId" to "Objektas nerastas")
        if (o.personCode != personCode) return@post invalid("personCode" to "Neteisingas asmens kodas")
        if (o.uoid in user.objects) return@post invalid("objectId" to "Objektas jau pridėtas")
        user.objects += o.uoid
        ok(state.userObjectJson(o, user))
    },
    get("v2/objects/summary/{uoid}") {
        val (o, error) = usableObject()
        error ?: ok(state.summaryJson(o!!))
    },

    // --- vehicles ---
    get("enode/vehicles") { ok(user.vehicles.mapNotNull { state.vehicles[it] }) },
    get("enode/interventions/{id}") { state.interventions[param("id")]?.let { ok(it) } ?: fail(404, "Nerasta") },

    // --- server-driven widgets and modals ---
    get("widget/list/{location}") { ok(state.widgets[param("location")]?.toList() ?: emptyList()) },
    get("modal/list-by-location/{location}") { ok(state.modalsFor(user, param("location"))) },
    post("modal/log/{id}") {
        val id = param("id").toIntOrNull()?.takeIf { id -> state.modals.any { it["id"]!!.jsonPrimitive.int == id } }
            ?: return@post fail(404, "Nerasta")
        user.shownModals += id
        done()
    },
)

private fun phoneError(phone: String?) =
    if (phone != null && !Regex("\\+?[0-9]{8,15}").matches(phone)) "phone" to "Neteisingas telefono numeris" else null

/** Links [identity] to [user], whose objects then include the identity's. */
private fun tie(identity: Identity, user: User) {
    identity.userId = user.id
    user.solvilorCode = identity.solvilorCode ?: user.solvilorCode
    user.name = user.name ?: identity.name
    identity.objects.filter { it !in user.objects }.forEach { user.objects += it }
}

private fun Call.portal(): Reply {
    // Unlike a real sign-in page, this one asks for no credentials. It signs in the identity named
    // in the query, else portalIdentity, and redirects at once.
    val identity = state.identity(query["identity"] ?: state.portalIdentity) ?: return fail(404, "Tapatybė nerasta")
    val callback = query["callBackURL"] ?: return fail(400, "Nenurodytas callBackURL")
    // the app puts its ticket into the callback already; the portal signs that ticket in
    val given = Call.parsePairs(callback.substringAfter('?', ""))["ticket"]
    val ticket = state.issueTicket(identity.id, given ?: query["token"] ?: UUID.randomUUID().toString())
    return redirect(if (given != null) callback else callback + (if ('?' in callback) "&" else "?") + "ticket=$ticket")
}

/** The routes of every area; each area's table lives in its own file. */
val allRoutes: List<Route> by lazy { routes + usageRoutes + disagRoutes + messageRoutes + profileRoutes + chargingRoutes + hvacRoutes + gridioRoutes }
