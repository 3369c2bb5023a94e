/*
 * Produces elements one at a time through `setNext` and `done`, in one of two modes chosen by the
 * constructor. Mode 1 walks a file tree with a stack of nodes and the walk settings. Mode 0 skips
 * repeated elements of a plain iterator by keeping a set of those already seen. The `stack` and
 * `options` fields hold different types in each mode, so `mode` decides how `computeNext` casts
 * them.
 */
package unnamed

import java.io.File
import java.util.ArrayDeque
import java.util.HashSet

internal class FileTreeWalker : TreeIterator<Any?> {
    private val mode: Byte
    private val stack: Any
    private val options: Any

    /**
     * Walks the file tree that starts at the file held by [factory], in the direction it specifies.
     *
     * If a file is given as the starting point, the only iterated element will be this file.
     */
    constructor(factory: WalkerConfig) {
        // In tree mode, `stack` is the deque of nodes still being read and `options` is the config
        // that `createNode` reads the direction from.
        this.mode = 1
        this.options = factory
        this.stack = ArrayDeque<FileNode>()
        val file = factory.start as File
        if (file.isDirectory) {
            (this.stack as ArrayDeque<FileNode>).push(this.createNode(file))
        } else if (file.isFile) {
            (this.stack as ArrayDeque<FileNode>).push(SingleFileNode(file))
        } else {
            // The start is neither a directory nor a regular file (for example, it does not
            // exist), so the iteration ends before it yields anything.
            done()
        }
    }

    /**
     * Iterates over [iter], yielding each distinct element once.
     */
    constructor(iter: Iterator<*>, marker: DistinctMarker?) {
        // In distinct mode, `stack` is the source iterator and `options` is the set of elements
        // already yielded.
        this.mode = 0
        this.stack = iter
        this.options = HashSet<Any?>()
    }

    fun createNode(file: File): DirectoryNode {
        val direction = (this.options as WalkerConfig).direction as ScrollDirection
        return when (direction) {
            ScrollDirection.TOP_DOWN -> TopDownNode(file)
            ScrollDirection.BOTTOM_UP -> FileTreeIterator(file)
        }
    }

    override fun computeNext() {
        when (mode.toInt()) {
            0 -> {
                val iter = stack as Iterator<*>
                while (iter.hasNext()) {
                    val next = iter.next()
                    // `add` returns false for an element already in the set, so any repeat is
                    // skipped and the loop moves on to the next one.
                    if ((options as HashSet<Any?>).add(next)) {
                        setNext(next)
                        return
                    }
                }
                done()
            }
            else -> {
                val deque = stack as ArrayDeque<FileNode>
                var file: File? = null
                while (true) {
                    val topNode = deque.peek()
                    // The deque is empty, so every node has run out of files and the walk is over.
                    if (topNode == null) {
                        file = null
                        break
                    }
                    file = topNode.nextFile()
                    if (file == null) {
                        // This node has no files left, so it is dropped and the loop goes on with
                        // its parent.
                        deque.pop()
                    } else if (file == topNode.root || !file.isDirectory || deque.size >= Int.MAX_VALUE) {
                        // A node that returns its own root is yielded, not pushed again, which
                        // would otherwise start the same directory over and loop forever. Regular
                        // files are yielded as they come.
                        break
                    } else {
                        // A subdirectory opens a new node on top of the stack, so the walk goes
                        // into it before the parent's remaining files.
                        deque.push(this.createNode(file))
                    }
                }
                if (file != null) {
                    setNext(file)
                } else {
                    done()
                }
            }
        }
    }
}
