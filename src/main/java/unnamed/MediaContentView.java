/*
 * A FrameLayout built from a Context. Its two setters have empty bodies and leave the view
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class MediaContentView extends FrameLayout
{
    public MediaContentView (Context context )
    {
        super( context );
    }

    public void setImageScaleType( ImageView.ScaleType type )
    {
    }

    public void setMediaContent( AdMediaContent content )
    {
    }
}
