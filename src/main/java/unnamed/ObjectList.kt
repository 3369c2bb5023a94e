package unnamed

/** 요소 목록을 담는 추상 클래스입니다. */
sealed class ObjectList<out E> {
    /**
     * Only the first size slots hold elements; every loop stops at size, not content.size.
     */
    @JvmField
    var content: Array<Any?> = emptyArray()

    /** 이 컬렉션에 포함된 요소의 수입니다. */
    @androidx.annotation.IntRange(from = 0)
    @JvmField
    var size: Int = 0

    /** [ObjectList]가 비어 있으면 true를 반환합니다. */
    inline fun isEmpty(): Boolean = size == 0

    /** [ObjectList]에 요소가 있으면 true를 반환합니다. */
    inline fun isNotEmpty(): Boolean = size != 0

    /**
     * 이 [ObjectList]에 지정된 요소가 포함되어 있으면 `true`를 반환합니다.
     */
    @Suppress("UNCHECKED_CAST")
    fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) >= 0

    /**
     * @return this 컬렉션에 [element]가 포함되어 있는 경우 첫 번째 일치 항목의 색인입니다. 그렇지 않으면 -1을 반환합니다.
     */
    @Suppress("UNCHECKED_CAST")
    fun indexOf(element: @UnsafeVariance E): Int {
        // 루프에서 쓰도록 content를 지역 변수에 복사합니다.
        val content = content
        // Null is matched by == null so that equals is never called on a null element.
        if (element == null) {
            for (index in 0 until size) {
                if (content[index] == null) return index
            }
        } else {
            for (index in 0 until size) {
                if (element == content[index]) return index
            }
        }
        return -1
    }

    /**
     * [index] 위치의 요소를 반환합니다.
     */
    inline operator fun get(index: Int): E {
        // 범위를 벗어난 인덱스면 예외를 던집니다.
        if (index < 0 || index >= size) throwIndexOutOfBounds(index)
        @Suppress("UNCHECKED_CAST")
        return content[index] as E
    }

    /**
     * 처음 번째 항목 또는 비어 있는 경우 예외가 발생합니다.
     */
    @Suppress("UNCHECKED_CAST")
    fun first(): E {
        if (isNotEmpty()) return content[0] as E
        ErrorUtil.fail("ObjectList is empty.")
    }

    /**
     * @return 다른 객체가 `ObjectList` [E]의 인스턴스 및. 내용이 이 객체의 콘텐츠와 동일하다.
     */
    override fun equals(other: Any?): Boolean {
        // Any ObjectList with equal elements in the first size slots matches; slots past size are
        // ignored.
        if (other !is ObjectList<*>) return false
        if (size != other.size) return false // 크기가 다르면 바로 false를 반환합니다.
        val content = content
        val otherContent = other.content
        for (i in 0 until size) {
            if (content[i] != otherContent[i]) return false
        }
        return true
    }

    /**
     * 이 [ObjectList]의 해시 코드를 반환합니다.
     */
    override fun hashCode(): Int {
        var hash = 0
        val content = content
        for (i in 0 until size) {
            // A null element hashes to 0; elements with hashes 1 and 2 give 31 + 62 = 93.
            hash += content[i].hashCode() * 31
        }
        return hash
    }

    /**
     * @return 컬렉션 요소로 구성된 문자열입니다.
     */
    override fun toString(): String {
        val transform: (Any?) -> CharSequence = { element ->
            if (element === this) "(this)" else element.toString()
        }
        val builder = StringBuilder("[")
        val content = content
        for (index in 0 until size) {
            if (index != 0) {
                builder.append(", ")
            }
            builder.append(transform(content[index]))
        }
        builder.append("]")
        return builder.toString()
    }

    fun throwIndexOutOfBounds(index: Int): Nothing {
        throw IndexOutOfBoundsException("Index $index must be in 0..${size - 1}")
    }
}
