/*
 * Shows a QR code for a URL beside a caption, the URL text and one button, with an optional title
 * above. The composable starts with no bitmap and fills it from generateQRCode in a launched
 * effect, so the row with the code, texts and button appears only after encoding succeeds. If
 * encoding fails, only the title is shown. Once the button is placed, a second effect moves focus
 * to it. generateQRCode encodes the text with ZXing into a bit matrix and paints it cell by cell
 * into a black-on-white bitmap.
 */
package rbak.dtv.foundation.android.screens.account.settings

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.util.Hashtable
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonAccountContainerView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import timber.log.Timber

/**
 * Passed to ZXing as the character-set hint, so non-ASCII characters in the text are encoded as
 * UTF-8.
 */
private const val CHARACTER_SET_UTF_8 = "UTF-8"
/**
 * Passed to ZXing as the margin hint, setting the width of the white quiet zone around the code.
 */
private const val QR_CODE_MARGIN = 1
/**
 * Used twice: as the encoded bitmap's size in pixels and, through Size.forDevice, as the on-screen
 * image size in dp, so the bitmap can be scaled when drawn.
 */
private const val QR_CODE_SIZE = 322

@Composable
fun QrCodeView(
    modifier: Modifier = Modifier,
    title: String?,
    url: String,
    onClick: () -> Unit,
) {
    // Stays null until the launched effect finishes encoding, and nothing in the QR row is
    // composed while it is null.
    var qrCodeBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Kept as a State object rather than a delegate, so onPlaced can write to it and the focus
    // effect can key on its value.
    val isPlaced = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once when the view enters composition. A later change of url does
    // not regenerate the code.
    LaunchedEffect(Unit) {
        qrCodeBitmap = generateQRCode(url, QR_CODE_SIZE)
    }

    CommonAccountContainerView {
        title?.let {
            Spacer(modifier = Modifier.height(Size.forDevice(12).dp))
            CommonTextView(
                modifier = Modifier.width(Size.forDevice(1000).dp),
                text = it,
                style = Theme.typography.h2,
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Left,
            )
            Spacer(modifier = Modifier.height(Size.forDevice(64).dp))
        }

        // If encoding failed, the bitmap stays null and the caption, URL and button are never
        // composed, so no focus request is made.
        qrCodeBitmap?.let {
            // The caller's modifier is applied to this row only, not to the whole container.
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Size.forDevice(QR_CODE_SIZE).dp)
                        .clip(RoundedCornerShape(Size.forDevice(16).dp)),
                )
                Spacer(modifier = Modifier.width(Size.forDevice(48).dp))

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CommonTextView(
                        text = stringResource(R.string.scan_code_caption),
                        style = Theme.typography.button,
                        color = Theme.colors.textSecondary,
                        textAlign = TextAlign.Left,
                    )
                    Spacer(modifier = Modifier.height(Size.forDevice(12).dp))

                    CommonTextView(
                        text = url,
                        style = Theme.typography.button,
                        color = Theme.colors.white1,
                        textAlign = TextAlign.Left,
                    )
                    Spacer(modifier = Modifier.height(Size.forDevice(40).dp))

                    // onPlaced sets isPlaced, which restarts the focus effect below. This ensures
                    // requestFocus is called only after the requester is attached to a placed
                    // node.
                    CommonButtonView(
                        modifier = Modifier
                            .height(Size.forDevice(74).dp)
                            .focusRequester(focusRequester)
                            .onPlaced { isPlaced.value = true },
                        onClick = onClick,
                        colors = CommonButtonColors(
                            containerColor = Theme.colors.light20,
                            contentColor = Theme.colors.textPrimary,
                            focusedContainerColor = Theme.colors.white1,
                            focusedContentColor = Theme.colors.textTertiary,
                        ),
                    ) { QrCodeGoBackLabel() }
                }
            }
        }
    }

    // Move focus to the button once it has been placed
    LaunchedEffect(isPlaced.value) {
        // The effect first runs with false on initial composition, and this check skips that run.
        // After that it restarts only when the value changes, so focus is requested once.
        if (isPlaced.value) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Returns null when ZXing throws, for example on content too long for a QR code. Otherwise returns
 * a bitmap sized by the matrix, which is sizeInPx square for the sizes used here.
 */
fun generateQRCode(text: String, sizeInPx: Int): Bitmap? {
    val hintMap = Hashtable<EncodeHintType, Any?>().apply {
        put(EncodeHintType.CHARACTER_SET, CHARACTER_SET_UTF_8)
        put(EncodeHintType.MARGIN, QR_CODE_MARGIN)
    }

    // Every exception from encoding is caught and turned into a null matrix, so callers only need
    // to handle a null result.
    val bitMatrix: BitMatrix? = try {
        val multiFormatWriter = MultiFormatWriter()
        multiFormatWriter.encode(
            text,
            BarcodeFormat.QR_CODE,
            sizeInPx,
            sizeInPx,
            hintMap,
        )
    } catch (e: Exception) {
        Timber.e("Unable to encode $text", e.message)
        null
    }

    bitMatrix?.let {
        val width = it.width
        val height = it.height
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Each matrix cell maps to one pixel: set bits become black and clear bits become white. A
        // 322 by 322 matrix makes 103,684 setPixel calls.
        for (x in 0 until width) {
            for (y in 0 until height) {
                bmp.setPixel(x, y, if (it[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bmp
    } ?: run {
        Timber.i("BitMatrix is null for text: $text")
        return null
    }
}
