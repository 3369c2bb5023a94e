/*
 * Stores the arguments of one of two Compose calls and replays them when invoked with a Composer
 * and a boxed int. The constructor that is used fixes kind and fills the shared slots. The chip
 * form keeps a ko4, a fourth ap4, a Shape, chip colors, elevation and a BorderStroke in the
 * generic Object fields. The search-bar form keeps SearchBarDefaults, a String, three mo4 values
 * and TextFieldColors there. invoke casts the slots back by kind and forwards every value, plus
 * the three int flags, to ChipKt.o or SearchBarDefaults.j, returning that call's result.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ChipSearchBarLambda implements ap4 {
  /**
   * 0 from the chip constructor, 1 from the search-bar constructor; invoke sends any value other
   * than 0 down the search-bar path.
   */
  public final byte kind;

  /**
   * Holds the ko4 in the chip form and the SearchBarDefaults receiver in the search-bar form. Like
   * the other Object slots, its type depends on kind, so code that reads it outside invoke must
   * check kind first.
   */
  public final Object firstValue;

  /**
   * Holds the fourth ap4 in the chip form, passed as ChipKt.o's eighth argument, and the String in
   * the search-bar form.
   */
  public final Object secondValue;

  /**
   * Holds a Shape in the chip form and the first mo4 in the search-bar form.
   */
  public final Object thirdValue;

  public final Object fourthValue;

  public final boolean enabled;

  /**
   * Holds the SelectableChipElevation in the chip form and the third mo4 in the search-bar form.
   */
  public final Object fifthValue;

  public final Modifier modifier;

  public final boolean checked;

  public final ap4 contentA;

  public final ap4 contentB;

  public final ap4 contentC;

  /**
   * Holds a BorderStroke in the chip form and TextFieldColors in the search-bar form.
   */
  public final Object styleValue;

  public final MutableInteractionSource interactionSource;

  /**
   * flagsA, flagsB and flagsC are forwarded unchanged in both calls, as the last three ints before
   * the Composer.
   */
  public final int flagsA;

  public final int flagsB;

  public final int flagsC;

  public ChipSearchBarLambda(
      boolean enabled,
      ko4 nodeFactory,
      ap4 suspendFunction2,
      Modifier modifier,
      boolean checked,
      ap4 suspendFunction22,
      ap4 suspendFunction23,
      ap4 suspendFunction24,
      Shape shape,
      SelectableChipColors selectableChipColors,
      SelectableChipElevation selectableChipElevation,
      BorderStroke borderStroke,
      MutableInteractionSource mutableInteractionSource,
      int flagsA,
      int flagsB,
      int flagsC) {
    this.kind = (byte) 0;
    this.enabled = enabled;
    this.firstValue = nodeFactory;
    this.contentA = suspendFunction2;
    this.modifier = modifier;
    this.checked = checked;
    this.contentB = suspendFunction22;
    this.contentC = suspendFunction23;
    // The fourth ap4 goes into a generic slot rather than a content field, and invoke casts it
    // back from secondValue.
    this.secondValue = suspendFunction24;
    this.thirdValue = shape;
    this.fourthValue = selectableChipColors;
    this.fifthValue = selectableChipElevation;
    this.styleValue = borderStroke;
    this.interactionSource = mutableInteractionSource;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
    this.flagsC = flagsC;
  }

  public ChipSearchBarLambda(SearchBarDefaults searchBarDefaults, String str, mo4 function1, mo4 function12, boolean enabled, mo4 function13, Modifier modifier, boolean checked, ap4 suspendFunction2, ap4 suspendFunction22, ap4 suspendFunction23, TextFieldColors textFieldColors, MutableInteractionSource mutableInteractionSource, int flagsA, int flagsB, int flagsC) {
    this.kind = (byte) 1;
    this.firstValue = searchBarDefaults;
    this.secondValue = str;
    this.thirdValue = function1;
    this.fourthValue = function12;
    this.enabled = enabled;
    this.fifthValue = function13;
    this.modifier = modifier;
    this.checked = checked;
    this.contentA = suspendFunction2;
    this.contentB = suspendFunction22;
    this.contentC = suspendFunction23;
    this.styleValue = textFieldColors;
    this.interactionSource = mutableInteractionSource;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
    this.flagsC = flagsC;
  }

  /**
   * composerArg must be a Composer and changedArg a non-null Integer; otherwise a cast or the
   * unboxing throws before any call is made.
   */
  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    byte b = this.kind;
    Object style = this.styleValue;
    Object fifth = this.fifthValue;
    Object fourth = this.fourthValue;
    Object third = this.thirdValue;
    Object second = this.secondValue;
    Object first = this.firstValue;
    switch (b) {
      case 0:
        ko4 nodeFactory = (ko4) first;
        ap4 suspendFunction2 = (ap4) second;
        Shape shape = (Shape) third;
        SelectableChipColors selectableChipColors = (SelectableChipColors) fourth;
        SelectableChipElevation selectableChipElevation = (SelectableChipElevation) fifth;
        BorderStroke borderStroke = (BorderStroke) style;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // The argument order differs from the field order: contentA follows nodeFactory, and the
        // ap4 held in secondValue comes after contentC.
        return ChipKt.o(this.enabled, nodeFactory, this.contentA, this.modifier, this.checked, this.contentB, this.contentC, suspendFunction2, shape, selectableChipColors, selectableChipElevation, borderStroke, this.interactionSource, this.flagsA, this.flagsB, this.flagsC, composer, intValue);
      // Reached for kind 1 and for any other non-zero kind.
      default:
        SearchBarDefaults searchBarDefaults = (SearchBarDefaults) first;
        String str = (String) second;
        mo4 function1 = (mo4) third;
        mo4 function12 = (mo4) fourth;
        mo4 function13 = (mo4) fifth;
        TextFieldColors textFieldColors = (TextFieldColors) style;
        Composer composer2 = (Composer) composerArg;
        int intValue2 = ((Integer) changedArg).intValue();
        return SearchBarDefaults.j(searchBarDefaults, str, function1, function12, this.enabled, function13, this.modifier, this.checked, this.contentA, this.contentB, this.contentC, textFieldColors, this.interactionSource, this.flagsA, this.flagsB, this.flagsC, composer2, intValue2);
    }
  }
}
