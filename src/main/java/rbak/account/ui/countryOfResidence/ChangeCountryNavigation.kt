/*
 * Registers two type-safe destinations. Picking a country pushes CountryConsent with its ISO code
 * and display text, and continuing from consent pops everything up to and including the list
 * screen.
 */
package rbak.account.ui.countryOfResidence

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import unnamed.CountryConsent

fun NavGraphBuilder.changeCountry(
    navController: NavHostController,
) {
    composable<CountryType.CountryListScreen> {
        CountryListScreenRoute(
            onBack = { navController.popBackStack() },
            onSelect = { navController.navigate(CountryConsent(it.isoCode, it.displayText)) }
        )
    }

    composable<CountryConsent> {
        CountryConsentScreenRoute(
            onBack = { navController.popBackStack() },
            onContinue = { navController.popBackStack<CountryType.CountryListScreen>(inclusive = true) }
        )
    }
}
