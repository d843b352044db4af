/*
 * Hands out a fresh OkHttpClient builder on each call for callers to add interceptors to, and a
 * Moshi converter with no custom adapters.
 */
package velrato.android.networking.factory

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The HTTP client and JSON converter that the app's Retrofit instances are built on.
 */
object OkHttpClientFactory {

    @JvmStatic
    fun createOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    @JvmStatic
    fun createMoshiConverterFactory(): MoshiConverterFactory = MoshiConverterFactory.create(Moshi.Builder().build())
}
