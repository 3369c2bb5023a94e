/*
 * Declares composition locals for game config, translations, navigation and the loader view model,
 * plus a provider that supplies only the navigation controller and loader view model to its
 * content. The translation helpers do not use these locals: they read the shared TranslationStore
 * directly, so they work outside composition.
 */
package com.brarito.core.mol.ui.common.gamedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.brarito.core.mol.ui.LoaderViewModel

import unnamed.GameConfig
import unnamed.TranslationStore

val LocalConfig = staticCompositionLocalOf<GameConfig?> { null }

val LocalTranslations = staticCompositionLocalOf<Map<String, String>?> { null }

val LocalNavController = compositionLocalOf<NavHostController?> { null }

/**
 * Has no usable default, so reading it outside MolGameProvider throws immediately.
 */
val LocalLoaderViewModel = staticCompositionLocalOf<LoaderViewModel> {
    error("No LoaderViewModel provided")
}

@Composable
internal fun MolGameProvider(
    navController: NavHostController = rememberNavController(),
    content: @Composable () -> Unit
) {
    // The loader view model is scoped to this owner, and the check fails fast when no owner is in
    // the composition.
    val currentOwner = LocalViewModelStoreOwner.current

    if (currentOwner == null) {
        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }

    val loaderViewModel = hiltViewModel<LoaderViewModel>(
        viewModelStoreOwner = currentOwner
    )

    CompositionLocalProvider(
        LocalNavController provides navController,
        LocalLoaderViewModel provides loaderViewModel
    ) {
        content()
    }
}

/**
 * For example "timeout" looks up "retval_timeout" and falls back to the generic message when that
 * key is absent.
 */
fun translateRetval(retvalString: String): String {
    return lookupTranslation("retval_$retvalString", "Something went wrong!")
}

fun lookupTranslation(key: String, defaultString: String): String {
    // A null translation map counts as empty, so both a missing store and a missing key return
    // defaultString.
    return TranslationStore.translations.value.orEmpty()[key] ?: defaultString
}
