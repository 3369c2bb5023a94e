/*
 * Packs many unrelated zero-argument thunks into one Function0. A target object and a kind byte
 * are fixed at construction, and invoke casts the target to the type that kind expects before
 * running that branch. The branches build wrappers, format warning messages with Locale.US, update
 * listener sets, scan the classpath, or check reflectively for a window-extensions entry point.
 * Kind 14 builds a polymorphic descriptor whose element builder is a CallbackDispatcher with kind
 * 4, which ties the two dispatchers together.
 */
package unnamed

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollNode
import androidx.compose.ui.layout.OnVisibilityChangedNode
import androidx.compose.ui.spatial.RectManager
import androidx.compose.ui.window.PopupLayout
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.dorrilix.player.controllers.PlayerController
import com.dorrilix.player.interfaces.PlayerControllerInterface
import java.io.File
import java.lang.reflect.Modifier
import java.net.URI
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import kotlinx.serialization.descriptors.SerialDescriptor

class ThunkFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Byte,
) : Function0<Any?> {
    /**
     * Any kind not matched by 0 to 28 runs the final reflection branch, so a wrong kind fails with
     * ClassCastException on the target cast.
     */
    override fun invoke(): Any? = when (kind) {
        0.toByte() -> ContentModelWrapper(target as ContentModel)
        1.toByte() -> NestedScrollDispatcher.a(target as NestedScrollDispatcher)
        2.toByte() -> NestedScrollNode.b(target as NestedScrollNode)
        3.toByte() -> (target as LazyHolder).owner.lazyValue.value
        // Locale.US keeps the formatting independent of the device locale.
        4.toByte() -> String.format(
            Locale.US,
            "Feature \"%s\" is being registered, but no SDK instance is available. " +
                "Make sure the SDK is properly initialized.",
            (target as SdkFeature).name,
        )

        5.toByte() -> "Unexpected end of input: yet to parse ${(target as InputParser).remainingInput()}"
        6.toByte() -> ((target as StateProvider) as DefaultStateProvider).currentState()
        7.toByte() -> ItemModelWrapper(target as ItemModel)
        8.toByte() -> OnVisibilityChangedNode.b(target as OnVisibilityChangedNode)
        9.toByte() -> {
            (target as EventSource).signals.offer(Unit)
            Unit
        }

        10.toByte() -> {
            val pending = target as DeferredCall
            pending.receiver.call(pending.argument)
        }

        11.toByte() -> "Unexpected end of input: yet to parse '${(target as ParseCursor).input}'"
        12.toByte() -> {
            (target as PlayerControllerInterface).onAction()
            Unit
        }

        13.toByte() -> (target as PlayerController).presenter()
        14.toByte() -> {
            // The base descriptor is built first, and the CallbackDispatcher of kind 4 adds its
            // "type" and "value" elements; the result is then wrapped with the base class as
            // context.
            val serializer = target as PolymorphicTypeSerializer
            val descriptor = DescriptorFactory.build(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKindHolder.kind,
                emptyArray<SerialDescriptor>(),
                CallbackDispatcher(serializer, 4),
            )
            ContextualDescriptor(descriptor, serializer.baseClass)
        }

        15.toByte() -> PopupLayout.h(target as PopupLayout)
        // Each call produces a fresh random id, so this thunk gives a different result every time.
        16.toByte() -> UUID.randomUUID().toString()
        17.toByte() -> {
            val it = (target as PlaybackPlayer)
            // The result is true only when the state value is 3 or 2, and any other value gives
            // false.
            it.playbackState() == 3 || it.playbackState() == 2
        }

        18.toByte() -> {
            TaskRunner.run(target as PendingTask)
            Unit
        }

        19.toByte() -> {
            (target as RequestOwner).achievementsRequest.cancel()
            Unit
        }

        20.toByte() -> RectManager.a(target as RectManager)
        21.toByte() -> {
            val registration = target as ListenerRegistration
            val registry = registration.registry as ListenerRegistry
            val listener = registration.listener as RegisteredListener
            // The removal runs under the registry's lock, so it cannot interleave with other code
            // that locks the same registry.
            synchronized(registry) {
                (registry.listeners as LinkedHashSet<Any?>).remove(listener)
            }
            Unit
        }

        22.toByte() -> target as CachedInstance
        23.toByte() -> {
            // Classpath roots: plain directories first, then jars found through their manifests
            val roots = target as ClasspathRoots
            val classLoader = roots.classLoader
            val fileSystem = roots.fileSystem
            val fileRoots = ArrayList<ClasspathRoot>()
            for (url in Collections.list(classLoader.getResources(""))) {
                // Only file: URLs become directory roots, and other protocols are skipped.
                if (url.protocol == "file") {
                    fileRoots.add(ClasspathRoot(fileSystem, PathFactory.fromFile(File(url.toURI()))))
                }
            }
            val jarRoots = ArrayList<ClasspathRoot>()
            for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val spec = url.toString()
                // A manifest inside a jar has a URL such as
                // jar:file:/a/b.jar!/META-INF/MANIFEST.MF. Here substring(4, end) drops the
                // four-character jar: prefix and stops at the ! separator, leaving file:/a/b.jar
                // as the jar's URI.
                if (TextSearch.startsWith(spec, "jar:file:", false)) {
                    val end = TextSearch.findIndex(0, 6, spec, "!")
                    // A manifest URL with no ! separator is skipped.
                    if (end != -1) {
                        val zipFileSystem = ZipFileSystems.open(
                            PathFactory.fromFile(File(URI.create(spec.substring(4, end)))),
                            fileSystem,
                            EntryFilter(25),
                        )
                        jarRoots.add(ClasspathRoot(zipFileSystem, ClasspathRoots.rootPath))
                    }
                }
            }
            ListOps.combine(jarRoots, fileRoots)
        }

        // Runs the callable on the calling thread and returns its result, and any exception it
        // throws propagates to the caller.
        24.toByte() -> (target as Callable<*>).call()
        25.toByte() -> String.format(
            Locale.US,
            "RUM feature received an event with unknown value of \"type\" property=%s.",
            (target as Map<*, *>)["type"],
        )

        26.toByte() -> String.format(
            Locale.US,
            "The computed duration for your resource: %s was 0 or negative. In order " +
                "to keep the resource event we forced it to 1ns.",
            (target as com.datadog.android.rum.internal.domain.scope.c).c,
        )

        27.toByte() -> target as ProvidedInstance
        28.toByte() -> {
            val action = target as RumRawEvent.StartAction
            String.format(
                Locale.US,
                "RUM Action (%s on %s) was dropped, because another action is still active for the same view",
                action.a,
                action.b,
            )
        }

        else -> {
            val cl = (target as ExtensionsLoader).classLoader as ClassLoader
            val wrapperClass = cl.loadClass("androidx.window.extensions.WindowExtensionsProvider")
            // getWindowExtensions must be public and return WindowExtensions
            wrapperClass.getDeclaredMethod("getWindowExtensions")
                .run {
                    // Both class loads throw ClassNotFoundException, and getDeclaredMethod throws
                    // NoSuchMethodException, when the target is absent. The result is therefore
                    // false only when the method exists but has a different return type or is not
                    // public.
                    returnType == cl.loadClass("androidx.window.extensions.WindowExtensions") &&
                        Modifier.isPublic(modifiers)
                }
        }
    }
}
