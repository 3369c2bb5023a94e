/*
 * Three screen orientation choices: automatic, portrait and landscape.
 */
package unnamed;

public enum ScreenOrientation {
    AUTOMATIC,
    PORTRAIT,
    LANDSCAPE;

    ScreenOrientation() {
    }
}
