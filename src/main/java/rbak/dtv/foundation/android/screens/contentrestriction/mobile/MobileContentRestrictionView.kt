/*
 * Draws the mobile content-restriction settings screen from one ContentRestrictionData snapshot
 * and hands every user action back through callbacks, so it keeps no state of its own. A top bar
 * with a back arrow holds a scrolling body and, below it, an optional save bar. The body starts
 * with the header text built by contentRestrictionHeader. It then shows either a
 * region-unavailable message or the toggle row, age band stepper, location note and passcode
 * button. Age-restricted accounts get different header text, and the toggle is locked for them.
 */
package rbak.dtv.foundation.android.screens.contentrestriction.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.res.stringResource

import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.RoundedCornerButtonMobile
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.ageRestrictedAccountMessage
import rbak.dtv.foundation.android.screens.contentrestriction.AgeBandStepperState
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionData
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonSwitchView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder
import unnamed.DeviceTypeKey
import unnamed.BandKey

/**
 * Stateless: values are read only from data, so a callback such as onToggle(true) changes nothing
 * on screen until the caller recomposes with new data, here one whose enabled is true. The caller
 * owns saving, validation and navigation and must supply updated hasChanges and enableSave after
 * each edit.
 */
@Composable
internal fun MobileContentRestrictionView(
    data: ContentRestrictionData,
    onToggle: (Boolean) -> Unit,
    onBandSelected: (BandKey) -> Unit,
    onChangePasscode: () -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit,
) {
    // Snapshot of the data flags used in several places below; they are read again on every
    // recomposition.
    val enabled = data.enabled
    val selectedBandKey = data.selectedBandKey
    val hasChanges = data.hasChanges
    val enableSave = data.enableSave
    val isAgeRestricted = data.isAgeRestricted
    // Resolved once and used twice: as the top bar title and as the accessibility description of
    // the toggle row, so a screen reader names the switch after the screen.
    val title = stringResource(R.string.content_restriction_main_title)

    ColumnWithTopBar(
        title,
        R.drawable.ic_back_arrow,
        onBack = onBack
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the scrolling body only the height left after the save bar is
            // measured. Long content then scrolls inside that space and does not push the save
            // button out of view.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Marked as a heading for accessibility navigation. Its text may carry a tappable
                // link, and the link is added only when learnMoreUrl is not null.
                CommonTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value)
                        .semantics { heading() },
                    text = contentRestrictionHeader(data.learnMoreUrl, data.isAgeRestricted),
                    style = Theme.typography.body2,
                    color = Theme.colors.white1
                )

                Spacer(modifier = Modifier.height(DimensionsHolder.sizes.forDevice(mobile = 24, tablet = 24).value))

                HorizontalDivider(
                    modifier = Modifier.padding(
                        horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value
                    ),
                    color = Theme.colors.light10,
                )

                // The region check wins over every other flag: when the feature is unavailable,
                // only the message is shown and enabled is ignored. The save bar below is outside
                // this branch and still depends only on hasChanges.
                if (!data.isAvailableInRegion) {
                    Spacer(modifier = Modifier.height(DimensionsHolder.sizes.forDevice(mobile = 24, tablet = 24).value))

                    CommonTextView(
                        modifier = Modifier.padding(
                            horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value
                        ),
                        text = stringResource(rbak.account.R.string.content_restriction_unavailable_in_region),
                        style = Theme.typography.body2,
                        color = Theme.colors.textPrimary,
                    )
                } else {
                    // The whole row is the touch target, so tapping the label also flips the
                    // value. enabled = !isAgeRestricted makes the row inert for age-restricted
                    // accounts. Role.Switch plus merged descendants make the row a single switch
                    // to accessibility services.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value)
                            .padding(top = DimensionsHolder.sizes.forDevice(mobile = 8, tablet = 8).value)
                            .toggleable(
                                value = enabled,
                                onValueChange = { onToggle(it) },
                                enabled = !isAgeRestricted,
                                role = Role.Switch
                            )
                            .semantics(mergeDescendants = true) {
                                // Overrides the merged description with the screen title instead
                                // of the label text.
                                contentDescription = title
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The label follows the current value, showing either the enabled or the
                        // off string.
                        CommonTextView(
                            text = stringResource(
                                if (enabled) R.string.content_restriction_enabled else R.string.content_restriction_off
                            ),
                            style = Theme.typography.body1,
                            color = Theme.colors.white1,
                        )
                        // The box only strips semantics. The switch inside still takes touches
                        // directly, so both the row and the switch can report a toggle.
                        Box(
                            modifier = Modifier.clearAndSetSemantics { } // hidden from accessibility to avoid a double announcement
                        ) {
                            // Mirrors the row's state. The disabled track colours equal the
                            // enabled ones, so a locked switch keeps its look, and only its
                            // enabled flag and the guard below stop changes.
                            CommonSwitchView(
                                checked = enabled,
                                enabled = !isAgeRestricted,
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = Theme.colors.white1,
                                    checkedTrackColor = Theme.colors.accentFocus,
                                    uncheckedThumbColor = Theme.colors.white1,
                                    uncheckedTrackColor = Theme.colors.light20,
                                    disabledCheckedTrackColor = Theme.colors.accentFocus,
                                    disabledUncheckedTrackColor = Theme.colors.light20,
                                ),
                                transparentBorders = true,
                                onCheckedChange = {
                                    if (!isAgeRestricted) {
                                        // Reached only for accounts that are not age-restricted,
                                        // which matches the row's enabled rule, so direct taps on
                                        // the switch cannot bypass the lock.
                                        onToggle(it)
                                    }
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(DimensionsHolder.sizes.forDevice(mobile = 24, tablet = 24).value))
                    CommonTextView(
                        modifier = Modifier.padding(
                            horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value
                        ),
                        text = stringResource(R.string.content_restriction_age_define),
                        style = Theme.typography.body2,
                        color = Theme.colors.textSecondary
                    )
                    Spacer(modifier = Modifier.height(DimensionsHolder.sizes.forDevice(mobile = 6, tablet = 6).value))
                    // The stepper state is rebuilt from data on every recomposition. It receives
                    // enabled and isAgeRestricted so the stepper can decide how bands react. A
                    // chosen band goes out as its BandKey, and the highlight moves only when the
                    // caller returns a new selectedBandKey.
                    MobileAgeBandStepper(
                        state = AgeBandStepperState(
                            bands = data.ageBands,
                            selectedBandKey = selectedBandKey,
                            enabled = enabled,
                            isAgeRestricted = data.isAgeRestricted
                        ),
                        onClick = onBandSelected,
                        modifier = Modifier.padding(
                            horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value
                        )
                    )
                    Spacer(modifier = Modifier.height(DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value))
                    CommonTextView(
                        modifier = Modifier.padding(
                            horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value
                        ),
                        text = stringResource(R.string.content_restriction_geo_location),
                        style = Theme.typography.body2,
                        color = Theme.colors.light40
                    )

                    // Changing the passcode is offered only while the restriction is on.
                    if (enabled) {
                        Spacer(modifier = Modifier.height(DimensionsHolder.sizes.forDevice(mobile = 24, tablet = 24).value))
                        RoundedCornerButtonMobile(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value
                                ),
                            containerColor = Theme.colors.light10,
                            contentColor = Theme.colors.white1,
                            icon = null,
                            text = stringResource(R.string.content_restriction_change_passcode),
                            onClick = onChangePasscode
                        )
                    }

                    // Trailing space at the end of the scrolling content, before the divider of
                    // the save bar.
                    Spacer(modifier = Modifier.height(DimensionsHolder.sizes.forDevice(mobile = 40, tablet = 40).value))
                }
            }


            // Two flags act here: hasChanges decides whether the bar exists, and enableSave
            // decides whether it can be pressed. For example, hasChanges true with enableSave
            // false shows a save button that cannot be pressed. Because the bar sits outside the
            // scrolling column, it stays visible at the bottom.
            if (hasChanges) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    HorizontalDivider(color = Theme.colors.light10)
                    RoundedCornerButtonMobile(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 16).value,
                                vertical = DimensionsHolder.sizes.forDevice(mobile = 24, tablet = 24).value
                            ),
                        icon = null,
                        text = stringResource(R.string.content_restriction_save_changes),
                        enabled = enableSave,
                        onClick = onSave
                    )
                }
            }
        }
    }
}

/**
 * Builds the header text: a primary message chosen by isAgeRestricted, then a link only when url
 * is not null. With url null the result is the primary message alone. With a url the result is the
 * message, one space, then the learn-more text. In that case the text length is the message length
 * plus one plus the learn-more length, and the link covers only the learn-more text.
 */
@Composable
fun contentRestrictionHeader(
    url: String?,
    isAgeRestricted: Boolean = false,
): AnnotatedString {
    val primaryText = if (isAgeRestricted)
        // Age-restricted accounts get the message from the ageRestrictedAccountMessage extension
        // on DeviceTypeKey.current instead of the general explanation string.
        DeviceTypeKey.current.ageRestrictedAccountMessage()
    else
        stringResource(R.string.content_restriction_explain)
    val whitespace = " "
    // Resolved before building even when no link will be added, so the builder below only appends
    // text that is already known.
    val learnMoreText = stringResource(R.string.content_restriction_learn_more)

    return buildAnnotatedString {
        append(primaryText)
        url?.let {
            append(whitespace)
            // A LinkAnnotation.Url becomes a tappable span in the resulting text. Its style,
            // underlined in the primary text colour, sets it apart from the body2 white text
            // around it.
            withLink(
                LinkAnnotation.Url(
                    url = it,
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = Theme.colors.textPrimary,
                            textDecoration = TextDecoration.Underline
                        )
                    )
                )
            )
            {
                // Only this text is inside the link span. The space before it is plain text, so
                // the tappable area starts at the first letter.
                append(learnMoreText)
            }
        }
    }
}
