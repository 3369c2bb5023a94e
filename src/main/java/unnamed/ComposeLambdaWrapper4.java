/*
 * Holds the arguments of one composable call so the call can be replayed through invoke with a
 * Composer and an Integer of changed flags. The kind byte picks the call: 0 uses the material3
 * BadgeKt.b, 1 the material BadgeKt.b, and any other value PlayerVolumeControlView. invoke returns
 * the result of the chosen call.
 */
package unnamed;

import androidx.compose.material3.BadgeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dorrilix.player.views.spatial.PlayerVolumeControlViewKt;

public final class ComposeLambdaWrapper4 implements ap4 {
    public final Modifier modifier;
    public final cp4 content;
    public final cp4 trailingContent;
    public final int changedFlags;
    public final int flags;
    public final byte kind;

    /**
     * Always sets kind 2, so instances built with this constructor only reach the volume-control
     * branch.
     */
    public ComposeLambdaWrapper4(Modifier modifier, cp4 content, cp4 trailingContent,
                                 int changedFlags, int flags) {
        this.kind = 2;
        this.modifier = modifier;
        this.content = content;
        this.trailingContent = trailingContent;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    /**
     * Takes the content first and the kind explicitly. With kind 0 or 1, the stored arguments go
     * to the badge call as content, modifier, trailingContent, changedFlags, flags.
     */
    public ComposeLambdaWrapper4(cp4 content, Modifier modifier, cp4 trailingContent,
                                 int changedFlags, int flags, byte kind) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.trailingContent = trailingContent;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object integerObj) {
        switch (kind) {
            case 0 -> {
                integerObj = ((Integer) integerObj).intValue();
                composer = BadgeKt.b(
                        content,
                        modifier,
                        trailingContent,
                        changedFlags,
                        flags,
                        (Composer) composer,
                        (int) integerObj
                );
            }
            case 1 -> {
                integerObj = ((Integer) integerObj).intValue();
                composer = androidx.compose.material.BadgeKt.b(
                        content,
                        modifier,
                        trailingContent,
                        changedFlags,
                        flags,
                        (Composer) composer,
                        (int) integerObj
                );
            }
            default -> {
                ((Integer) integerObj).intValue();
                float scale = PlayerVolumeControlViewKt.VOLUME_DEFAULT_SCALE;
                // Only this branch ORs bit 1 into the stored flags before passing them through
                // updateChangedFlags; the badge branches pass changedFlags unchanged.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PlayerVolumeControlViewKt.PlayerVolumeControlView(
                        modifier,
                        content,
                        trailingContent,
                        (Composer) composer, changed,
                        flags
                );
                // The volume view's own result is not returned; c8c.a is returned in its place.
                composer = c8c.a;
            }
        }
        return composer;
    }
}
