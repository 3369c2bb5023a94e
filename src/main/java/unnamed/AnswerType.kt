package unnamed

/** Answer codes sent with a question's answer; TIMES_UP follows the two answer buttons (1 and 2). */
enum class AnswerType(private val value: Int) {
    TIMES_UP(3);

    fun code(): Int = value
}
