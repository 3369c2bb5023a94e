/*
 * Final BaseInput that adds no behavior; it hands its InputSource to the parent.
 */
package unnamed;

public final class InputWrapper extends BaseInput {

  public InputWrapper(InputSource inputSource) {
    super(inputSource);
  }
}
