/*
 * Handles one zip extra field per invoke call, given its header id and data size, and stores any
 * timestamps it finds in the shared ObjectRef holders. The two constructors differ only in
 * argument order, and the one chosen fixes type: 0 reads the extended timestamp field 0x5455, and
 * 1 reads NTFS attribute tag 1. Other ids return Unit without reading any bytes. Malformed data is
 * passed to ioFailure and the call returns null.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ZipTimestampExtraParser : BinaryCallback {
    // 0: extended timestamp extra field, 1: NTFS extra field
    @JvmField val type: Byte
    @JvmField val modTime: Ref.ObjectRef<Any?>
    @JvmField val scope: BufferedSource
    @JvmField val accessTime: Ref.ObjectRef<Any?>
    @JvmField val createTime: Ref.ObjectRef<Any?>

    constructor(
        scope: BufferedSource,
        modTime: Ref.ObjectRef<Any?>,
        accessTime: Ref.ObjectRef<Any?>,
        createTime: Ref.ObjectRef<Any?>,
    ) {
        type = 0
        this.scope = scope
        this.modTime = modTime
        this.accessTime = accessTime
        this.createTime = createTime
    }

    constructor(
        modTime: Ref.ObjectRef<Any?>,
        scope: BufferedSource,
        accessTime: Ref.ObjectRef<Any?>,
        createTime: Ref.ObjectRef<Any?>,
    ) {
        type = 1
        this.modTime = modTime
        this.scope = scope
        this.accessTime = accessTime
        this.createTime = createTime
    }

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (type.toInt()) {
            0 -> {
                val headerId = arg0 as Int
                val dataSize = arg1 as Long
                if (headerId == 0x5455) {
                    // The size needed is one flags byte plus four bytes per flagged time: flags
                    // 0x07 need 1 + 4 + 4 + 4 = 13 bytes, while flags 0x01 or 0x02 alone need 5.
                    var required = 1L
                    if (dataSize >= 1L) {
                        val flags = scope.readByte().toInt()

                        // Flag bit 0 marks a modification time, bit 1 an access time and bit 2 a
                        // creation time; the times are read in that order as 32-bit little-endian
                        // ints.
                        val hasModificationTime = ((flags and 0x01) == 0x01)

                        val hasAccessTime = ((flags and 0x02) == 0x02)

                        val hasCreationTime = ((flags and 0x04) == 0x04)

                        if (hasModificationTime) required = 5L
                        if (hasAccessTime) required += 4L

                        if (dataSize >= (if (hasCreationTime) required + 4L else required)) {
                            if (hasModificationTime) modTime.element = scope.readIntLe()
                            if (hasAccessTime) accessTime.element = scope.readIntLe()
                            if (hasCreationTime) createTime.element = scope.readIntLe()
                            return Unit
                        }
                        CoroutineErrors.ioFailure(
                            "bad zip: extended timestamp extra too short",
                        )
                    } else {
                        CoroutineErrors.ioFailure(
                            "bad zip: extended timestamp extra too short",
                        )
                    }
                    return null
                }
                return Unit
            }

            else -> {
                val headerId = arg0 as Int
                val blockSize = arg1 as Long
                if (headerId == 1) {
                    // When modTime already holds a value, tag 1 is rejected as repeated; otherwise
                    // the block must be exactly 24 bytes, read as three 64-bit little-endian
                    // values in the order modification, access, creation.
                    if (modTime.element == null) {
                        if (blockSize == 24L) {
                            modTime.element = scope.readLongLe()
                            accessTime.element = scope.readLongLe()
                            createTime.element = scope.readLongLe()
                            return Unit
                        }
                        CoroutineErrors.ioFailure(
                            "bad zip: NTFS extra attribute tag 0x0001 size != 24",
                        )
                    } else {
                        CoroutineErrors.ioFailure(
                            "bad zip: NTFS extra attribute tag 0x0001 repeated",
                        )
                    }
                    return null
                }
                return Unit
            }
        }
    }
}
