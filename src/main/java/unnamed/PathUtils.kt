package unnamed

object PathUtils {
  val SLASH = "/".encodeUtf8()
  val BACKSLASH = "\\".encodeUtf8()
  val SLASH_BACKSLASH = "/\\".encodeUtf8()
  val DOT = ".".encodeUtf8()
  val DOT_DOT = "..".encodeUtf8()

  fun resolve(base: FilePath, child: FilePath, normalize: Boolean): FilePath {
    // A child with its own root, such as a leading slash, a UNC prefix or 'C:\', replaces the base
    // entirely.
    if (rootLength(child) != -1) {
      return child
    }

    if (child.root != null) {
      // The child has a root of its own; keep it as is.
      return child
    }

    // The child is a relative path like 'foo' or 'foo/bar.txt'.
    var separator: ByteSequence? =
      // 1. Find the separator used by the base.
      rootSeparatorOf(base)

    // The base's separator wins, and the child's is used only when the base has none. For example,
    // 'a' joined with 'b\c' gives 'a\b\c'.
    if (separator == null) {
      // 2. Find the separator used by the child.
      separator = rootSeparatorOf(child)

      // 3. Use the default directory separator.
      if (separator == null) separator = toSeparator(FilePath.DIRECTORY_SEPARATOR)
    }

    val buffer = DataBuffer()
    buffer.write(base.bytes)
    // An empty base gets no separator, so resolving 'foo' against an empty base gives 'foo', not
    // '/foo'.
    if (buffer.size > 0L) buffer.write(separator)
    buffer.write(child.bytes)

    return normalize(buffer, normalize)
  }

  /**
   * Returns the separator used by `path`, or null if it doesn't contain a separator. A slash
   * anywhere in the path wins over a backslash.
   */
  fun rootSeparatorOf(path: FilePath): ByteSequence? {
    return path.bytes.run {
      when {
        indexOf(SLASH) != -1 -> SLASH
        indexOf(BACKSLASH) != -1 -> BACKSLASH
        else -> null
      }
    }
  }

  /**
   * Returns the length of the root of `path`: 1 for a leading slash or a single leading backslash,
   * the index of the backslash after the server name (or the whole length) for UNC paths like
   * `\\server\share`, 3 for drive paths like `C:\`, and -1 for relative paths.
   */
  fun rootLength(path: FilePath): Int {
    val bytes = path.bytes
    if (bytes.size == 0) return -1
    return when {
      bytes[0] == '/'.code.toByte() -> 1
      bytes[0] == '\\'.code.toByte() -> when {
        // For '\\server\share' the search starts at index 2 and finds the backslash at index 8.
        // With no further backslash, the whole path is root.
        bytes.size > 2 && bytes[1] == '\\'.code.toByte() -> bytes.indexOfArray(2, BACKSLASH.internalArray()).takeUnless { it == -1 } ?: bytes.size
        else -> 1
      }
      bytes.size > 2 && bytes[1] == ':'.code.toByte() && bytes[2] == '\\'.code.toByte() -> {
        val c = bytes[0].toChar()
        // A colon and backslash after a non-letter is not a drive, so such a path counts as
        // relative.
        if (c in 'a'..'z' || c in 'A'..'Z') 3 else -1
      }
      else -> -1
    }
  }

  fun normalize(buffer: DataBuffer, removeRedundantDotDot: Boolean): FilePath {
    // Result state.
    val resultBuffer = DataBuffer()
    var rootSeparator: ByteSequence? = null
    var relativePartBeforeRoot = 0

    // Scan past the leading separators, remembering the first one.
    while (buffer.rangeEquals(0L, SLASH) || buffer.rangeEquals(0L, BACKSLASH)) {
      val separator = buffer.readByte()
      if (rootSeparator == null) rootSeparator = toSeparator(separator)
      relativePartBeforeRoot++
    }

    // Two or more leading backslashes mark a UNC path.
    val isUnc = relativePartBeforeRoot >= 2 && rootSeparator == BACKSLASH
    if (isUnc) {
      resultBuffer.write(rootSeparator!!)
      resultBuffer.write(rootSeparator)
    } else if (relativePartBeforeRoot > 0) {
      // Preserve the leading separator by writing it.
      resultBuffer.write(rootSeparator!!)
    } else {
      // Find the first separator.
      val index = buffer.indexOfElement(SLASH_BACKSLASH)
      // If separator doesn't exist, default to the default directory separator.
      if (rootSeparator == null) {
        rootSeparator = if (index == -1L) toSeparator(FilePath.DIRECTORY_SEPARATOR) else toSeparator(buffer[index])
      }
      if (rootSeparator == BACKSLASH && buffer.size >= 2 && buffer[1] == ':'.code.toByte()) {
        val c = buffer[0].toChar()
        if (c in 'a'..'z' || c in 'A'..'Z') {
          // The path starts with a drive letter like 'C:'.
          if (index == 2L) {
            // If this windows path starts with 'C:\', copy the drive, ':' and the backslash.
            resultBuffer.write(buffer, 3L)
          } else {
            // Preserve the drive letter case and ':' by writing it.
            resultBuffer.write(buffer, 2L)
          }
        }
      }
    }

    // A drive prefix without a backslash, like 'C:foo', also counts as absolute because 'C:' was
    // written.
    val absolute = resultBuffer.size > 0L

    val segments = mutableListOf<ByteSequence>()

    // Read tokens from the remainder of the buffer.
    while (!buffer.exhausted()) {
      val index = buffer.indexOfElement(SLASH_BACKSLASH)
      val segment = if (index == -1L) {
        buffer.readByteString(buffer.size)
      } else {
        val n = buffer.readByteString(index)
        buffer.readByte() // Skip the separator.
        n
      }
      when (segment) {
        DOT_DOT -> {
          when {
            absolute && segments.isEmpty() -> {
              // No parent to pop within an absolute path.
            }
            // A '..' is kept when it follows another '..' or begins a relative path. For example,
            // 'a/../../b' becomes '../b'.
            removeRedundantDotDot && (absolute || segments.isNotEmpty() && segments.last() != DOT_DOT) -> {
              // Pop the parent segment.
              if (!isUnc || segments.size != 1) { // Never drop the UNC server segment.
                segments.removeLastOrNull()
              }
            }
            else -> segments += segment
          }
        }
        DOT, ByteSequence.EMPTY -> {
          // Omit '.' and empty segments.
        }
        else -> segments += segment
      }
    }

    // Combine the segments using the detected separator.
    for (j in segments.indices) {
      // Separators go only between segments, so a trailing separator in the input is dropped.
      if (j > 0) resultBuffer.write(rootSeparator!!)
      resultBuffer.write(segments[j])
    }
    // An empty result, for example from 'a/..', becomes '.'.
    if (resultBuffer.size == 0L) {
      resultBuffer.write(DOT)
    }

    return FilePath(resultBuffer.readByteString(resultBuffer.size))
  }

  fun toSeparator(b: Byte) = when {
    b.toInt() == '/'.code -> SLASH
    b.toInt() == '\\'.code -> BACKSLASH
    else -> fail("not a directory separator: $b")
  }

  fun toSeparator(s: String) = when {
    s == "/" -> SLASH
    s == "\\" -> BACKSLASH
    else -> fail("not a directory separator: $s")
  }

}
