/*
 * Gathers the six rule singletons into the shared ALL_RULES list, built once when the class first
 * loads.
 */
package unnamed;

import java.util.List;

public abstract class DefaultRules {
  public static final List ALL_RULES;

  static {
    DefaultRules[] rules = new DefaultRules[]{FirstDefaultRule.INSTANCE, SecondDefaultRule.INSTANCE, ThirdDefaultRule.INSTANCE, FourthDefaultRule.INSTANCE, FifthDefaultRule.INSTANCE, SixthDefaultRule.INSTANCE};
    ALL_RULES = IndexOverflowHelper.listOf(rules);
  }
}
