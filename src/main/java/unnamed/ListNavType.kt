/*
 * Navigation argument type for lists whose elements are parsed by an EnumValueParser. Parsing
 * wraps one element in a list, or combines it with a previous list so that repeated arguments
 * build up one value. Lists are stored in a Bundle as ArrayList copies and are compared the same
 * way.
 */
package unnamed

import android.os.Bundle

/**
 * Nav type implementation for [List] types.
 */
class ListNavType(
    type: Class<*>
) : BaseNavType(true) {

    @JvmField
    val elementType: EnumValueParser = EnumValueParser(type)

    override fun getName(): String {
        return IntHashUtils.concat(
            "List<", elementType.enumClass.getName(), "}>"
        )
    }

    override fun parseValue(value: String): Any? {
        return IndexOverflowHelper.listOf(this.elementType.parseValue(value))
    }

    /**
     * With no previous list this matches the one-argument parse; otherwise CollectionUtils.plusAll
     * joins the new one-element list with the previous one.
     */
    override fun parseValue(value: String, previousValue: Any?): Any? {
        val list = previousValue as List<*>?
        return if (list != null) {
            CollectionUtils.plusAll(
                IndexOverflowHelper.listOf(this.elementType.parseValue(value)) as Iterable<*>,
                list as Collection<*>
            )
        } else {
            IndexOverflowHelper.listOf(this.elementType.parseValue(value))
        }
    }

    /**
     * putSerializable requires a Serializable, which ArrayList is; a null list is stored as null.
     */
    override fun put(bundle: Bundle, key: String, value: Any?) {
        val list = value as List<*>?
        bundle.putSerializable(
            key,
            if (list != null) ArrayList(list as Collection<*>) else null
        )
    }

    /**
     * Copying lets lists of different implementations compare equal when they hold equal elements
     * in the same order; two nulls are also equal.
     */
    override fun valueEquals(value: Any?, other: Any?): Boolean {
        val list = value as List<*>?
        val list1 = other as List<*>?
        return (if (list != null) ArrayList(list as Collection<*>) else null) == (if (list1 != null) ArrayList(
                list1 as Collection<*>
            ) else null)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        } else if (obj !is ListNavType) {
            return false
        } else {
            val otherType: EnumValueParser = obj.elementType
            return this.elementType == otherType
        }
    }

    override fun hashCode(): Int {
        return this.elementType.type.hashCode()
    }
}
