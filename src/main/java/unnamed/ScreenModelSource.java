/*
 * Gives a screen its primary and secondary models through two getters.
 */
package unnamed;

public interface ScreenModelSource {
  PrimaryModel getPrimaryModel();

  SecondaryModel getSecondaryModel();
}
