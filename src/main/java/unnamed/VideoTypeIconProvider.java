/*
 * Looks up icons in a two-level map, from video type to theme mode to an Integer icon. Sizes come
 * from a per-type map that falls back to getDefaultSize.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface VideoTypeIconProvider {
   Map getVideoTypeIconMap();

   default Integer getIconForState(PlaybackType videoType, ThemeMode themeMode) {
      Map map = (Map) this.getVideoTypeIconMap().get(videoType);
      if (map != null) {
         // Null means the type, or that mode within it, has no entry.
         return (Integer) map.get(themeMode);
      }
      return null;
   }

   default boolean hasAnyIconDefinedForType(PlaybackType videoType) {
      List<ThemeMode> themeModes = ThemeMode.getEntries();
      // An empty mode list yields false without any lookup.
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

   default boolean hasMonochromaticIcon(PlaybackType videoType) {
      return this.getIconForState(videoType, ThemeMode.MONOCHROMATIC) != null;
   }

   default Map getVideoTypeSizeMap() {
      // Empty by default, so getIconSize returns getDefaultSize for every type unless an
      // implementer overrides this map.
      return Collections.emptyMap();
   }

   IconSize getDefaultSize();

   default IconSize getIconSize(PlaybackType videoType) {
      IconSize size = (IconSize) this.getVideoTypeSizeMap().get(videoType);
      return size != null ? size : this.getDefaultSize();
   }
}
