package unnamed;

/**
 * Has no members of its own. Loading the class runs the static block below.
 */
public final class InitializerRegistry implements MessageParser {

    // Reading these fields makes sure both classes are initialized.
    static {
        ParserHelper parserHelper = ParserHelper.instance;
        ParserPhase defaultParserPhase = ParserPhase.defaultPhase;
    }

}
