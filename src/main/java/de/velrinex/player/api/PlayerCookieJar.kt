/*
 * Bridges OkHttp's cookie handling to Android's WebView CookieManager, so HTTP calls and web views
 * read and write one shared cookie store.
 */
package de.velrinex.player.api

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PlayerCookieJar: CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookieManager = CookieManager.getInstance()
        val cookies = mutableListOf<Cookie>()

        if (cookieManager.getCookie(url.toString()) != null) {
            val cookieStr = cookieManager.getCookie(url.toString())
            // getCookie yields one combined string of name=value pairs, so it is split on commas
            // or semicolons and each piece is parsed against the request URL; pieces Cookie.parse
            // rejects are skipped.
            val splitCookies = cookieStr.split("[,;]".toRegex())

            splitCookies.forEach {
                val cookie: Cookie? = Cookie.parse(url, it.trim { c -> c <= ' ' })
                cookie?.let {
                    cookies.add(cookie)
                }
            }
        }
        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val cookieManager = CookieManager.getInstance()
        cookies.forEach {
            // Each cookie is stored in its header string form under the full response URL.
            cookieManager.setCookie(url.toString(), it.toString())
        }
    }
}
