/*
 * Builds the ordered list of stream extractors for a piece of media. createExtractors first adds
 * the extractor for the type resolved from the Content-Type header, then the one resolved from the
 * URI, then every remaining type in DEFAULT_ORDER, so each type is added at most once.
 * addExtractor maps a type number to one extractor, to two for type 8, or to none for unknown
 * numbers. It reads the instance fields extractorContext, outputProvider and the two seek flags.
 * Both creation methods are synchronized on the instance.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExtractorFactory implements StreamExtractorFactory
{
    /**
     * Fallback order of 21 type numbers, covering 0 to 21 except 13, with no duplicates.
     */
    public static final int[] DEFAULT_ORDER ;
    /**
     * Both loaders are created in the static block, and their createExtractor calls may return
     * null; addExtractor checks for that.
     */
    public static final OptionalExtractorLoader PRIMARY_SNIFFER_FACTORY ;
    public static final OptionalExtractorLoader SECONDARY_SNIFFER_FACTORY ;
    public SubtitleParserProvider extractorContext;
    public ReadOnlyList outputProvider;
    public boolean seekEnabled;
    public boolean seekIndexEnabled;

    /**
     * Unknown type numbers, including 13 and -1, reach the default and add nothing.
     */
    public final void addExtractor(ArrayList arraylist, int i)
    {
        StreamExtractor extractor;
        switch (i)
        {
        default:
            return;
        case 3: // '\003'
            arraylist.add(new AmrStreamExtractor());
            return;

        case 17: // '\021'
            arraylist.add(new LosslessImageExtractor((byte) 1));
            return;

        case 21: // '\025'
            arraylist.add(new CompressedImageExtractor((byte) 0));
            return;

        case 9: // '\t'
            arraylist.add(new OggStreamExtractor());
            return;

        case 10: // '\n'
            arraylist.add(new PsStreamExtractor());
            return;

        case 2: // '\002'
            arraylist.add(new AdtsStreamExtractor(0));
            return;

        case 1: // '\001'
            arraylist.add(new Ac4StreamExtractor());
            return;

        case 0: // '\0'
            arraylist.add(new Ac3StreamExtractor());
            return;

        case 5: // '\005'
            arraylist.add(new FlvStreamExtractor());
            return;

        case 15: // '\017'
            // Type 15 adds its extractor only when the loader returns one, with no fallback.
            extractor = SECONDARY_SNIFFER_FACTORY.createExtractor();
            if (extractor != null)
            {
                arraylist.add(extractor);
            }
            break;

        case 7: // '\007'
            arraylist.add(new Mp3StreamExtractor(0));
            return;

        case 14: // '\016'
            // The seek flags are read when the extractor is built, so changing them affects only
            // later createExtractors calls.
            int seekFlag = seekEnabled ? 1 : 0;
            arraylist.add(new ImageStreamExtractor((byte) 1, seekFlag));
            return;

        case 11: // '\013'
            // outputProvider is set to ReadOnlyList.EMPTY the first time type 11 is built while it
            // is null, and later calls reuse that value.
            if (outputProvider == null)
            {
                ReadOnlyListFactory emptyListFactory = ReadOnlyLists.FACTORY;
                outputProvider = ReadOnlyList.EMPTY;
            }
            arraylist.add(new TsStreamExtractor(1, 0, extractorContext, new TimestampCorrector(0L), new BitmapCacheBuilder(0, outputProvider, (byte) 3)));
            return;

        case 20: // '\024'
            int seekIndexFlag = seekIndexEnabled ? 1 : 0;
            arraylist.add(new ImageStreamExtractor((byte) 0, seekIndexFlag));
            return;

        case 4: // '\004'
            Object[] args = new Object[1];
            args[0] = Integer.valueOf(0);
            // When the primary loader yields nothing, FlacStreamExtractor takes its place, so type
            // 4 always adds exactly one extractor.
            extractor = PRIMARY_SNIFFER_FACTORY.createExtractor(args);
            if (extractor != null)
            {
                arraylist.add(extractor);
            } else
            {
                arraylist.add(new FlacStreamExtractor());
            }
            return;

        case 6: // '\006'
            Object matroskaFactory = MatroskaStreamExtractor.FACTORY;
            arraylist.add(new MatroskaStreamExtractor(extractorContext, 0));
            return;

        case 8: // '\b'
            Object fragmentedFactory = FragmentedMp4StreamExtractor.FACTORY;
            // Type 8 adds two extractors, the fragmented one first; its flags combine 0x200 with
            // flagsForCodecs(3).
            int flags = 0x200 | FragmentedMp4StreamExtractor.flagsForCodecs(3);
            ReadOnlyListFactory listFactory = ReadOnlyLists.FACTORY;
            arraylist.add(new FragmentedMp4StreamExtractor(extractorContext, flags, null, ReadOnlyList.EMPTY, null));
            arraylist.add(new Mp4StreamExtractor(extractorContext, 160));
            return;

        case 12: // '\f'
            arraylist.add(new WavStreamExtractor());
            return;

        case 19: // '\023'
            arraylist.add(new LosslessImageExtractor((byte) 0));
            return;

        case 18: // '\022'
            arraylist.add(new CompressedImageExtractor((byte) 1));
            return;

        case 16: // '\020'
            arraylist.add(new AviStreamExtractor(0, extractorContext));
            return;
        }
    }

    @Override
    public final synchronized StreamExtractor[] createDefaultExtractors()
    {
        return createExtractors(Uri.EMPTY, new HashMap());
    }

    @Override
    public final synchronized StreamExtractor[] createExtractors(Uri uri, Map map)
    {
        int ai[] = DEFAULT_ORDER;
        ArrayList arraylist = new ArrayList(21);
        List contentTypes = (List)map.get("Content-Type");
        // Extractors for the type named by the content type and by the URI are tried first.
        int mimeType = FileTypeResolver.fromMimeType(contentTypes != null && !contentTypes.isEmpty() ? (String)contentTypes.get(0) : null);
        if (mimeType != -1)
        {
            addExtractor(arraylist, mimeType);
        }
        int uriType = FileTypeResolver.fromUri(uri);
        // Skipping a URI type equal to the header type avoids a duplicate. With header 7 and URI
        // 7, Mp3StreamExtractor is added once, and the loop then skips 7.
        if (uriType != -1 && uriType != mimeType)
        {
            addExtractor(arraylist, uriType);
        }
        // The loop visits all 21 DEFAULT_ORDER entries and skips the two types already handled.
        // With header type 12 and URI type -1, the list starts with WavStreamExtractor, then
        // FlvStreamExtractor for 5, then types 4, 8 and the rest.
        int j = 0;
        do
        {
            if (j >= 21)
            {
                break;
            }
            int k = ai[j];
            if (k != mimeType && k != uriType)
            {
                addExtractor(arraylist, k);
            }
            j++;
        } while (true);
        return (StreamExtractor[])arraylist.toArray(new StreamExtractor[0]);
    }

    static 
    {
        int ai[] = new int[21];
        ai[0] = 5;
        ai[1] = 4;
        ai[2] = 12;
        ai[3] = 8;
        ai[4] = 3;
        ai[5] = 10;
        ai[6] = 9;
        ai[7] = 11;
        ai[8] = 6;
        ai[9] = 2;
        ai[10] = 0;
        ai[11] = 1;
        ai[12] = 7;
        ai[13] = 16;
        ai[14] = 15;
        ai[15] = 14;
        ai[16] = 17;
        ai[17] = 18;
        ai[18] = 19;
        ai[19] = 20;
        ai[20] = 21;
        DEFAULT_ORDER = ai;
        PRIMARY_SNIFFER_FACTORY = new OptionalExtractorLoader(new LoaderSupplier((byte) 24));
        SECONDARY_SNIFFER_FACTORY = new OptionalExtractorLoader(new LoaderSupplier((byte) 25));
    }

    public ExtractorFactory()
    {
        // Built once per factory, this extractorContext is handed to every extractor of types 6,
        // 8, 11 and 16 on every call.
        extractorContext = new SubtitleParserProvider();
    }
}
