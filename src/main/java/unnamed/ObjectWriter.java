/*
 * Serializes values to text using a configuration fixed at construction and taken from a parent
 * mapper state. createGenerator and writeValueAsString build a generator and apply the
 * configuration and pretty-printer through _configureGenerator. writeValue then serializes through
 * the prefetched root serializer and closes the generator. DEFAULT_PRETTY_PRINTER works as a
 * shared marker: when it is configured, pretty-printing is switched off on each generator.
 * writeValueAsString collects its output in a pooled segmented buffer and rethrows failures
 * unchecked, wrapping plain I/O errors as mapping errors.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.annotation.Annotation;

/**
 * Writer that serializes values using a fixed configuration.
 */
public final class ObjectWriter implements Serializable {

    /**
     * Constant used to indicate that no pretty-printer instance has been specified at object writer
     * level.
     */
    public static final CompactPrettyPrinter DEFAULT_PRETTY_PRINTER;

    static {
        // The marker printer is built from the default root separator and the default separators,
        // with field spacing forced to NONE.
        String separator = OutputPrinter.DEFAULT_ROOT_SEPARATOR.value;
        CompactPrettyPrinter printer = new CompactPrettyPrinter((byte) 3);
        printer.rootSeparator = separator;
        WriterPrefetch separators = OutputPrinter.DEFAULT_SEPARATORS;
        Spacing none = Spacing.NONE;
        // no spacing between field names and values
        if ((Spacing) separators.fieldSpacing != none) {
            Spacing entrySpacing = (Spacing) separators.entrySpacing;
            Spacing arraySpacing = (Spacing) separators.arraySpacing;
            separators = new WriterPrefetch(none, entrySpacing, arraySpacing);
        }
        printer.separators = separators;
        DEFAULT_PRETTY_PRINTER = printer;
    }

    /*
     *******************************************************************
     * Immutable configuration
     *******************************************************************
     */

    /**
     * General serialization configuration settings
     */
    public final WriterConfig _config;

    /**
     * A template copied from the parent; newContext builds a fresh context from it on every write.
     */
    public final SerializationContext _serializationContext;

    /**
     * Factory used to create {@link OutputGenerator} instances as needed.
     */
    public final GeneratorFactory _generatorFactory;

    /**
     * The serializer source copied from the parent and handed to each new context.
     */
    public final SerializerSource _schema;

    /**
     * Generator settings, including the pretty-printer to apply, if any.
     */
    public final GeneratorSettings _prefetch;

    /**
     * Prefetched serializer for the root value type.
     */
    public final WriterPrefetch _rootSerializer;

    /*
     *******************************************************************
     * Life-cycle
     *******************************************************************
     */

    public ObjectWriter(MapperState parent, WriterConfig config,
            ValueType rootType, OutputPrinter pp) {
        _config = config;
        _serializationContext = parent.serializationContext;
        _generatorFactory = parent.generatorFactory;
        _schema = parent.serializerSource;

        // Without a printer, the shared EMPTY settings are used. _configureGenerator then leaves
        // the generator's printer as the factory set it.
        _prefetch = (pp == null) ? GeneratorSettings.EMPTY
                : new GeneratorSettings(pp, (byte) 0);

        WriterPrefetch empty = WriterPrefetch.EMPTY;
        WriterPrefetch ser;
        if (rootType == null) {
            ser = empty;
        } else {
            // A root of Object is prefetched with its type as given. Any other root type is first
            // switched to static typing.
            if (rootType.hasRawClass(Object.class)) {
                ser = empty
                        .forRootType(this, rootType);
            } else {
                ser = empty
                        .forRootType(this, rootType.withStaticTyping());
            }
        }
        _rootSerializer = ser;
    }

    /**
     * This constructor has no pretty-printer and uses the EMPTY root prefetch.
     */
    public ObjectWriter(MapperState parent, WriterConfig config) {
        _config = config;
        _serializationContext = parent.serializationContext;
        _generatorFactory = parent.generatorFactory;
        _schema = parent.serializerSource;
        _prefetch = GeneratorSettings.EMPTY;
        _rootSerializer = WriterPrefetch.EMPTY;
    }

    /*
     *******************************************************************
     * Internal factory methods
     *******************************************************************
     */

    public final void _configureGenerator(OutputGenerator jg) {
        // The config is applied first, so the printer chosen below overrides any printer it set.
        _config.initialize(jg);
        OutputPrinter prettyPrinter = (OutputPrinter) _prefetch.prettyPrinter;
        if (prettyPrinter != null) {
            // the marker instance turns pretty-printing off
            if (prettyPrinter == DEFAULT_PRETTY_PRINTER) {
                jg.prettyPrinter = null;
            } else {
                // A printer that implements InstanceFactory supplies a new instance for each
                // generator instead of the configured one being shared.
                jg.prettyPrinter = (prettyPrinter instanceof InstanceFactory) ? ((InstanceFactory) prettyPrinter).createInstance()
                        : prettyPrinter;
            }
        }
    }

    /**
     * Method called to create a serialization context for this writer's configuration.
     */
    public final SerializationContext newContext() {
        // Each call builds a new context, so nothing from one write's context is reused by the
        // next.
        return new SerializationContext(this._serializationContext, this._config, this._schema);
    }

    /**
     * Writes the value with the given generator and closes the generator.
     */
    public final void writeValue(OutputGenerator g, Object value)
    {
        // When CLOSE_CLOSEABLE is on and the value is Closeable, the value itself is closed after
        // serialization and before the generator.
        if (this._config.isEnabled(WriteFeature.CLOSE_CLOSEABLE) && value instanceof Closeable) {
            Closeable toClose = (Closeable) value;
            try {
                _rootSerializer.serialize(g, value, newContext());
            } catch (Exception e) {
                ClassNames.closeOnFailure(g, toClose, e);
                throw null;
            }

            try {
                toClose.close();
            } catch (Exception e) {
                // The value is the thing whose close failed, so null is passed in its place.
                ClassNames.closeOnFailure(g, null, e);
                throw null;
            }
            g.close();
        } else {
            try {
                _rootSerializer.serialize(g, value, newContext());
            } catch (Exception e) {
                Annotation[] annotations = ClassNames.NO_ANNOTATIONS;
                g.disable(GeneratorFeature.AUTO_CLOSE_JSON_CONTENT);
                try {
                    g.close();
                } catch (Exception e1) {
                    // If closing the generator also fails, that failure is attached to the
                    // original exception as suppressed.
                    e.addSuppressed(e1);
                }
                ClassNames.throwIfIoException(e);
                ClassNames.throwIfRuntimeException(e);
                Failures.rethrow(e);
                return;
            }

            g.close();
        }
    }

    /*
     *******************************************************************
     * Methods for constructing serialization
     *******************************************************************
     */

    /**
     * Method for constructing {@link OutputGenerator} bound to given {@link OutputStream} and
     * using specified encoding.
     */
    public final OutputGenerator createGenerator(OutputStream out, TextEncoding enc)
            throws UnsupportedEncodingException {
        // A null out is reported through CoroutineErrors.fail with the message "argument "out" is
        // null".
        if (out != null) {
            GeneratorFactory factory = _generatorFactory;
            ContentSource source = factory.createContentSource(out);
            SeparatorText separator = factory.rootValueSeparator;
            IoContext context = factory.createIoContext(source, false);
            context.encoding = enc;
            TextEncoding utf8 = TextEncoding.UTF8;
            OutputGenerator generator;
            // UTF-8 gets a generator that writes bytes straight to the stream. Any other encoding
            // wraps the stream in an OutputStreamWriter named by enc.charsetName(), which throws
            // UnsupportedEncodingException for an unknown name.
            if (enc == utf8) {
                generator = new Utf8Generator(context, factory.generatorFeatures, factory.codec, out, factory.quoteChar);
                // The factory's root separator is copied only when it is not the default instance.
                if (separator != GeneratorFactory.DEFAULT_ROOT_VALUE_SEPARATOR) {
                    generator.rootValueSeparator = separator;
                }
            } else {
                Writer writer = enc == utf8 ? new Utf8StreamWriter(context, out) : new OutputStreamWriter(out, enc.charsetName());
                generator = new WriterGenerator(context, factory.generatorFeatures, factory.codec, writer, factory.quoteChar);
                if (separator != GeneratorFactory.DEFAULT_ROOT_VALUE_SEPARATOR) {
                    generator.rootValueSeparator = separator;
                }
            }
            _configureGenerator(generator);
            return generator;
        }
        CoroutineErrors.fail("argument \"out\" is null");
        return null;
    }

    /**
     * Serializes the value into a String.
     */
    public final String writeValueAsString(Object value) {
        GeneratorFactory factory = _generatorFactory;
        BufferPool pool = factory.bufferPool();
        try {
            // Output goes into an in-memory segmented writer backed by the factory's buffer pool.
            // It is read out only after writeValue has closed the generator.
            SegmentedWriter writer = new SegmentedWriter(pool);
            IoContext context = factory.createIoContext(factory.createContentSource(writer), false);
            OutputGenerator generator = new WriterGenerator(context, factory.generatorFeatures, factory.codec, writer, factory.quoteChar);
            SeparatorText separator = factory.rootValueSeparator;
            if (separator != GeneratorFactory.DEFAULT_ROOT_VALUE_SEPARATOR) {
                generator.rootValueSeparator = separator;
            }
            _configureGenerator(generator);
            writeValue(generator, value);
            TextBuffer buffer = writer.buffer;
            String text = buffer.contentsAsString();
            buffer.releaseBuffers();
            return text;
        } catch (Throwable e) {
            // plain I/O failures are reported as mapping errors
            if (e instanceof IOException && !(e instanceof JsonProcessingException)) {
                throw sneakyThrow(JsonMappingException.fromUnexpectedIOE((IOException) e));
            }
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
