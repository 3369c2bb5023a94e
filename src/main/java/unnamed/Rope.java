/*
 * Represents a byte string as a binary tree over other byte strings, so joining two strings copies
 * no bytes. Indexed reads, copies, hashing and substrings split at leftLength: a position or range
 * wholly below it goes to the left child, one at or beyond it goes to the right child shifted by
 * leftLength, and a range straddling it is handled as two parts. Depth is one more than the deeper
 * child, and balance compares the total length against the Fibonacci table for that depth. equals
 * and newCodedInput walk leaf pieces in order instead of single bytes.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

/** Concatenation of ByteStrings. */
public final class Rope extends ByteString {

  /** Lengths of Fibonacci-ish ropes for balance. */
  public static final int[] FIBONACCI_LENGTHS = {
    1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597,
    2584, 4181, 6765, 10946, 17711, 28657, 46368, 75025, 121393, 196418,
    317811, 514229, 832040, 1346269, 2178309, 3524578, 5702887, 9227465,
    14930352, 24157817, 39088169, 63245986, 102334155, 165580141, 267914296,
    433494437, 701408733, 1134903170, 1836311903, Integer.MAX_VALUE
  };
  /** Left child of this Rope. */
  public final ByteString left;
  /** Right child of this Rope. */
  public final ByteString right;
  /** Total length of this Rope. */
  public final int totalLength;
  /** Depth of this Rope. */
  public final int depth;
  /** Length of the left child of this Rope. */
  public final int leftLength;

  public Rope(ByteString left, ByteString right) {
    this.left = left;
    this.right = right;
    this.leftLength = left.size();
    this.totalLength = leftLength + right.size();
    this.depth = Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1;
  }

  /** Returns min length for a Rope of a given depth. */
  public static int minLengthForDepth(int depth) {
    // Depths from 47 up would run past the table, so they map to Integer.MAX_VALUE, which no int
    // length can exceed.
    if (depth >= 47) {
      return Integer.MAX_VALUE;
    } else {
      return FIBONACCI_LENGTHS[depth];
    }
  }

  /**
   * Reads byte at given index, validating bounds.
   */
  @Override
  public byte byteAt(int index) {
    ByteString.checkIndex(index, totalLength);
    return internalByteAt(index);
  }

  /**
   * Reads byte at given index.
   */
  @Override
  public byte internalByteAt(int index) {
    // Descends one child per level, so a read costs up to depth steps; an index of exactly
    // leftLength goes right as index 0.
    if (index < leftLength) {
      return left.internalByteAt(index);
    } else {
      return right.internalByteAt(index - leftLength);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof ByteString) {
      ByteString other = (ByteString) obj;
      if (totalLength != other.size()) {
        return false;
      } else if (totalLength == 0) {
        return true;
      } else {
        // A zero hash is not treated as a mismatch, so hashes can only rule out equality when both
        // are non-zero.
        int thisHash = this.hash;
        int otherHash = other.hash;
        if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
          return false;
        } else {
          // Compares leaf pieces in chunks of the smaller remaining size; with this rope's pieces
          // of 3 and 2 bytes and the other's of 2 and 3, the chunks are 2, 1 and 2.
          PieceIterator iter1 = new PieceIterator(this);
          ArrayByteString piece1 = iter1.next();
          PieceIterator iter2 = new PieceIterator(other);
          ArrayByteString piece2 = iter2.next();
          int index1 = 0;
          int index2 = 0;
          int pos = 0;
          while (true) {
            int remaining1 = piece1.size() - index1;
            int remaining2 = piece2.size() - index2;
            int size = Math.min(remaining1, remaining2);
            boolean equal =
                index1 == 0
                    ? piece1.equalsRange(piece2, index2, size)
                    : piece2.equalsRange(piece1, index1, size);
            if (!equal) {
              return false;
            }
            pos += size;
            if (pos >= totalLength) {
              if (pos == totalLength) {
                return true;
              }
              // Lengths were checked equal above, so this cannot happen.
              StateFailures.fail();
              return false;
            }
            // A piece that is used up moves to the next piece at offset 0; otherwise the offset
            // advances by the chunk size.
            if (size == remaining1) {
              piece1 = iter1.next();
              index1 = 0;
            } else {
              index1 += size;
            }
            if (size == remaining2) {
              piece2 = iter2.next();
              index2 = 0;
            } else {
              index2 += size;
            }
          }
        }
      }
    } else {
      return false;
    }
  }

  @Override
  public Iterator iterator() {
    return new RopeByteIterator(this);
  }

  @Override
  public ValueIterator byteIterator() {
    return new RopeByteIterator(this);
  }

  /**
   * Returns total length of this Rope.
   */
  @Override
  public int size() {
    return totalLength;
  }

  /**
   * Copies bytes to target array.
   */
  @Override
  public void copyToInternal(
      int sourceOffset,
      byte[] target,
      int targetOffset,
      int numberToCopy) {
    // Example with leftLength 5: copying 4 bytes from offset 3 takes 2 from the left child at 3,
    // then 2 from the right child at 0 into targetOffset plus 2.
    if (sourceOffset + numberToCopy <= leftLength) {
      left.copyToInternal(
          sourceOffset,
          target,
          targetOffset,
          numberToCopy);
    } else if (sourceOffset >= leftLength) {
      right.copyToInternal(
          sourceOffset - leftLength,
          target,
          targetOffset,
          numberToCopy);
    } else {
      int leftNum = leftLength - sourceOffset;
      left.copyToInternal(
          sourceOffset,
          target,
          targetOffset,
          leftNum);
      right.copyToInternal(
          0,
          target,
          targetOffset + leftNum,
          numberToCopy - leftNum);
    }
  }

  /**
   * Gets the depth of this Rope.
   */
  @Override
  public int getTreeDepth() {
    return depth;
  }

  /**
   * Checks if Rope is balanced.
   */
  @Override
  public boolean isBalanced() {
    // Example: depth 3 needs at least 3 bytes, so a 2-byte rope of that depth is reported
    // unbalanced.
    return totalLength >= minLengthForDepth(depth);
  }

  /**
   * Computes hash code.
   */
  @Override
  public int partialHash(int h, int offset, int length) {
    if (offset + length <= leftLength) {
      return left.partialHash(h, offset, length);
    } else if (offset >= leftLength) {
      return right.partialHash(h, offset - leftLength, length);
    } else {
      // The left part's hash becomes the seed for the right part, so a straddling range hashes as
      // if it were contiguous; this local shadows the field.
      int leftLength = this.leftLength - offset;
      return right.partialHash(
          left.partialHash(h, offset, leftLength),
          0,
          length - leftLength);
    }
  }

  /**
   * Gets substring.
   */
  @Override
  public ByteString substring(int beginIndex, int endIndex) {
    int l = totalLength;
    int substringLength = ByteString.checkRange(beginIndex, endIndex, l);
    // An empty range returns the shared EMPTY, and the full range returns this rope without
    // allocating.
    if (substringLength == 0) {
      return ByteString.EMPTY;
    } else if (substringLength == l) {
      return this;
    }
    if (endIndex <= leftLength) {
      return left.substring(beginIndex, endIndex);
    } else if (beginIndex >= leftLength) {
      return right.substring(beginIndex - leftLength, endIndex - leftLength);
    } else {
      // Example with leftLength 5: substring(3, 8) joins left bytes 3 to 5 with right bytes 0 to 3
      // in a new two-child rope.
      ByteString leftRemainder =
          left.substring(beginIndex, left.size());
      ByteString rightRemainder = right.substring(0, endIndex - leftLength);
      return new Rope(leftRemainder, rightRemainder);
    }
  }

  /**
   * Returns an input over the ByteBuffers of this Rope.
   */
  @Override
  public CodedInput newCodedInput() {
    ArrayList<ByteBuffer> byteBuffers = new ArrayList<>();
    ArrayDeque<Rope> stack = new ArrayDeque<>(depth);
    stack.push(this);
    ByteString rope = left;
    // Descends to the leftmost leaf, stacking each rope whose right child is still to be visited.
    while (rope instanceof Rope) {
      Rope asRope = (Rope) rope;
      stack.push(asRope);
      rope = asRope.left;
    }
    ArrayByteString nextPiece = (ArrayByteString) rope;
    while (nextPiece != null) {
      ArrayByteString piece = nextPiece;
      nextPiece = null;
      if (piece == null) {
        IterationFailures.fail();
        return null;
      }
      while (!stack.isEmpty()) {
        // After each piece, the next one is found by popping a rope and descending the left spine
        // of its right child; empty leaves are skipped.
        ByteString subRope = stack.pop().right;
        while (subRope instanceof Rope) {
          Rope asRope = (Rope) subRope;
          stack.push(asRope);
          subRope = asRope.left;
        }
        // Every leaf must be an ArrayByteString, or this cast throws ClassCastException.
        ArrayByteString leaf = (ArrayByteString) subRope;
        if (leaf.size() != 0) {
          nextPiece = leaf;
          break;
        }
      }
      byteBuffers.add(
          ByteBuffer.wrap(piece.bytes, piece.offset(), piece.size())
              .asReadOnlyBuffer());
    }
    // Sets one bit per buffer kind seen: 1 for an accessible array, 2 for direct, 4 for anything
    // else.
    int flags = 0;
    int minimumCapacity = 0;
    for (ByteBuffer byteBuffer : byteBuffers) {
      minimumCapacity += byteBuffer.remaining();
      if (byteBuffer.hasArray()) {
        flags |= 1;
      } else if (byteBuffer.isDirect()) {
        flags |= 2;
      } else {
        flags |= 4;
      }
    }
    // Only a list made entirely of direct buffers without accessible arrays takes the direct path;
    // any mix uses the stream.
    if (flags == 2) {
      return new DirectBuffersInput(byteBuffers, minimumCapacity);
    } else {
      BufferListStream result = new BufferListStream();
      result.iterator = byteBuffers.iterator();
      result.count = 0;
      for (ByteBuffer byteBuffer : byteBuffers) {
        result.count++;
      }
      // The stream starts before its first buffer, and nextBuffer advances it; an empty list
      // leaves it at position 0 on the shared empty buffer.
      result.index = -1;
      if (!result.nextBuffer()) {
        result.current = Buffers.EMPTY;
        result.index = 0;
        result.position = 0;
        result.address = 0;
      }
      return new StreamInput(result);
    }
  }

  /**
   * Writes Rope to output.
   */
  @Override
  public void writeTo(
      com.google.android.gms.internal.ads.g output)
      throws IOException {
    left.writeTo(output);
    right.writeTo(output);
  }
}
