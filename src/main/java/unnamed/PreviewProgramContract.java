/*
 * Gives the content URI for Android TV preview programs, together with the BaseColumns column
 * names.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class PreviewProgramContract implements BaseColumns {
   public static final Uri CONTENT_URI = Uri.parse("content://android.media.tv/preview_program");
}
