/*
 * A Dagger factory for the keystroke DirectiveHandlerInterface. It needs no dependencies, so one
 * factory instance is shared.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface;

public final class AlexaVskModule_ProvideKeystrokeDirectiveHandlerManagerFactory implements Factory<DirectiveHandlerInterface> {

    /**
     * The holder class keeps the single factory instance, which the JVM creates lazily and
     * thread-safely when create first touches it.
     */
    public static final class InstanceHolder {
        static final AlexaVskModule_ProvideKeystrokeDirectiveHandlerManagerFactory INSTANCE = new AlexaVskModule_ProvideKeystrokeDirectiveHandlerManagerFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public DirectiveHandlerInterface get() {
        return provideKeystrokeDirectiveHandlerManager();
    }

    public static AlexaVskModule_ProvideKeystrokeDirectiveHandlerManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DirectiveHandlerInterface provideKeystrokeDirectiveHandlerManager() {
        // If the module returns null, it fails here with a NullPointerException instead of
        // reaching the graph.
        return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.provideKeystrokeDirectiveHandlerManager());
    }
}
