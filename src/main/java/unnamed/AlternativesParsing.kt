/*
 * Joins a leading parser with a list of alternative parsers. Only the first parser supplies the
 * start, while parsing runs the first parser and then each alternative in list order, and collects
 * every result.
 */
package unnamed

class AlternativesParsing(val first: Parser, val alternatives: ArrayList<out Alternative>): Parsable {

    override fun start(): ParseStart {
        return first.start()
    }

    override fun parse(): ParseResult {
        val list = buildList {
            add(first.parse())

            for(alternative in alternatives){
                add(alternative.parse())
            }
        }

        // The first parser's result sits at index 0 of the second argument, followed by the
        // alternatives' results in order. The first argument is always empty.
        return ParseResult(emptyList(), list)
    }

    override fun equals(other: Any?): Boolean {
        if(other !is AlternativesParsing) return false
        return first == other.first && alternatives == other.alternatives
    }

    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + alternatives.hashCode()
        return result
    }

    /**
     * The text shows only the alternatives, although equals and hashCode also compare first.
     */
    override fun toString(): String {
        return "AlternativesParsing($alternatives)"
    }
}
