/*
 * Returns a default value chosen by the kind byte fixed at construction. The kinds cover initial
 * and focus states for TV settings, talent buttons, cards and the user actions menu, as well as
 * typography sets, offset formats built in three ways, a disk cache spec and vector graphics
 * values. Any kind outside 0 to 28 falls to the default branch, which returns the 2-by-3 card
 * initial state. Kind 8 throws, while kind 12 returns its message text as the value.
 */
package unnamed;

import android.os.StatFs;

import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.vector.VectorComponent;
import androidx.compose.ui.graphics.vector.VectorComposeKt;

import java.io.File;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;

import rbak.dtv.foundation.android.cards.shared.UniversalCardKt;
import rbak.dtv.foundation.android.cards.shared.Vertical2by3CardKt;
import rbak.dtv.foundation.android.views.shared.UserActionsMenuKt;
import rbak.dtv.foundation.android.views.tv.TvSettingOptionsViewKt;
import rbak.dtv.foundation.android.views.tv.TvSettingsViewKt;
import rbak.dtv.foundation.android.views.tv.TvTalentButtonsViewKt;
import rbak.theme.android.extensions.ValueExtensionsKt;

public final class ThemeDefaultsProvider implements NodeFactory {
    public final byte kind;

    public ThemeDefaultsProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TvSettingOptionsViewKt.initialState();

            case 1:
                return TvSettingsViewKt.initialState();

            case 2:
                return TvSettingsViewKt.initialFocusState();

            case 3:
                return TvTalentButtonsViewKt.initialState();

            case 4:
                return TvTalentButtonsViewKt.initialFocusState();

            case 5:
                return TypographyKt.a();

            case 6:
                return new TextStyleSet(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767);

            case 7:
                return androidx.compose.material.TypographyKt.a();

            case 8:
                throw new IllegalStateException("No AnalyticsInterface provided");

            case 9:
                return UniversalCardKt.initialState();

            case 10:
                return UniversalCardKt.initialFocusState();

            case 11:
                return UniversalCardKt.initialImageState();

            case 12:
                return "Datadog has not been initialized.";

            case 13:
                return UserActionsMenuKt.initialState();

            case 14:
                return UserActionsMenuKt.initialFocusState();

            case 15:
                return UserActionsMenuKt.initialSelectionState();

            case 16:
                return new TypeDescriptor(SupportedCountrySerializer.instance, (byte) 0);

            case 17: {
                FormatBuilder builder = new OffsetFormatBuilder(new OperationProvider((byte) 2));
                // The array is passed as the alternatives and the single EventSerializer as the
                // last argument; cases 17 and 18 differ only in the EventSerializer kinds (1 and 2
                // versus 3 and 4).
                ObjectsUtil.alternativeParsing(builder, new ReceiverFunction[]{new EventSerializer((byte) 1)}, new EventSerializer((byte) 2));

                return new OffsetFormat(builder.build());
            }

            case 18: {
                FormatBuilder builder = new OffsetFormatBuilder(new OperationProvider((byte) 2));
                ObjectsUtil.alternativeParsing(builder, new ReceiverFunction[]{new EventSerializer((byte) 3)}, new EventSerializer((byte) 4));

                return new OffsetFormat(builder.build());
            }

            case 19: {
                OperationProvider provider = new OperationProvider((byte) 2);
                SpacerType spacer = SpacerType.ZERO;
                // getClass() on each SpacerType constant serves only as a null check.
                spacer.getClass();
                provider.add(new SignedFormatStructure(new BasicFormatStructure(new SpacerToken(spacer))));

                SpacerType secondSpacer = SpacerType.ZERO;
                secondSpacer.getClass();
                provider.add(new BasicFormatStructure(new SpacerElement(secondSpacer)));

                // The two structures added to provider.items, a signed spacer token and then a
                // plain spacer element, are joined in that order into one concatenated format.
                return new OffsetFormat(new ConcatenatedFormat((ArrayList) provider.items));
            }

            case 20:
                // appendOffsetId uses the ISO form, such as +01:00, with Z for zero;
                // parseCaseInsensitive also lets a lowercase z parse.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();

            case 21:
                // A zero offset prints as Z; other offsets print hours, and minutes or seconds
                // only when nonzero, with no colons, as in +0130.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();

            case 22:
                // Always prints hours and minutes without a colon, and a zero offset prints as
                // +0000 instead of Z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();

            case 23: {
                CacheLocation location = CacheLocation.SYSTEM;
                FileSystem systemDir = CacheLocation.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");

                long maxSize = 10485760L;

                long diskCacheSize;
                try {
                    File dir = systemDir.toFile();
                    // StatFs needs the folder to exist, and the mkdir result is ignored. If StatFs
                    // or anything earlier in the try block throws, maxSize keeps its 10 MiB
                    // default.
                    dir.mkdir();

                    StatFs stats = new StatFs(dir.getAbsolutePath());

                    // 2% of the volume, kept between 10 MiB and 250 MiB
                    diskCacheSize = stats.getBlockCountLong() * stats.getBlockSizeLong();
                    // Block count times block size is the volume's total size, not its free space.
                    // A 64 GiB volume gives about 1.28 GiB, which is lowered to 250 MiB; a 256 MiB
                    // volume gives about 5 MiB, which is raised to 10 MiB.
                    maxSize = ColorAlpha.coerceIn((long) ((double) diskCacheSize * 0.02D), 10485760L, 262144000L);
                } catch (Exception ignored) {
                }

                // The spec carries the computed size, the SYSTEM location and the coil3_disk_cache
                // folder under the system temporary directory.
                return new DiskCacheSpec(maxSize, location, systemDir);
            }

            case 24: {
                ProvidableCompositionLocal local = ValueExtensionsKt.valueLocal;

                return Boolean.FALSE;
            }

            case 25: {
                ProvidableCompositionLocal local = ValueExtensionsKt.valueLocal;

                return null;
            }

            case 26:
                return VectorComponent.c();

            case 27:
                return VectorComposeKt.z();

            case 28:
                return VectorComposeKt.q();

            default:
                return Vertical2by3CardKt.initialState();
        }
    }
}
