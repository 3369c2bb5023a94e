/*
 * Path segment verbs, from move and line through curves to close and done.
 */
package unnamed;

public enum PathVerb {
    Move,
    Line,
    Quadratic,
    Conic,
    Cubic,
    Close,
    Done
}
