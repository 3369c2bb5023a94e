package unnamed;

import java.util.Iterator;
import java.util.Map;

public interface VideoTypeIconProvider {
   Map getVideoTypeIconMap();

   /**
    * Returns null when the type has no entry or the theme mode has no icon in that entry.
    */
   default Integer getIconForState(VideoType videoType, ThemeMode themeMode) {
      Map map = (Map) this.getVideoTypeIconMap().get(videoType);
      if (map != null) {
         return (Integer) map.get(themeMode);
      }
      return null;
   }

   /**
    * True as soon as any theme mode has an icon for the type. An empty entry list gives false.
    */
   default boolean hasAnyIconDefinedForType(VideoType videoType) {
      ReadOnlyList themeModes = ThemeMode.getEntries();
      if (themeModes == null || !themeModes.isEmpty()) {
         Iterator iterator = themeModes.iterator();
         while (iterator.hasNext()) {
            if (this.getIconForState(videoType, (ThemeMode) iterator.next()) != null) {
               return true;
            }
         }
      }

      return false;
   }

   default boolean hasMonochromaticIcon(VideoType videoType) {
      return this.getIconForState(videoType, ThemeMode.MONOCHROMATIC) != null;
   }

   default Map getVideoTypeSizeMap() {
      return EmptyMaps.EMPTY;
   }

   IconSize getDefaultSize();

   /**
    * The size map is empty unless overridden, so by default every type gets getDefaultSize().
    */
   default IconSize getIconSize(VideoType videoType) {
      IconSize size = (IconSize) this.getVideoTypeSizeMap().get(videoType);
      return size != null ? size : this.getDefaultSize();
   }
}
