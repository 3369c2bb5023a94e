package app.core

// The signature value itself is kept out of the log output.
internal class SdkAuthSignatureMessage(@Suppress("UNUSED_PARAMETER") sdkAuthSignature: String) : () -> String {
    /**
     * Output is the same fixed text for any signature passed in.
     */
    override fun invoke() = "Set sdk auth signature on changeUser call."
}
