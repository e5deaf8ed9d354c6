/*
 * Wraps the app's HTTP backend: each public method builds a path or JSON body, sends it through
 * callApi (or the raw, multipart or PDF senders) and turns the reply into a model object or hands
 * back the ApiResult as is. Requests carry the server's API key and, when asked, an X-Session
 * header taken from one session string kept in the companion object. That session is fetched
 * lazily by a startup call under sessionLock, replaced on login, and cleared and fetched again
 * once when the server answers with error code 107 or 108. sendJsonRequest sends nothing while
 * app.maintenanceActive is set, and a 403 carrying code 191 makes the app load maintenance
 * details. Reply bodies are read into a growable byte buffer, decoded as UTF-8 and parsed as JSON;
 * most failures come back as ApiResult errors rather than thrown exceptions.
 */
package com.miletor.urbi.online

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import app.ids.ApiEndpoints
import app.ids.ApiVersion
import app.ids.AuthSource
import app.ids.HttpMethod
import app.ids.ServerAddress
import com.miletor.urbi.online.UrbiApi.ApiResult.ApiError
import com.miletor.urbi.online.UrbiApi.ApiResult.ResultStream
import app.model.Address
import app.model.Classifiers
import app.model.CurrentTrips
import app.model.GpsLocation
import app.model.Journey
import app.model.MaintenanceList
import app.model.MessageList.CachedMessageList
import app.model.PclType
import app.model.RealtimeTripInfo
import app.model.RouteList
import app.model.Route.Direction
import app.model.Route.TimetableEntry
import app.model.Route.Trip
import app.model.Station
import app.model.StopList
import app.model.TicketDetail
import app.model.TicketPrice
import app.model.Ticket3
import app.model.Trip as TripDetail
import app.selvobex.CancelReasonItem
import app.selvobex.PaymentOption
import app.location.CameraBlock.BitmapImageData
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every instance shares the companion's session, so a second UrbiApi does not start a second
 * session. buildVariant supplies the server addresses and API keys: mainApi for every call except
 * journey search, which uses searchRaptorApi, and PDF download, which takes an absolute URL.
 */
class UrbiApi(private val app: App, val buildVariant: ApiEndpoints = ApiEndpoints()) {

    /**
     * App version name and code sent as the device object in both purchase bodies. The same code
     * number also appears in the maintenance check query string, so the two must be changed
     * together.
     */
    private fun versionJson() = buildJsonObject(
        "android_version_name" to "2.7.1",
        "android_version_code" to 260000006
    )

    /**
     * Returns the cached session, or runs the startup call when none is held. The lock is held
     * across that network call, so concurrent callers wait and only one startup request is made;
     * afterwards they all read the same value. fetchSession throws instead of returning null, so a
     * failed startup reaches the caller as an IOException; all three senders call this inside
     * their try blocks and turn it into an error result.
     */
    private fun getSession(): String? {
        synchronized(sessionLock) {
            if (session == null) {
                // fetchSession sends with useSession false, so it never re-enters this method
                // while the lock is held.
                session = fetchSession()
                if (session != null) {
                    App.logInfo("LastServerSession: $session")
                }
            }
            return session
        }
    }

    /**
     * Only a result without JSON gives null. A JSON reply that lacks an addresses array makes
     * getJSONArray throw JSONException, which is not caught here.
     */
    private fun parseAddresses(result: ApiResult): List<Address>? {
        result.json?.getJSONArray("addresses")?.let { arr ->
            return (0 until arr.length()).map { i -> Address(arr.getJSONObject(i)) }
        }
        return null
    }

    /**
     * Standard entry for JSON calls. It forwards to sendJsonRequest with ignoreMaintenance false,
     * so every call made through it is blocked while maintenance is active. dropChunks true leaves
     * the request unchunked; only the two purchase calls pass false.
     */
    private fun callApi(
        method: HttpMethod,
        apiDef: ServerAddress,
        apiType: AuthSource?,
        apiVersion: ApiVersion,
        path: String,
        json: JSONObject?,
        useSession: Boolean,
        retriedSession: Boolean,
        dropChunks: Boolean
    ): ApiResult {
        return sendJsonRequest(
            method,
            apiDef,
            apiType,
            apiVersion,
            path,
            json,
            useSession,
            retriedSession,
            dropChunks,
            false
        )
    }

    /**
     * Creates a fresh MultipartRequest with retriedSession false, so each upload still gets its
     * one session retry.
     */
    private fun callMultipart(
        apiDef: ServerAddress,
        apiType: AuthSource,
        apiVersion: ApiVersion,
        path: String,
        formData: MultipartFormFieldContent,
        data: List<BitmapImageData>,
        useSession: Boolean
    ): ApiResult {
        App.logInfo("Api: apiCallMultipart")
        return MultipartRequest(
            apiDef,
            apiType,
            apiVersion,
            path,
            formData,
            data,
            useSession,
            false
        ).send()
    }

    /**
     * Sends a request with no body and returns the reply bytes Base64-wrapped under the image key,
     * for callers that expect binary data such as the profile photo.
     */
    private fun callRaw(
        method: HttpMethod,
        apiDef: ServerAddress,
        apiType: AuthSource,
        apiVersion: ApiVersion,
        path: String,
        useSession: Boolean,
        dropChunks: Boolean
    ): ApiResult {
        return sendRequest(
            method,
            apiDef,
            apiType,
            apiVersion,
            path,
            useSession,
            dropChunks,
            false
        )
    }

    /**
     * Counterpart of sendJsonRequest for binary replies: it has no maintenance gate, no connect
     * timeout and no request body. The URL always includes the auth-source segment, for example
     * mainApi url + /<apiType>/<version>/profile/photo/. Error handling matches the JSON path,
     * including the one-time session retry.
     */
    private fun sendRequest(
        method: HttpMethod,
        apiDef: ServerAddress,
        apiType: AuthSource,
        apiVersion: ApiVersion,
        path: String,
        useSession: Boolean,
        dropChunks: Boolean,
        retriedSession: Boolean
    ): ApiResult {
        val url = URL("${apiDef.url}/${apiType.value}/${apiVersion.value}/$path")
        App.logInfo("APIcall: API URL: $url")
        try {
            with(url.openConnection() as HttpURLConnection) {
                // setChunkedStreamingMode(0) requests chunked transfer with the default chunk
                // size; it only affects a request body.
                if (!dropChunks) {
                    setChunkedStreamingMode(0)
                }
                requestMethod = method.value

                // If no session can be obtained, the elvis return leaves the method with an error
                // result before the request is sent.
                if (useSession) {
                    addRequestProperty(
                        "X-Session",
                        getSession() ?: return ApiResult("Can't get session")
                    )
                }

                addRequestProperty("Content-Type", "application/json")
                addRequestProperty("X-API-Key", apiDef.apiKey)

                App.logInfo("APIcall: url: $url, send")

                // Reading responseCode sends the request, so every header must already be set at
                // this point.
                val code = responseCode

                App.logInfo("APIcall: url: $url, responseCode: $code")

                //HTTP_OK=200, HTTP_CREATED=201, HTTP_UNAVAILABLE=503, HTTP_NOT_FOUND=404, HTTP_FORBIDDEN=403
                if (code / 100 != 2) {
                    // Any non-2xx status reaches this branch. A 404 with a JSON error body becomes
                    // that body's message and code. A 3xx status, or a 4xx/5xx reply with an empty
                    // body, falls through to the generic HTTP error below, which carries the
                    // status.
                    if (code >= 400) {
                        parseError(this)?.let { apiResult ->
                            App.logInfo("APIcall: url: $url, responseCode: $code, message: ${apiResult.error ?: "null"}")
                            apiResult.error?.let {
                                // In errorMessages, 107 and 108 are the expired and invalid
                                // session codes. The stored session is dropped and the call
                                // repeated once with retriedSession true, so a second 107 is
                                // returned to the caller instead of causing a loop.
                                if ((it.code == 107 || it.code == 108) && useSession && !retriedSession) {
                                    clearSession()
                                    return sendRequest(
                                        method,
                                        apiDef,
                                        apiType,
                                        apiVersion,
                                        path,
                                        useSession,
                                        dropChunks,
                                        true
                                    )
                                }
                            }

                            return apiResult
                        }
                    }
                    // Reached for 3xx codes and for error replies whose body is empty; the error
                    // code is 0 and the HTTP status is kept in the result.
                    return ApiResult(ApiError("HTTP error $code", 0, null), code)
                }

                App.logInfo("APIcall: url: $url, responseCode: $code")

                // The success body is read in full as raw bytes and wrapped, not parsed, so any
                // content type passes through.
                return ApiResult(readImageJson(this), code)
            }
        }
        catch (e: IOException) {
            App.logInfo("APIcall: API URL: $url - exception: ${e.localizedMessage ?: "null"}")
            // Code 0 marks that no HTTP status was received. The IOException is kept in the error,
            // so fetchSession can rethrow it when this path served the startup call.
            return ApiResult(ApiError(null, 0, e), 0)
        }
    }

    /**
     * Main request path, used by callApi and checkMaintenance. It checks the maintenance gate,
     * opens the connection with a 15 second connect timeout, adds the session and API key headers
     * and writes the JSON body if there is one. It then maps the reply: 2xx bodies are parsed as
     * JSON, error bodies go through parseError, and exceptions become ApiError results with code
     * 0. A null apiType drops the auth-source segment from the URL, as the maintenance check does.
     */
    private fun sendJsonRequest(
        method: HttpMethod,
        apiDef: ServerAddress,
        apiType: AuthSource?,
        apiVersion: ApiVersion,
        path: String,
        json: JSONObject?,
        useSession: Boolean,
        retriedSession: Boolean,
        dropChunks: Boolean,
        ignoreMaintenance: Boolean
    ): ApiResult {
        val url = if (apiType == null) {
            URL("${apiDef.url}/${apiVersion.value}/$path")
        } else {
            URL("${apiDef.url}/${apiType.value}/${apiVersion.value}/$path")
        }

        App.logInfo("API URL: $url")

        // While the app reports maintenance, nothing is sent: loadMaintenance is triggered and an
        // error with code 0 comes back at once. This also blocks fetchSession's startup call, so
        // no session can be obtained during maintenance.
        if (!ignoreMaintenance && app.maintenanceActive) {
            App.logInfo("API URL: maintenance")
            app.loadMaintenance()
            return ApiResult(ApiError("Maintenance", 0, null), 0)
        }

        try {
            with(url.openConnection() as HttpURLConnection) {
                if (!dropChunks) {
                    setChunkedStreamingMode(0)
                }

                // Only connecting is bounded; readTimeout is left unset here.
                connectTimeout = 15000
                requestMethod = method.value

                if (useSession) {
                    addRequestProperty(
                        "X-Session",
                        getSession() ?: return ApiResult("Can't get session")
                    )
                }
                addRequestProperty("Content-Type", "application/json")
                addRequestProperty("X-API-Key", apiDef.apiKey)

                // doOutput must be set before the output stream is taken. The body is the JSON
                // text encoded as UTF-8, and use closes the stream so the request can complete.
                if (json != null) {
                    doOutput = true
                    outputStream.use { stream ->
                        stream.write(json.toString().toByteArray())
                    }
                }

                App.logInfo("APIcall: OutputStreamJson length: ${json?.toString()?.length ?: 0}")
                // Sends the request and waits for the status line; the body, if any, was already
                // written above.
                val code = responseCode
                App.logInfo("APIcall: HTTPcode: $code")

                //HTTP_OK=200, HTTP_UNAVAILABLE=503, HTTP_NOT_FOUND=404, HTTP_FORBIDDEN=403
                if (code / 100 != 2) {
                    // The parseError result is logged first. When a result is present, it is
                    // checked for the session and maintenance codes before being returned.
                    if (code >= 400) {
                        parseError(this).also {
                            App.logInfo("APIcall: errorStreamResponse: ${it ?: "null"}")
                        }?.let { apiResult ->
                            App.logInfo(
                                "APIcall: url: $url, responseCode: $code, message: ${apiResult.error ?: "null"}, errorCode: ${apiResult.error?.code ?: "null"}"
                            )
                            apiResult.error?.let {
                                // Expired or invalid session: drop it and retry once with a fresh one
                                if ((it.code == 107 || it.code == 108) && useSession && !retriedSession) {
                                    clearSession()
                                    // The retry passes ignoreMaintenance false, so a maintenance
                                    // flag set in the meantime also stops the repeated call.
                                    // checkMaintenance never takes this branch because it starts
                                    // with retriedSession true.
                                    return sendJsonRequest(
                                        method,
                                        apiDef,
                                        apiType,
                                        apiVersion,
                                        path,
                                        json,
                                        useSession,
                                        true,
                                        dropChunks,
                                        false
                                    )
                                }
                                // A 403 with error code 191 marks server-side maintenance. The app
                                // is told to load maintenance details, and the error result is
                                // still returned to this caller.
                                if (code == 403 && it.code == 191) {
                                    App.logInfo("loadMaintenance: API")
                                    app.loadMaintenance()
                                }
                            }
                            return apiResult
                        }
                    }
                    return ApiResult(ApiError("HTTP error $code", 0, null), code)
                }

                App.logInfo("APIcall: url: $url, responseCode: $code")
                // readJson throws IOException for an empty or non-JSON 2xx body, and the catch
                // below turns that into an error result.
                return ApiResult(readJson(this), code)
            }
        }
        catch (e: IOException) {
            App.logInfo("APIcall: exception: $e")
            return ApiResult(ApiError(null, 0, e), 0)
        }
        catch (e: Throwable) {
            // Other failures, such as a runtime exception from the connection, keep only their
            // message and leave the exception null. If this happens during startup, fetchSession
            // reports Session not found in response instead.
            return ApiResult(ApiError(e.localizedMessage, 0, null), 0)
        }
    }

    /**
     * Registers this installation with the startup endpoint and returns the session string from
     * the reply. The body holds the installation id, the language, the numeric platform 2 and a
     * device object describing the OS and hardware. It never returns null: it throws either the
     * IOException stored in the error result or a new one when the reply has no session field, as
     * happens when the maintenance gate blocks the call.
     */
    private fun fetchSession(): String {
        val lang = App.getLanguageCode(app)

        val sdkInt = Build.VERSION.SDK_INT
        // Uses reflection to find the VERSION_CODES constant whose int value equals SDK_INT,
        // taking the release name from the platform itself. When no constant matches, CODENAME is
        // sent instead.
        val systemName = Build.VERSION_CODES::class.java.fields.firstOrNull {
            it.type == Int::class.javaPrimitiveType && it.getInt(null) == sdkInt
        }?.name ?: Build.VERSION.CODENAME

        // rawOffset ignores daylight saving, so a zone one hour ahead of GMT reports 3600 (3600000
        // ms / 1000) all year.
        val device = buildJsonObject(
            "language" to lang,
            "platform" to "Android",
            "releaseVersion" to "2.7.1",
            "systemName" to systemName,
            "systemCodeName" to Build.VERSION.CODENAME,
            "systemVersion" to Build.VERSION.RELEASE,
            "systemSdkInt" to sdkInt,
            "deviceModel" to Build.MODEL,
            "deviceBrand" to Build.BRAND,
            "deviceBootloader" to Build.BOOTLOADER,
            "deviceDisplay" to Build.DISPLAY,
            "deviceProduct" to Build.PRODUCT,
            "deviceDevice" to Build.DEVICE,
            "deviceHardware" to Build.HARDWARE,
            "deviceManufacturer" to Build.MANUFACTURER,
            "timeZone" to TimeZone.getDefault().id,
            "timeZoneSecondsFromGMT" to TimeZone.getDefault().rawOffset / 1000
        )

        val startupJson = buildJsonObject(
            "installation" to app.installationId,
            "language" to lang,
            "platform" to 2,
            "device" to device
        )
        App.logInfo("API: startupJson: $startupJson")

        // Sent without a session header and unchunked; the reply's session field becomes the
        // shared session.
        val result = callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "startup",
            startupJson,
            false,
            false,
            true
        )
        App.logInfo("API: startup: ${result.json}, ${result.error}")
        App.logInfo("API: startup: ${App.language}")
        result.json?.optStringOrNull("session")?.let {
            return it
        }

        throw result.error?.exception ?: IOException("Session not found in response")
    }

    /**
     * Fetches an absolute URL rather than an API path, with no API key, no session and no
     * maintenance gate. On success the open response stream is returned unread inside a
     * ResultStream. The caller must read and close it, and the connection stays in use until then.
     */
    private fun downloadPdf(method: HttpMethod, url: String): ApiResult {
        val url = URL(url)
        App.logInfo("API PDF URL: $url")
        try {
            with(url.openConnection() as HttpURLConnection) {
                requestMethod = method.value
                addRequestProperty("Content-Type", "application/json")

                val code = responseCode
                App.logInfo("APIcall: PDF HTTPcode: $code")

                if (code / 100 != 2) {
                    if (code >= 400) {
                        parseError(this).also {
                            App.logInfo("APIcall: PDF errorStreamResponse: ${it ?: "null"}")
                        }?.let { apiResult ->
                            App.logInfo(
                                "APIcall: PDF url: $url, responseCode: $code, message: ${apiResult.error ?: "null"}, errorCode: ${apiResult.error?.code ?: "null"}"
                            )
                            return apiResult
                        }
                    }
                    return ApiResult(ApiError("HTTP error $code", 0, null), code)
                }

                App.logInfo("APIcall: url: $url, responseCode: $code")
                return ApiResult(ResultStream(inputStream), code)
            }
        }
        catch (e: IOException) {
            App.logInfo("APIcall: exception: $e")
            return ApiResult(ApiError(null, 0, e), 0)
        }
    }

    /**
     * Returns the HMAC-SHA512 of the string's UTF-8 bytes under a fixed key, Base64-encoded
     * without line wrapping. Login, registration and password change send this value in place of
     * the typed password, so all three must go through this same function for the server to match
     * them. A new Mac is created per call, so concurrent calls share no state.
     */
    private fun hmacSha512(s: String): String{
        val sha512Hmac = Mac.getInstance("HmacSHA512")

        val key = "HMAC_KEY_PLACEHOLDER"
        val secretKey = SecretKeySpec(key.toByteArray(), sha512Hmac.algorithm)
        sha512Hmac.init(secretKey)
        sha512Hmac.update(s.toByteArray())

        val digest = sha512Hmac.doFinal()
        val hash = Base64.encodeToString(digest, Base64.NO_WRAP)

        return hash
    }

    /**
     * Sends the free-text query as the address field and parses the addresses array; null means
     * the call returned an error.
     */
    fun geocode(q: String): List<Address>? {
        return parseAddresses(
            callApi(
                HttpMethod.POST,
                buildVariant.mainApi,
                AuthSource.MOBILE,
                ApiVersion.V1,
                "geocode/",
                buildJsonObject(
                    "address" to q
                ),
                true,
                false,
                true
            )
        )
    }

    /**
     * The station id is URL-encoded because it forms a path segment. With a tariffId the path
     * gains a tariff part: for example orgId 3, tariff A and id "x y" give
     * station/3/tariff/A/x%20y/.
     */
    fun getStation(orgId: Int, tariffId: String?, id: String): Station.StationSearchResult? {
        val apiPath = if (tariffId == null) {
            "station/$orgId/${Uri.encode(id)}/"
        }
        else {
            "station/$orgId/tariff/$tariffId/${Uri.encode(id)}/"
        }
        val stationJson = callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            apiPath,
            null,
            true,
            false,
            true
        ).json ?: return null
        return Station.StationSearchResult(stationJson)
    }

    /**
     * Parses the realtime trip for the organization, or returns null on any error result.
     */
    fun getRealtimeTrip(orgId: Int): RealtimeTripInfo? {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "realtime/trip/$orgId/",
            null,
            true,
            false,
            true
        ).json?.let { RealtimeTripInfo(it) }
    }

    /**
     * Uses the user auth source with API version 2; the whole reply is logged before it is parsed.
     */
    fun getClassifiers(): Classifiers? {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V2,
            "classifiers/all/",
            null,
            true,
            false,
            true
        ).json?.let { json ->
            App.logInfo("getClassifiers: $json")
            Classifiers(json)
        }
    }

    /**
     * Asks the server to price the ticket order for one journey. The reply is parsed into
     * TicketPrice, or null is returned on any error.
     */
    fun getDiscountedTickets(journeyId: String, tickets: Ticket3.TicketOrder): TicketPrice? {
        val json = buildJsonObjectNoNulls(
            "journey_guid" to journeyId,
            "tickets" to tickets.ticketsArray
        )
        App.logInfo("getDiscountedTickets: send: $json")
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            "ticket/price/",
            json,
            true,
            false,
            true
        ).json?.let { result ->
            App.logInfo("getDiscountedTickets: $result")
            TicketPrice(result)
        }
    }

    /**
     * A null orgId requests the unscoped messages/ list. orgId is also passed to CachedMessageList
     * together with the reply.
     */
    fun getMessages(orgId: String?): CachedMessageList? {
        val apiPath = if (orgId != null) {
            "messages/$orgId/"
        } else {
            "messages/"
        }

        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            apiPath,
            null,
            true,
            false,
            true
        ).json?.let { json ->
            CachedMessageList(json, orgId)
        }
    }

    /**
     * Goes through callRaw, so the reply bytes arrive Base64-wrapped under image and decodeImage
     * turns them back into a Bitmap. Malformed Base64 makes decodeImage throw IOException, which
     * propagates from here; bytes that are not an image give null.
     */
    fun getProfilePhoto(): Bitmap? {
        App.logInfo("APIcall: getProfilePhoto: call")
        return callRaw(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V2,
            "profile/photo/",
            true,
            true
        ).json?.let { json ->
            App.logInfo("APIcall: getProfilePhoto: response $json")
            decodeImage(json)
        }
    }

    fun getDeparturesFromTime(
        orgId: Int,
        stopId: Int,
        date: Date?,
        direction: Int
    ): List<Trip>? {
        // Without a date, both path segments are 0. With a date, the day is formatted as yyyyMMdd
        // under dateFormat's lock and the time is sent as minutes since local midnight: 14:30
        // gives 870.
        val (dateStr, time) = date
            ?.let { synchronized(dateFormat) { dateFormat.format(it) } to it.hours * 60 + it.minutes }
            ?: ("0" to "0")
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "route/$orgId/departures/$stopId/$dateStr/$time/$direction/",
            null,
            true,
            false,
            true
        ).json
            ?.getJSONArray("departures")
            ?.let { arr ->
                (0 until arr.length()).map { i -> Trip(arr.getJSONObject(i)) }
            }
    }

    /**
     * Parses the directions array; a reply without that key throws JSONException from
     * getJSONArray.
     */
    fun getRouteDirections(orgId: Int): List<Direction>? {
        return callApi(
                HttpMethod.GET,
                buildVariant.mainApi,
            AuthSource.MOBILE,
                ApiVersion.V1,
            "route/$orgId/directions/",
            null,
            true,
            false,
            true
        ).json
            ?.getJSONArray("directions")
            ?.let { arr ->
                (0 until arr.length()).map { i -> Direction(arr.getJSONObject(i)) }
            }
    }

    /**
     * Full route list for the organization, or null on any error result.
     */
    fun getRoute(orgId: Int): RouteList? {
        App.logInfo("getRoutesAPI")
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "route/$orgId/",
            null,
            true,
            false,
            true
        ).json?.let { json -> RouteList(json) }
    }

    /**
     * Same date handling as getDeparturesFromTime but without a time segment; a null date sends 0
     * in the date segment.
     */
    fun getDepartures(
        orgId: Int,
        routeId: Int,
        date: Date?,
        direction: Int
    ): List<TimetableEntry>? {
        val dateStr = date?.let { synchronized(dateFormat) { dateFormat.format(it) } } ?: "0"
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "route/$orgId/departures/$routeId/$dateStr/$direction/",
            null,
            true,
            false,
            true
        ).json
            ?.getJSONArray("departures")
            ?.let { arr ->
                (0 until arr.length()).map { i -> TimetableEntry(arr.getJSONObject(i)) }
            }
    }

    /**
     * Builds the date segment by hand. Calendar months start at 0, so month index 2 is sent as 03.
     * The time is minutes past midnight in the calendar's zone (08:05 gives 485), and
     * minutesInFuture is appended as the last segment.
     */
    fun getTimeTable(orgId: Int, date: Date, minutesInFuture: Int): CurrentTrips? {
        val cal = date.toCalendar()
        // Shadows the Date parameter with its formatted text, so later uses of date in this method
        // refer to the string.
        val date = String.format(
            Locale.US,
            "%d%02d%02d",
            cal[Calendar.YEAR],
            cal[Calendar.MONTH] + 1,
            cal[Calendar.DATE]
        )

        val mins = cal[Calendar.HOUR_OF_DAY] * 60 + cal[Calendar.MINUTE]

        App.logInfo("TimeTableContent: date: $date, time: $mins, hours: $minutesInFuture")

        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            "station/$orgId/timetable/$date/$mins/$minutesInFuture/",
            null,
            true,
            false,
            true
        ).json?.let { json ->
            CurrentTrips(json)
        }
    }

    /**
     * A null tariffId gives the plain station list; otherwise the tariff-specific list is
     * requested. Parsing is delegated to Station.FACTORY.
     */
    fun getStations(orgId: Int, tariffId: String? = null): List<Station>? {
        val apiPath = if (tariffId == null) {
            "station/$orgId/"
        } else {
            "station/$orgId/tariff/$tariffId/"
        }
        val resultJson = callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            apiPath,
            null,
            true,
            false,
            true
        ).json ?: return null
        return Station.FACTORY.parseResponse(resultJson)
    }

    /**
     * Stop list for the organization from the V3 station endpoint; the reply is logged before
     * parsing.
     */
    fun getStops(orgId: Int): StopList? {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            "station/$orgId/stop",
            null,
            true,
            false,
            true
        ).json?.let { c ->
            App.logInfo("Stops: $c")
            StopList(c)
        }
    }

    /**
     * Returns the raw result, so the caller parses the JSON and handles errors itself. The same
     * holds for getCredits, the ISIC and payment checks, and most of the write calls below.
     */
    fun getUserTickets(organizationId: Int): ApiResult {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "profile/tickets/$organizationId/",
            null,
            true,
            false,
            true
        )
    }

    /**
     * The date part is optional: ticketId 5 with boughtDate X gives ticket/5/X/, and with no date
     * the path is just ticket/5. The date is also kept in the parsed item.
     */
    fun getTicket(ticketId: Int, boughtDate: String?): TicketDetail.TicketDetailItem? {
        val path = buildString {
            append("ticket/$ticketId")
            if (boughtDate != null) {
                append("/$boughtDate/")
            }
        }
        val rawResponse = callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            path,
            null,
            true,
            false,
            true
        )
        App.logInfo("getTickets: ${rawResponse.json ?: "null"}")
        return rawResponse.json?.let { json ->
            TicketDetail.TicketDetailItem(json, boughtDate)
        }
    }

    /**
     * Returns the parsed trip detail, or null on any error result.
     */
    fun getTrip(tripId: Int?): TripDetail? {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "trip/$tripId/",
            null,
            true,
            false,
            true
        ).json?.let { json ->
            TripDetail(json)
        }
    }

    fun getCredits(organizationId: Int): ApiResult {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "profile/credits/$organizationId/",
            null,
            true,
            false,
            true
        )
    }

    /**
     * zones goes into the query string exactly as given, with no encoding.
     */
    fun getZoneContinuity(zones: String): ApiResult {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V2,
            "zone/continuity?zones=$zones",
            null,
            true,
            false,
            true
        )
    }

    /**
     * offline is added only when known, so the server can tell a missing flag from false.
     */
    fun checkIsic(isic: String, lastName: String, offline: Boolean?): ApiResult {
        val isicCheckJson = buildJsonObject(
            "isic" to isic,
            "last_name" to lastName
        )
        if (offline != null) {
            isicCheckJson.put("offline", offline)
        }
        App.logInfo("isicCheck: $isicCheckJson")
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "isic/check/",
            isicCheckJson,
            true,
            false,
            true
        )
    }

    fun getIsic(): ApiResult {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "isic/",
            null,
            true,
            false,
            true
        )
    }

    fun deleteIsic(): ApiResult {
        return callApi(
            HttpMethod.DELETE,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "isic/",
            null,
            true,
            false,
            true
        )
    }

    fun checkOneClickPayment(): ApiResult {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "payment/check/oneclick/8",
            null,
            true,
            false,
            true
        )
    }

    fun checkPayments(): ApiResult {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "payment/check/",
            null,
            true,
            false,
            true
        )
    }

    /**
     * PUT to ticket/activate (no trailing slash) with only activation_id. activateTicket uses
     * ticket/activate/ with the same id plus an optional stop and GPS.
     */
    fun cancelTicketActivation(activationId: Int): ApiResult {
        val json = buildJsonObjectNoNulls(
            "activation_id" to activationId
        )
        App.logInfo("Api: cancelJclRequest: $json")
        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            "ticket/activate",
            json,
            true,
            false,
            true
        )
    }

    /**
     * Sends the PCL purchase with dropChunks false, so the body goes out in chunked mode, as in
     * purchaseTicket. price is sent as the caller's Double, and one_click only when it is
     * non-null.
     */
    fun purchasePcl(
        bankApiId: Int,
        orgId: Int,
        tickets: Ticket3.TicketOrder,
        validFrom: Date,
        price: Double,
        oneClick: Boolean?
    ): ApiResult {
        // valid_from is sent as the ISO string produced by DateFormats.format.
        val dateIsoNormal = DateFormats.format(validFrom)
        App.logInfo("purchasePcl: dateIsoNormal: $dateIsoNormal")
        App.logInfo("purchasePcl:\nvalidFrom: $validFrom, \niso: $dateIsoNormal\ncalculatedPrice: $price")
        val purchaseJson = buildJsonObject(
            "provider" to bankApiId,
            "org_id" to orgId,
            "tickets" to tickets.ticketsArray,
            "valid_from" to dateIsoNormal,
            "price" to price,
            "device" to versionJson()
        )
        if (oneClick != null) {
            purchaseJson.put("one_click", oneClick)
        }
        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "purchase/",
            purchaseJson,
            true,
            false,
            false
        )
    }

    /**
     * qrId 0 means no stop was scanned, so stop_id is left out. GPS is nested as gps {lon, lat}
     * and added only when a location is given.
     */
    fun activateTicket(activationId: Int, qrId: Int, gpsLoc: GpsLocation?): ApiResult {
        val activationJson = buildJsonObject(
            "activation_id" to activationId
        )
        if (qrId != 0) {
            activationJson.put("stop_id", qrId)
        }
        if (gpsLoc != null) {
            val gpsPart = buildJsonObject(
                "lon" to gpsLoc.lon,
                "lat" to gpsLoc.lat
            )
            activationJson.put("gps", gpsPart)
        }
        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V3,
            "ticket/activate/",
            activationJson,
            true,
            false,
            true
        )
    }

    /**
     * Zero and null defaults mean the field is left out. The stop ids depend on tripId: tripId 12
     * with stops 3 and 0 sends only trip_id, and tripId 0 sends neither the trip nor the stops,
     * whatever the stop values are.
     */
    fun purchaseTicket(
        provider: Int,
        orgId: Int,
        tickets: Ticket3.TicketOrder,
        tripId: Int = 0,
        fromStopId: Int = 0,
        toStopId: Int = 0,
        discountId: Int? = null,
        oneClick: Boolean? = null,
        validFrom: String? = null,
        recalcGuid: String? = null
    ): ApiResult {
        val purchaseJson = buildJsonObject(
            "provider" to provider,
            "org_id" to orgId,
            "tickets" to tickets.ticketsArray,
            "device" to versionJson()
        )
        if (oneClick != null) {
            purchaseJson.put("one_click", oneClick)
        }
        if (discountId != null) {
            purchaseJson.put("discount_id", discountId)
        }
        if (validFrom != null) {
            purchaseJson.put("valid_from", validFrom)
        }
        if (recalcGuid != null) {
            purchaseJson.put("recalc_guid", recalcGuid)
        }
        if (tripId != 0) {
            purchaseJson.put("trip_id", tripId)
            if (fromStopId != 0 && toStopId != 0) {
                purchaseJson.put("from_stop_id", fromStopId)
                purchaseJson.put("to_stop_id", toStopId)
            }
        }
        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "purchase/",
            purchaseJson,
            true,
            false,
            false
        )
    }

    /**
     * Platform is sent as 2, the same number the startup call uses.
     */
    fun registerPushToken(token: String): ApiResult {
        val pushTokenJson = buildJsonObject(
            "push_token" to token,
            "platform" to 2
        )
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "push_notification/",
            pushTokenJson,
            true,
            false,
            true
        )
    }

    /**
     * Sends the email as a JSON body on a GET request to password/reset.
     */
    fun resetPassword(email: String): ApiResult {
        val resetPswJson = buildJsonObject(
            "email" to email
        )
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "password/reset",
            resetPswJson,
            true,
            false,
            true
        )
    }

    /**
     * Station ids are truncated to Int. The optional search window dates are formatted by
     * DateFormats and added only when given. The request goes to searchRaptorApi rather than
     * mainApi. The journey array in the reply becomes Journey objects; if that array is missing,
     * getJSONArray throws JSONException, which is not caught.
     */
    fun searchJourneys(
        orgId: Int,
        startDate: Date?,
        endDate: Date?,
        fromStations: List<Number>,
        toStations: List<Number>,
        limit: Int,
        transfers: Int,
        depDateHoursDiff: Int,
        arrDateHoursDiff: Int
    ): List<Journey>? {
        val fromJsonArray = JSONArray()
        for (stop in fromStations) {
            fromJsonArray.put(stop.toInt())
        }
        val toJsonArray = JSONArray()
        for (stop in toStations) {
            toJsonArray.put(stop.toInt())
        }
        val searchJson = buildJsonObject(
            "org_id" to orgId,
            "from_station_id" to fromJsonArray,
            "to_station_id" to toJsonArray,
            "max_walk_duration" to limit,
            "search_from_hours" to depDateHoursDiff,
            "search_to_hours" to arrDateHoursDiff,
            "max_transfers" to transfers
        )
        startDate?.let { date ->
            searchJson.put("search_from", DateFormats.format(date))
        }
        endDate?.let { date ->
            searchJson.put("search_to", DateFormats.format(date))
        }
        App.logInfo("TicketCheck: searchAPIJson: $searchJson")
        return callApi(
            HttpMethod.POST,
            buildVariant.searchRaptorApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "raptor/",
            searchJson,
            true,
            false,
            true
        ).json?.let { json ->
            App.logInfo("SearchFragment: search: json: $json")
            val journeys = json.getJSONArray("journey")
            List(journeys.length()) { i ->
                Journey(journeys.getJSONObject(i))
            }

        }
    }

    /**
     * Posts to the same message/ endpoint as sendMessage, with a fixed subject and message text;
     * the optional contact fields go to buildJsonObjectNoNulls as they are.
     */
    fun requestAccountDeletion(
        orgId: Int, cityId: Int,
        firstname: String?, lastname: String?,
        mail: String?, phone: String?
    ): ApiResult {
        val deleteJson = buildJsonObjectNoNulls(
            "org_id" to orgId,
            "city_id" to cityId,
            "first_name" to firstname,
            "last_name" to lastname,
            "email" to mail,
            "phone" to phone,
            "subject" to "Žiadosť o vymazanie účtu.",
            "message" to "Žiadosť o vymazanie účtu."
        )
        App.logInfo("sendAccountDeleteRequest: \n$deleteJson")
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "message/",
            deleteJson,
            true,
            false,
            true
        )
    }

    /**
     * phone is left out when it is empty rather than null. All other fields are always sent, with
     * the subject Feedback.
     */
    fun sendMessage(
        orgId: Int, cityId: Int,
        firstName: String, lastName: String,
        email: String, phone: String,
        message: String
    ): ApiResult {
        val messageJson = buildJsonObject(
            "org_id" to orgId,
            "city_id" to cityId,
            "first_name" to firstName,
            "last_name" to lastName,
            "email" to email,
            "subject" to "Feedback",
            "message" to message
        )
        if (phone.isNotEmpty()) {
            messageJson.put("phone", phone)
        }
        App.logInfo("sendMessage:\n$messageJson")
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V1,
            "message/",
            messageJson,
            true,
            false,
            true
        )
    }

    /**
     * Form fields are written first, then each image as a JPEG part. isic is included only when it
     * is non-null.
     */
    fun extendPclRequest(pclId: Int, isic: String?, data: List<BitmapImageData>): ApiResult {
        App.logInfo("PclApprovalFragment: sendPclApprovalExtension: requestId: $pclId, isic: ${isic ?: "null"}, dataSize: ${data.size}")
        val formData = if (isic != null) {
            MultipartFormFieldContent(toPairList("request_id" to pclId, "isic" to isic))
        } else {
            MultipartFormFieldContent(toPairList("request_id" to pclId))
        }
        return callMultipart(
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V2,
            "request/extend/",
            formData,
            data,
            true
        )
    }

    /**
     * personal_data is sent as a nested object, and bonus_discount_id only when given.
     */
    fun sendPclRequest(
        orgId: Int = 120,
        type: PclType,
        tariffs: JSONArray,
        tariffGroup: Int,
        bonusDiscountId: Int?,
        name: String, lastName: String, birthDate: String, city: String
    ): ApiResult {
        val personalData = buildJsonObject(
            "first_name" to name,
            "last_name" to lastName,
            "birth_date" to birthDate,
            "city" to city
        )
        val pclRequest = buildJsonObject(
            "org_id" to orgId,
            "type" to type.code,
            "tariff" to tariffs,
            "tariff_group" to tariffGroup,
            "personal_data" to personalData
        )
        if (bonusDiscountId != null) {
            pclRequest.put("bonus_discount_id", bonusDiscountId)
        }
        App.logInfo("Api: sendPclRequest: $pclRequest")
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V2,
            "request/",
            pclRequest,
            true,
            false,
            true
        )
    }

    /**
     * first_name and phone are always sent; the other fields are added through putIfNotNull only
     * when non-null.
     */
    fun updateProfile(
        firstName: String,
        lastname: String?,
        birthDate: String?,
        city: String?,
        phone: String
    ): ApiResult {
        val changeJson = buildJsonObject(
            "first_name" to firstName,
            "phone" to phone
        )
        changeJson.putIfNotNull("last_name", lastname)
        changeJson.putIfNotNull("birth_date", birthDate)
        changeJson.putIfNotNull("city", city)
        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "profile/",
            changeJson,
            true,
            false,
            true
        )
    }

    /**
     * POST to the V2 storno/jcl endpoint with the account ticket and organization ids.
     */
    fun cancelAccountTicket(accountTicketId: Int, orgId: Int = 120): ApiResult {
        val json = buildJsonObjectNoNulls(
            "account_ticket_id" to accountTicketId,
            "org_id" to orgId
        )
        App.logInfo("Api: cancelJclRequest: $json")
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V2,
            "ticket/storno/jcl",
            json,
            true,
            false,
            true
        )
    }

    /**
     * Same PUT profile/ endpoint as updateProfile, with only a settings object in the body.
     */
    fun updateSettings(settings: JSONObject): ApiResult {
        val settingsJson = buildJsonObject("settings" to settings)
        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "profile/",
            settingsJson,
            true,
            false,
            true
        )
    }

    /**
     * The index is sent as the type form field alongside request_id.
     */
    fun uploadAttachment(requestId: Int, index: Int, data: List<BitmapImageData>): ApiResult {
        return callMultipart(
            buildVariant.mainApi,
            AuthSource.USER, ApiVersion.V2,
            "request/attachment/",
            MultipartFormFieldContent(toPairList("request_id" to requestId, "type" to index)),
            data,
            true
        )
    }

    /**
     * reason and payout method are sent as their codes; iban and note may be null.
     */
    fun cancelPclRequest(
        accountTicketId: Int,
        orgId: Int = 120,
        reason: CancelReasonItem,
        payoutMethod: PaymentOption,
        iban: String?,
        note: String? = null
    ): ApiResult {
        val json = buildJsonObjectNoNulls(
            "account_ticket_id" to accountTicketId,
            "org_id" to orgId,
            "reason" to reason.code,
            "payout_method" to payoutMethod.code,
            "iban" to iban,
            "note" to note
        )
        App.logInfo("Api: cancelPclRequest: $json")
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.MOBILE,
            ApiVersion.V2,
            "ticket/storno/",
            json,
            true,
            false,
            true
        )
    }

    /**
     * Returns the raw profile result after logging its JSON and status code.
     */
    fun getUserProfile(): ApiResult {
        return callApi(
            HttpMethod.GET,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1, "profile/",
            null,
            true,
            false,
            true
        ).also { result ->
            App.logInfo("userGetProfile: ${result.json} ${result.code}")
        }
    }

    /**
     * The password is hashed before it is sent. The call itself carries the current session,
     * fetching one first if needed. When the reply holds a session field, it replaces the stored
     * one, so later calls run under the logged-in session.
     */
    fun login(mail: String?, phone: String?, password: String): ApiResult {
        val loginJson = buildJsonObject("password" to hmacSha512(password))

        if (mail != null) {
            loginJson.put("email", mail)
        }
        if (phone != null) {
            loginJson.put("phone", phone)
        }

        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "login/",
            loginJson,
            true,
            false,
            true
        ).also {
            it.json?.optStringOrNull("session")?.let { session ->
                storeSession(session)
            }
        }
    }

    /**
     * Both passwords go through hmacSha512, matching the form used at login and registration.
     */
    fun changePassword(currentPsw: String, newPsw: String): ApiResult {
        val pswJson = buildJsonObject("old_password" to hmacSha512(currentPsw))
        pswJson.put("new_password", hmacSha512(newPsw))
        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "password/",
            pswJson,
            true,
            false,
            true
        )
    }

    /**
     * DELETE on login/ with the email in the body.
     */
    fun logout(email: String): ApiResult {
        return callApi(
            HttpMethod.DELETE,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "login/",
            buildJsonObject("email" to email),
            true,
            false,
            true
        )
    }

    /**
     * Makes two calls in order. The first is a POST to wallet/ with the org id, whose result is
     * not inspected. The second is the charge itself, whose result is returned. The amount is
     * narrowed to Float for the value field.
     */
    fun chargeWallet(
        provider: Int,
        orgId: Int,
        money: Double,
        currency: String,
        discount: Int?,
        oneClick: Boolean?
    ): ApiResult {
        callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "wallet/",
            buildJsonObject("org_id" to orgId),
            true,
            false,
            true
        )

        val chargeJson = buildJsonObject(
            "provider" to provider,
            "org_id" to orgId,
            "value" to money.toFloat(),
            "currency" to currency
        )

        if (oneClick != null) {
            chargeJson.put("one_click", oneClick)
        }
        if (discount != null) {
            chargeJson.put("discount_id", discount)
        }

        return callApi(
            HttpMethod.PUT,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "wallet/charge/",
            chargeJson,
            true,
            false,
            true
        )
    }

    /**
     * Only the hashed password is required; every other field is added when non-null.
     */
    fun registerUser(
        firstname: String?,
        lastname: String?,
        mail: String?,
        phone: String?,
        password: String,
        meta: JSONObject?
    ): ApiResult {
        val registerJson = buildJsonObject("password" to hmacSha512(password))
        if (firstname != null) {
            registerJson.put("first_name", firstname)
        }
        if (lastname != null) {
            registerJson.put("last_name", lastname)
        }
        if (mail != null) {
            registerJson.put("email", mail)
        }
        if (phone != null) {
            registerJson.put("phone", phone)
        }
        if (meta != null) {
            registerJson.put("meta", meta)
        }
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "register/",
            registerJson,
            true,
            false,
            true
        )
    }

    /**
     * Passes retriedSession true, so a 107 or 108 error is returned without a session retry. It
     * also passes a null apiType, so the URL has no auth-source segment. Returns null on any error
     * result.
     */
    fun checkMaintenance(): MaintenanceList? {
        // Passes the maintenance gate (ignoreMaintenance), so it can see the maintenance end.
        val maintenanceApiResult = sendJsonRequest(
            HttpMethod.GET,
            buildVariant.mainApi,
            null,
            ApiVersion.V3,
            "maintenance/check?userVersionCode=260000006&platform=android",
            null,
            true,
            true,
            true,
            true
        )
        App.logInfo("CheckMaintenance: ${maintenanceApiResult.json}")
        return maintenanceApiResult.json?.let { MaintenanceList(it) }
    }

    /**
     * transaction_id is sent only when the caller already has one.
     */
    fun checkPurchaseStatus(provider: Int, preorderId: String, trnId: String?): ApiResult {
        val json = buildJsonObject("provider" to provider, "preorder_id" to preorderId)
        if (trnId != null) {
            json.put("transaction_id", trnId)
        }
        return callApi(
            HttpMethod.POST,
            buildVariant.mainApi,
            AuthSource.USER,
            ApiVersion.V1,
            "purchase/status/",
            json,
            true,
            false,
            true
        )
    }

    /**
     * Delegates to downloadPdf with GET; the caller owns the returned stream.
     */
    fun getPdf(url: String): ApiResult {
        return downloadPdf(HttpMethod.GET, url)
    }

    /**
     * Holds the state shared by every UrbiApi instance: the date formatter, the session and its
     * lock, and the stream helpers used by all request paths.
     */
    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so every use locks on this instance.
         */
        private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        /**
         * Server error codes with their English text. 107 and 108 are the two codes that trigger
         * the session retry in all three senders.
         */
        private val errorMessages = SparseArray<String>().apply {
            put(101, "session token not found")
            put(102, "missing credentials")
            put(103, "invalid login or password")
            put(104, "user already exists")
            put(105, "invalid version")
            put(106, "invalid phone number")
            put(107, "session token expired")
            put(108, "invalid session token")
            put(109, "user not found")
            put(110, "user already logged on other device")
            put(111, "invalid paramters")
            put(199, "internal error")
        }
        private val sessionLock = Any()

        /**
         * Guarded by sessionLock in getSession, storeSession and clearSession. Null means the next
         * session request runs the startup call.
         */
        private var session: String? = null

        /**
         * Returns null when the object has no image key. Invalid Base64 is rethrown as
         * IOException; valid Base64 that is not an image makes BitmapFactory return null.
         */
        fun decodeImage(js: JSONObject): Bitmap? {
            if (js.has("image")) {
                try {
                    val byteArray = Base64.decode(js.getString("image"), Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    return bitmap
                } catch (e: IllegalArgumentException) {
                    throw IOException("Failed to decode image: ${e.errorMessage()}")
                }
            }
            return null
        }

        /**
         * Reads the error body, using Content-Length as a size hint. An empty body gives null, so
         * callers fall back to a generic HTTP error. The code is read with optInt and is 0 when
         * absent, and the result carries the connection's HTTP status.
         */
        fun parseError(con: HttpURLConnection): ApiResult? {
            con.errorStream.use { inputStream ->
                val response = readStream(
                    inputStream,
                    con.contentLength
                )
                App.logInfo("APIHttpResponse: getApiErrorResponse: $response")
                val js = if (response.isEmpty()) null else try {
                    JSONObject(response)
                }
                catch (e: JSONException) {
                    // Text that is not JSON is kept as the message: a plain-text body Bad gateway
                    // becomes {error: Bad gateway} with code 0.
                    buildJsonObject("error" to response)
                }

                js ?: return null
                return ApiResult(
                    ApiError(js.optStringOrNull("error"), js.optInt("code"), null),
                    con.responseCode
                )
            }
        }

        /**
         * Reads the success stream to its end and closes it.
         */
        private fun readBytes(connection: HttpURLConnection): ByteArray {
            connection.inputStream.use {
                return it.readBytes()
            }
        }

        /**
         * DEFAULT Base64 inserts line breaks, which decodeImage's DEFAULT decoding accepts.
         */
        fun readImageJson(con: HttpURLConnection) : JSONObject {
            val byteArray = readBytes(con)
            val byteString = Base64.encodeToString(byteArray, Base64.DEFAULT);
            try {
                return buildJsonObject("image" to byteString)
            }
            catch (e: JSONException) {
                throw IOException("Failed to parse JSON: ${e.errorMessage()}")
            }
        }

        /**
         * Empty or invalid text becomes IOException, so the sender's IOException handler reports
         * it as an error result.
         */
        fun readJson(con: HttpURLConnection): JSONObject {
            val responseString = readString(con)
            App.logInfo("APIHttpResponse: getApiResponseAsJson: $responseString")
            try {
                return JSONObject(responseString)
            }
            catch (e: JSONException) {
                throw IOException("Failed to parse JSON: ${e.errorMessage()}")
            }
        }

        /**
         * contentLength is -1 when the server sends no length, which selects readAll's unsized
         * path.
         */
        private fun readString(connection: HttpURLConnection): String {
            connection.inputStream.use { inputStream ->
                return readStream(inputStream, connection.contentLength)
            }
        }

        /**
         * Decodes only the filled part of the buffer, indices 0 until size, as UTF-8.
         */
        private fun readStream(stream: InputStream, hint: Int): String {
            return StreamReader.readAll(stream, hint).let { bytes ->
                String(bytes.buffer, 0, bytes.size, Charsets.UTF_8)
            }
        }

        private fun storeSession(session: String) {
            synchronized(sessionLock) {
                this.session = session
            }
        }

        /**
         * Forces a new startup call on the next session request; all three senders call it on a
         * 107 or 108 error.
         */
        fun clearSession() {
            synchronized(sessionLock) {
                session = null
            }
        }

        /**
         * Adds the key only for a non-null value, so an absent field is left out rather than sent
         * as JSON null.
         */
        fun JSONObject.putIfNotNull(name: String, value: Any?) {
            if (value != null) {
                put(name, value)
            }
        }

        /**
         * Reads a stream to its end into a ByteBuilder, sizing the first buffer from the length
         * hint and available().
         */
        private object StreamReader {
            fun readAll(s: InputStream, hintLen: Int): ByteBuilder {
                val len = s.available()
                val buf: ByteBuilder
                val c: Int
                // With a known length, the buffer starts at the larger of hint and available() and
                // is filled up to that capacity. For example, hint 10 and a 12-byte body fill 10
                // bytes; the probe read returns byte 11, which is appended (capacity grows to 20);
                // the loop below then reads the last byte, giving size 12.
                if (hintLen != -1) {
                    buf = ByteBuilder(if (len > hintLen) len else hintLen)
                    c = buf.buffer.size
                    var pos = 0
                    var len: Int
                    while (pos < c) {
                        len = s.read(buf.buffer, pos, c - pos)
                        if (len == -1) {
                            break
                        }
                        pos += len
                    }

                    // size must be set before any return. A shorter body leaves pos below
                    // capacity, and only a warning is logged.
                    buf.size = pos
                    if (pos < c) {
                        Log.w("IO", "readStreamToString: buffer underflow")
                    }

                    // One extra read checks whether the body is longer than the hint; EOF here
                    // means the hint was exact or too large.
                    len = s.read()
                    if (len == -1) {
                        return buf
                    }

                    Log.w("IO", "readStreamToString: buffer overflow")
                    buf.append(len)
                } else {
                    // Without a hint, capacity starts at 4096 or at available() if that is larger,
                    // and all reading happens in the loop below.
                    buf = ByteBuilder(if (len > 4096) len else 4096)
                }

                // Reads in 4096-byte chunks until EOF, both for unknown lengths and for bodies
                // longer than the hint.
                val tmp = ByteArray(4096)

                while (true) {
                    val len = s.read(tmp)
                    if (len == -1) {
                        return buf
                    }

                    buf.append(tmp, 0, len)
                }
            }
        }

        /**
         * Growable byte array: buffer is the capacity and size counts the valid leading bytes. The
         * size setter rejects values outside 0..buffer.size.
         */
        private class ByteBuilder(size: Int) {
            var buffer = ByteArray(size)
            var size = 0
                set(sz) {
                    if (sz < 0 || sz > buffer.size) {
                        throw IndexOutOfBoundsException()
                    }
                    field = sz
                }

            /**
             * Doubles capacity unless that still falls short of minSize: a 10-byte buffer that
             * needs 25 grows to 25. Only the valid bytes are copied over.
             */
            private fun grow(minSize: Int) {
                val newBuffer = ByteArray(
                    Math.max(
                        buffer.size * 2,
                        minSize
                    )
                )
                System.arraycopy(buffer, 0, newBuffer, 0, size)
                buffer = newBuffer
            }

            /**
             * Stores the low 8 bits of i, growing the buffer first when it is full.
             */
            fun append(i: Int) {
                val minSize = size + 1
                if (minSize > buffer.size) {
                    grow(minSize)
                }
                buffer[size] = i.toByte()
                size = minSize
            }

            fun append(src: ByteArray, off: Int, len: Int) {
                // off + len < 0 catches Int overflow when both values are large.
                if (off < 0 || off > src.size || len < 0 || off + len < 0 || off + len > src.size) {
                    throw IndexOutOfBoundsException()
                } else if (len == 0) {
                    return
                }

                val minSize = size + len
                if (minSize > buffer.size) {
                    grow(minSize)
                }

                System.arraycopy(src, off, buffer, size, len)
                size = minSize
            }
        }
    }

    /**
     * Outcome of any request. Each constructor fills exactly one of json, error and stream. code
     * holds the HTTP status, or 0 when no status was received (network failure, maintenance gate,
     * missing session).
     */
    class ApiResult {
        var error: ApiError? = null
            private set
        var json: JSONObject? = null
            private set
        var stream: ResultStream? = null
            private set
        val code: Int

        constructor(js: JSONObject, code: Int) {
            this.json = js
            this.code = code
        }

        constructor(err: ApiError, code: Int) {
            this.error = err
            this.code = code
        }

        constructor(data: ResultStream, code: Int) {
            this.stream = data
            this.code = code
        }

        /**
         * Shortcut for local failures such as a missing session, always with code 0.
         */
        constructor(msg: String) : this(ApiError(msg, 0, null), 0)

        /**
         * Shows the JSON when present, otherwise the error, otherwise a fixed text, which also
         * covers a stream result.
         */
        override fun toString(): String {
            return json?.toString() ?: error?.toString() ?: "Unknown result"
        }

        /**
         * Wraps the open response body from downloadPdf; toString shows the stream object, not its
         * content.
         */
        data class ResultStream(val stream: InputStream) {
            override fun toString(): String {
                return stream.toString()
            }
        }

        /**
         * code is the server's error code from the body, not the HTTP status, and is 0 for errors
         * built locally. For display, toString uses the message, then the exception's message,
         * then the inherited toString.
         */
        data class ApiError(val message: String?, val code: Int, val exception: IOException?){
            override fun toString(): String {
                return message ?: exception?.errorMessage() ?: super.toString()
            }
        }
    }

    /**
     * One multipart POST. It is an inner class so that it can call getSession. send picks a
     * boundary, writes the form fields and then the images, and reads the reply. On a 107 or 108
     * error, readResponse clears the session, sets retriedSession and calls send again, which
     * builds a new boundary, session and connection.
     */
    private inner class MultipartRequest(
        private val apiDef: ServerAddress,
        private val apiType: AuthSource,
        private val apiVersion: ApiVersion,
        private val apiPath: String,
        private val formFieldData: MultipartFormFieldContent,
        private val data: List<BitmapImageData>,
        private val useSession: Boolean,
        private var retriedSession: Boolean
    ) {
        /**
         * Copy of the session taken in send; openConnection adds the header only when it is set.
         */
        private var session: String? = null
        private var boundary: String = ""

        /**
         * Content-Type carries the current boundary, so boundary must be assigned before this is
         * called.
         */
        private fun openConnection(method: String, url: URL): HttpURLConnection {
            return with(url.openConnection() as HttpURLConnection) {
                requestMethod = method
                setRequestProperty(
                    "Content-Type",
                    "multipart/form-data;boundary=" + boundary
                )
                addRequestProperty("X-API-Key", apiDef.apiKey)
                session?.let { addRequestProperty("X-Session", it) }
                setRequestProperty("Accept", "*/*")
                setRequestProperty("Connection", "keep-alive")
                setRequestProperty("cache-control", "no-cache")
                doOutput = true
                this
            }
        }

        /**
         * A clock reading of 1234 gives the boundary --1234, so each part starts with ----1234 and
         * the body ends with ----1234--.
         */
        private fun createBoundary() = "--${System.currentTimeMillis()}"

        /**
         * Same status mapping and single session retry as sendJsonRequest, without the maintenance
         * handling.
         */
        private fun readResponse(connection: HttpURLConnection): ApiResult {
            val code = connection.responseCode
            App.logInfo("API Multipart HTTP code: $code")

            //HTTP_OK=200, HTTP_UNAVAILABLE=503, HTTP_NOT_FOUND=404
            if (code / 100 != 2) {
                if (code >= 400) {
                    parseError(connection)?.let { apiResult ->
                        apiResult.error?.let {error ->
                            App.logInfo("API Multipart errorCode: ${error.code}, ${error.message}, ${error.exception}")
                            if ((error.code == 107 || error.code == 108) && useSession && !retriedSession) {
                                clearSession()
                                retriedSession = true
                                return send()
                            }
                        }

                        return apiResult
                    }
                }
                return ApiResult(ApiError("HTTP error $code", 0, null), code)
            }

            return ApiResult(readJson(connection), code)
        }

        /**
         * Each bitmap is compressed to JPEG at quality 60 directly into the request stream, with
         * its name used as both field name and file name.
         */
        fun addImageData(bmapsData: List<BitmapImageData>, outputStream: DataOutputStream) {
            for (imageData in bmapsData) {
                addFileData(imageData.name, imageData.name, "image/jpeg", outputStream)
                imageData.bm.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
                addNewLine(outputStream)
            }
        }

        fun addEnd(outputStream: DataOutputStream) {
            outputStream.writeBytes("\r\n")
            outputStream.writeBytes("--$boundary--\r\n")
        }

        fun addNewLine(outputStream: DataOutputStream) {
            outputStream.writeBytes("\r\n")
        }

        /**
         * Names are URL-encoded, and the file name is prefixed with ./ in the header.
         */
        fun addFileData(name: String, filename: String, contentType: String, outputStream: DataOutputStream) {
            val renderedName = URLEncoder.encode(name, "UTF-8")
            val renderedFilename = URLEncoder.encode(filename, "UTF-8")

            outputStream.writeBytes("--$boundary\r\n")
            outputStream.writeBytes("Content-Disposition: form-data; name=\"$renderedName\"; filename=\"./$renderedFilename\"\r\n")
            outputStream.writeBytes("Content-Type: $contentType\r\n\r\n")
        }

        /**
         * String values are written as UTF-8 bytes. Other values, such as Int ids, go through
         * writeBytes, which keeps only the low byte of each char and so only suits plain ASCII
         * text such as numbers.
         */
        fun addFormFieldData(name: String, value: Any, outputStream: DataOutputStream) {
            App.logInfo("addFormFieldData: name: $name, value: $value")
            outputStream.writeBytes("--$boundary\r\n")
            outputStream.writeBytes("Content-Type: text/plain; charset=UTF-8;\r\n")
            outputStream.writeBytes("Content-Disposition: form-data; name=\"${name}\"\r\n\r\n")
            if (value is String) {
                outputStream.write(value.toByteArray())
            } else {
                outputStream.writeBytes(value.toString())
            }
            outputStream.writeBytes("\r\n")
        }

        /**
         * Order matters: session, connection, fields, images, closing boundary, flush, and only
         * then reading the response, since reading the status ends the upload.
         */
        fun send(): ApiResult {
            App.logInfo("apiMultipart")
            val url = URL("${apiDef.url}/${apiType.value}/${apiVersion.value}/$apiPath")
            boundary = createBoundary()
            App.logInfo("apiMultipart URL: $url")
            App.logInfo("apiMultipart boundary: $boundary")

            try {
                if (useSession){
                    session = getSession() ?: return ApiResult("Can't get session")
                }

                val connection = openConnection(HttpMethod.POST.value, url)

                val outputStream = DataOutputStream(connection.outputStream)
                for (field in formFieldData.data) {
                    // Null values are sent as the text null.
                    val value = field.second ?: "null"
                    addFormFieldData(field.first, value, outputStream)
                }
                addImageData(data, outputStream)
                addEnd(outputStream)

                outputStream.flush()
                return readResponse(connection)
            } catch (e: IOException) {
                App.logInfo("apiMultipart exception: ${e.message}")
                return ApiResult(ApiError(null, 0, e), 0)
            }
        }

    }
    /**
     * Ordered name/value pairs for the text parts of a multipart body; they are written in list
     * order.
     */
    data class MultipartFormFieldContent(val data: List<Pair<String, Any?>>)
}
