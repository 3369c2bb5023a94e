/*
 * Runs text typed into a TextView through EmojiCompat, but only once EmojiCompat has reached a
 * usable load state. If loading is still pending, it registers a lazily created DelegateFilter as
 * an init callback and passes the text through unchanged for now.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * An {@link InputFilter} that allows editable {@link TextView} widgets to show accurate emoji
 * representations while users type.
 */
public final class EmojiInputFilter implements InputFilter {
  public final TextView textView;
  public DelegateFilter delegateFilter;

  public EmojiInputFilter(TextView textView) {
    this.textView = textView;
  }

  @Override
  public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned input, int dstart, int dend) {
    TextView textView = this.textView;
    // The layout editor preview gets the text back unchanged, without touching EmojiCompat.
    if (textView.isInEditMode()) {
      return source;
    } else {
      // State 1 processes the text. States 0 and 3 fall through to register the init callback. Any
      // other state returns the source as is.
      int loadState = EmojiCompat.get().getLoadState();
      if (loadState != 0) {
        if (loadState != 1) {
          if (loadState != 3) {
            return source;
          }
        } else {
          // Text is not processed when the view is being set to its own text over an empty field,
          // or when there is no source.
          if (dend == 0 && dstart == 0 && input.length() == 0 && source == textView.getText() || source == null) {
            return source;
          } else {
            // Cuts the source down to the edited range, so that process runs over positions 0 to
            // length of exactly the inserted text.
            if (sourceStart != 0 || sourceEnd != source.length()) {
              source = source.subSequence(sourceStart, sourceEnd);
            }
            return EmojiCompat.get().process(0, source.length(), 0, source);
          }
        }
      }

      // Not loaded yet: re-run the filter once loading finishes.
      EmojiCompat emojiCompat = EmojiCompat.get();
      DelegateFilter filter = this.delegateFilter;
      // One DelegateFilter is created and then reused, so repeated calls before loading finishes
      // register the same callback object.
      if (filter == null) {
        filter = new DelegateFilter(textView, this);
        delegateFilter = filter;
      }
      emojiCompat.registerInitCallback(filter);
      return source;
    }
  }
}
