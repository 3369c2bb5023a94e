/*
 * Renders a product's description block for the TV header and carousel, turning the description
 * view's click and direction callbacks into HeaderFocusEvents on an optional
 * TvHeaderFocusStateMachine. The ProductModel variant keeps a remembered focus flag that a
 * LaunchedEffect recomputes from the state machine and the nav menu state. For talent products it
 * also adds an avatar before the title and country and discipline metadata as badges. The
 * HeaderCardData variant reads its flags straight from the state machine on each recomposition.
 * With a null state machine every callback does nothing, showMoreEnabled is false and isCancelled
 * is true.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.cards.tv.HeaderFocusEvent
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.views.shared.ProductDescriptionView
import rbak.dtv.foundation.android.views.shared.TalentAvatarView
import rbak.dtv.foundation.android.views.shared.TalentHeaderMetadataView
import rbak.theme.android.extensions.dpToInt
import unnamed.HeaderCardData
import unnamed.ProductModel

@Composable
fun ProductModel.DescriptionView(
    stateMachine: TvHeaderFocusStateMachine? = null,
) {
    val appState = LocalAppState.current
    // The initial value is read once at first composition because remember has no keys, so later
    // changes reach this flag only through the LaunchedEffect below.
    val shouldFocus = remember {
        mutableStateOf(stateMachine?.currentState?.shouldDescriptionRequestFocus == true)
    }

    // Focus is only requested while the nav menu is not open and visible
    LaunchedEffect(stateMachine?.currentState?.shouldDescriptionRequestFocus, appState.navMenuState) {
        // Example: the state asks for focus while navMenuState is OpenedVisible, so the flag is
        // set false. When the menu state changes, the effect restarts and sets it true.
        shouldFocus.value = appState.navMenuState != NavMenuState.OpenedVisible &&
            stateMachine?.currentState?.shouldDescriptionRequestFocus == true
    }

    // showMoreEnabled uses the nav-gated flag. isCancelled is true unless the current state
    // explicitly sets shouldDescriptionCaptureOnDown, and that includes a missing state machine.
    ProductDescriptionView(
        description(ContainerType.CAROUSEL),
        onClick = { isEnabled: Boolean ->
            stateMachine?.onEvent(
                if (isEnabled) HeaderFocusEvent.ShowMoreEnabled
                else HeaderFocusEvent.ShowMoreDisabled
            )
        },
        onUp = {
            stateMachine?.onEvent(HeaderFocusEvent.UpPressedFromDescription)
        },
        onLeft = {
            stateMachine?.onEvent(HeaderFocusEvent.DownPressedFromDescription)
        },
        onRight = {
            stateMachine?.onEvent(HeaderFocusEvent.LeftPressedFromDescription)
        },
        showMoreEnabled = shouldFocus.value,
        isCancelled = stateMachine?.currentState?.shouldDescriptionCaptureOnDown != true,
        titleBeforeLogo = descriptionLeadingContent,
        badges = descriptionMetadataContent,
    )
}

// LEADING CONTENT IS AVATAR
private val ProductModel.descriptionLeadingContent: (@Composable () -> Unit)?
    get() =
        if (isTalent) {
            // This slot exists only for talent products; other products get null, so
            // ProductDescriptionView receives no titleBeforeLogo content.
            @Composable {
                TalentDescriptionAvatarView()
            }
        } else {
            null
        }

// METADATA CONTENT IS COUNTRY, FLAG, AND DISCIPLINE
private val ProductModel.descriptionMetadataContent: (@Composable () -> Unit)?
    get() =
        if (isTalent) {
            @Composable {
                // The flag URL is passed as countryCode, and country and discipline fill the
                // primary and secondary text.
                TalentHeaderMetadataView(
                    primaryText = talentCountry,
                    countryCode = talentCountryFlagUrl,
                    secondaryText = talentDiscipline,
                )
            }
        } else {
            null
        }

@Composable
private fun ProductModel.TalentDescriptionAvatarView() {
    // One avatar size drives both the image request, converted with dpToInt, and the rendered
    // TalentAvatarView, so the two stay in step.
    val avatarSize = TalentHeaderAvatarSizeInDp()
    val imageUrl = talentAvatarUrl(LocalContext.current, avatarSize.dpToInt())
    TalentAvatarView(
        imageUrl = imageUrl,
        size = avatarSize,
        withBorder = false,
    )
}

@Composable
fun HeaderCardData.DescriptionView(
    stateMachine: TvHeaderFocusStateMachine? = null,
) {
    // This uses ContainerType.HEADER instead of CAROUSEL and passes no avatar or badges. Its
    // showMoreEnabled ignores the nav menu state and is re-read from the state machine on every
    // recomposition.
    ProductDescriptionView(
        product.description(ContainerType.HEADER),
        onClick = { isEnabled: Boolean ->
            stateMachine?.onEvent(
                if (isEnabled) HeaderFocusEvent.ShowMoreEnabled
                else HeaderFocusEvent.ShowMoreDisabled
            )
        },
        onUp = {
            stateMachine?.onEvent(HeaderFocusEvent.UpPressedFromDescription)
        },
        onLeft = {
            stateMachine?.onEvent(HeaderFocusEvent.DownPressedFromDescription)
        },
        onRight = {
            stateMachine?.onEvent(HeaderFocusEvent.LeftPressedFromDescription)
        },
        showMoreEnabled = stateMachine?.currentState?.shouldDescriptionRequestFocus == true,
        isCancelled = stateMachine?.currentState?.shouldDescriptionCaptureOnDown != true,
    )
}

/**
 * Each preview wraps a fully qualified render helper in BasePreview inside a device-specific
 * preview container: sparse metadata, tablet, TV or phone.
 */
@Composable
private fun TalentSlideSparseMetadataPreview() {
    BasePreview {
        TvViewPreviewsSparseMetadata(
            content = {
                rbak.dtv.foundation.android.extensions.renderDescriptionPreviewAlt()
            },
        )
    }
}

@Composable
private fun TalentSlideTabletPreview() {
    BasePreview {
        TvViewPreviewsTablet(
            content = {
                rbak.dtv.foundation.android.extensions.renderDescriptionPreviewDetail()
            },
        )
    }
}

@Composable
private fun TalentSlideTvPreview() {
    BasePreview {
        TvViewPreviewsTv(
            content = {
                rbak.dtv.foundation.android.extensions.renderDescriptionPreviewCompact()
            },
        )
    }
}

@Composable
private fun TalentSlidePhonePreview() {
    BasePreview {
        TvViewPreviewsPhone(
            content = {
                rbak.dtv.foundation.android.extensions.renderDescriptionPreviewMain()
            },
        )
    }
}
