package unnamed;

import com.datadog.android.trace.internal.compat.function.Supplier;

/**
 * Resolves and caches the current process ID.
 *
 * <p><b>Behavior summary:</b></p>
 * <ul>
 *     <li>On Java 9 and later, reads the process ID through a reflectively
 *         created {@code JDK9PidSupplier}.</li>
 *     <li>If that fails or the Java version is older, an empty string is
 *         used.</li>
 *     <li>The parsed numeric ID is stored in {@link #PROCESS_ID}, defaulting to
 *         {@code 0} if the string is empty or cannot be parsed.</li>
 * </ul>
 *
 * <p>The process ID is resolved only once at class initialization.</p>
 */
public abstract class ProcessIdHolder {
    public static final long PROCESS_ID;

    static {
        String processId = "";
        long theLong = 0;

        // Before Java 9 no lookup is tried, and PROCESS_ID stays 0.
        if (RuntimeVersion.isAtLeast(9, 0)) {
            try {
                Supplier<?> processIdSupplier = (Supplier<?>)
                        Class.forName("com.datadog.trace.util.JDK9PidSupplier")
                                .getDeclaredConstructor().newInstance();

                processId = TextHelper.clean((String) processIdSupplier.get());
            } catch (Throwable ignored) {
                processId = "";
            }
        }

        // A null from clean reaches this point outside the try and fails class initialization.
        processId.getClass();

        // Text such as "12a" gives 0, and so does the empty string.
        if (!processId.isEmpty()) {
            try {
                theLong = Long.parseLong(processId);
            } catch (NumberFormatException ignored) {
                theLong = 0;
            }
        }

        PROCESS_ID = theLong;
    }
}
