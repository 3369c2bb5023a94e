package unnamed

/** The app's HTTP client. */
typealias NetworkClient = okhttp3.OkHttpClient
