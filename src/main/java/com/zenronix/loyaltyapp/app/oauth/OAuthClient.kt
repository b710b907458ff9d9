/*
 * Talks to the sign-in service: account lookup, the password and refresh-token grants, and
 * password reset. Each method returns a deferred Single or Completable whose blocking request runs
 * on the subscribing thread, so callers must subscribe off the main thread.
 */
package com.zenronix.loyaltyapp.app.oauth

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenronix.loyaltyapp.app.AppConfig
import io.reactivex.Completable
import io.reactivex.Single
import no.dravanor.loyaltyapp.components.identity.session.Session
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Client of the sign-in (OAuth) service that AppConfig names. A refusal of the service comes as
 * OAuthException with the HTTP status; an unreachable service as IOException.
 */
class OAuthClient(private val config: AppConfig, private val httpClient: OkHttpClient = OkHttpClient()) {
    class OAuthException(val code: Int, message: String) : RuntimeException("Sign-in service refused ($code): $message")

    fun accountExists(login: String): Single<Boolean> = Single.fromCallable {
        /**
         * Paths are appended to the base URL by plain concatenation, so oauthBaseUrl must end with
         * a slash; the login is encoded as a query parameter.
         */
        val url = (config.oauthBaseUrl + "accounts").toHttpUrl().newBuilder().addQueryParameter("login", login).build()
        call(Request.Builder().url(url).build())["exists"].asBoolean
    }

    fun signIn(login: String, password: String): Single<Session> = Single.fromCallable {
        session(login, post("token", "grant_type" to "password", "username" to login, "password" to password))
    }

    fun refresh(session: Session): Single<Session> = Single.fromCallable {
        // The login is copied from the old session; only the tokens, the expiry and the user id
        // come from the response.
        session(session.login, post("token", "grant_type" to "refresh_token", "refresh_token" to session.refreshToken))
    }

    fun resetPassword(login: String): Completable = Completable.fromAction { post("password-reset", "login" to login) }

    /**
     * expires_in is in seconds: a value of 3600 received at time T gives an expiry of T +
     * 3,600,000 ms.
     */
    private fun session(login: String, tokens: JsonObject) = Session(
            tokens["access_token"].asString,
            tokens["refresh_token"].asString,
            System.currentTimeMillis() + tokens["expires_in"].asLong * 1000,
            tokens["user_id"].asString,
            login)

    private fun post(path: String, vararg fields: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().add("client_id", config.oauthClientId)
        fields.forEach { body.add(it.first, it.second) }
        return call(Request.Builder().url(config.oauthBaseUrl + path).post(body.build()).build())
    }

    private fun call(request: Request): JsonObject = httpClient.newCall(request).execute().use { response ->
        val text = response.body?.string().orEmpty()
        if (!response.isSuccessful) throw OAuthException(response.code, text)
        if (text.isEmpty()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }
}
