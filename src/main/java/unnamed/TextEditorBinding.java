/*
 * Applies a fixed text to a text sink, either inserting it or replacing with it at a given offset.
 */
package unnamed;

public final class TextEditorBinding extends TextEditorAction {
  public final String text;
  public final TextSink sink;

  public TextEditorBinding(String text, TextSink sink) {
    super();
    this.text = text;
    this.sink = sink;
  }

  @Override
  public final void insertText(int offset) {
    String str = this.text;
    if (str != null) {
      TextSink editText = this.sink;
      if (editText != null) {
        editText.insert(offset, str);
      }
    }
  }

  @Override
  public final void replaceText(int offset) {
    String str = this.text;
    if (str != null) {
      TextSink editText = this.sink;
      if (editText != null) {
        editText.replace(offset, str);
      }
    }
  }
}
