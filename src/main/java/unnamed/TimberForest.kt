/*
 * Logger that forwards each call to all trees registered through plant, keeping them in the shared
 * TreeRegistry. Registration updates the list and an array snapshot together under the list's
 * lock, while logging reads only the snapshot without locking, so a tree planted after a call
 * starts is not reached by that call. A tree must be planted before it receives any output.
 */
package unnamed

public class TimberForest public constructor() : Tree() {
    public fun plant(tree: Tree) {
        // Planting the forest into itself is refused, because every log call would then forward to
        // itself again without end.
        if(tree === this) {
            illegalArgument("Cannot plant Timber into itself.")
        } else {
            synchronized(TreeRegistry.trees) {
                TreeRegistry.trees.add(tree)
                // A fresh array is built on each plant instead of changing the old one, so loops
                // already walking a previous snapshot keep a stable view.
                TreeRegistry.treeArray = TreeRegistry.trees.toTypedArray()
            }
        }
    }
    /**
     * tag sets explicitTag on every planted tree at once, not on this forest itself.
     */
    public fun tag(tag: String) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.explicitTag.set(tag)
        }
    }
    /**
     * Each tree gets its own copy of the argument array, so a tree that alters the array cannot
     * change what the next tree receives.
     */
    public override fun d(message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.d(message, *args.copyOf())
        }
    }
    public override fun e(message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.e(message, *args.copyOf())
        }
    }
    public override fun i(message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.i(message, *args.copyOf())
        }
    }
    /**
     * Priority is forwarded as given; this forest applies no filtering of its own before the trees
     * see it.
     */
    public override fun log(priority: Int, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.log(priority, message, *args.copyOf())
        }
    }
    public override fun v(message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.v(message, *args.copyOf())
        }
    }
    public override fun w(message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.w(message, *args.copyOf())
        }
    }
    public override fun wtf(message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.wtf(message, *args.copyOf())
        }
    }
    /**
     * The Throwable-only overloads pass the exception through unchanged, as there is no argument
     * array to copy.
     */
    public override fun d(t: Throwable?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.d(t)
        }
    }
    public override fun e(t: Throwable?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.e(t)
        }
    }
    public override fun i(t: Throwable?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.i(t)
        }
    }
    public override fun log(priority: Int, t: Throwable?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.log(priority, t)
        }
    }
    public override fun v(t: Throwable?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.v(t)
        }
    }
    public override fun w(t: Throwable?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.w(t)
        }
    }
    public override fun wtf(t: Throwable?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.wtf(t)
        }
    }
    /**
     * Overloads taking both a Throwable and a message combine the two patterns: the same
     * exception, and a copied argument array for each tree.
     */
    public override fun d(t: Throwable?, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.d(t, message, *args.copyOf())
        }
    }
    public override fun e(t: Throwable?, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.e(t, message, *args.copyOf())
        }
    }
    public override fun i(t: Throwable?, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.i(t, message, *args.copyOf())
        }
    }
    public override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.log(priority, t, message, *args.copyOf())
        }
    }
    public override fun v(t: Throwable?, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.v(t, message, *args.copyOf())
        }
    }
    public override fun w(t: Throwable?, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.w(t, message, *args.copyOf())
        }
    }
    public override fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
        for (tree: Tree in TreeRegistry.treeArray) {
            tree.wtf(t, message, *args.copyOf())
        }
    }
}
