/*
 * Builds a request from the consent string and the size and cache options, then passes it as the
 * model to Coil's AsyncImage, which loads and draws it. Coil's loading, success and error
 * callbacks are wrapped so that callers pass lambdas with no arguments and never see Coil's state
 * objects.
 */
package com.brarito.core.mol.molgameicc.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import unnamed.CachePolicy
import unnamed.CacheSizeConfig
import unnamed.CountryConsentBuilder
import unnamed.ImageOptionKeys
import unnamed.OffsetLambda

@Composable
fun AsyncCacheImage(
    modifier: Modifier = Modifier,
    consent: String,
    contentDescription: String,
    scale: ContentScale,
    width: Int = 0,
    height: Int = 0,
    cacheEnabled: Boolean = true,
    onSuccess: () -> Unit = {},
    onLoading: () -> Unit = {},
    onError: () -> Unit = {}
) {
    val request = CountryConsentBuilder(LocalContext.current).apply {
        this.consent = consent

        // The cache size setting is written into the builder's state map under cacheSizeKey on
        // every call, whatever the other arguments are.
        getOrCreateState()[ImageOptionKeys.cacheSizeKey] =
            CacheSizeConfig(200)

        // The width feeds both widthSize and sizeLimit, while the height feeds only heightSize;
        // both default to 0 and are passed through unchanged.
        widthSize = OffsetLambda(11, width)
        heightSize = OffsetLambda(10, height)
        sizeLimit = OffsetLambda(9, width)
        // Only the memory policy follows cacheEnabled; the disk policy is set to ENABLED whatever
        // the caller passes.
        memoryCachePolicy = if (cacheEnabled) CachePolicy.ENABLED else CachePolicy.DISABLED
        diskCachePolicy = CachePolicy.ENABLED
    }.build()

    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        onLoading = { onLoading() },
        onSuccess = { onSuccess() },
        onError = { onError() },
        contentScale = scale
    )
}
