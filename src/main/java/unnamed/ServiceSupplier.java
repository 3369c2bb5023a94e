/*
 * Supplies one context-dependent value per instance, chosen by kind when invoke runs. Kinds 0 to 9
 * each fetch or build a different object, and any other kind, negatives included, falls to the
 * default branch, which builds a disk cache for sprite thumbnails. Results range from system
 * queries such as display count, total memory and low-RAM status, to data-store files, caches, and
 * a side effect that opens a web page. The display query returns null when no DisplayManager is
 * available, and the two memory queries return null when they throw.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.view.Display;

import java.io.File;

import rbak.dtv.foundation.android.core.AppKt;
import rbak.dtv.foundation.android.recommendation.ContentRecommendationWorker;

public final class ServiceSupplier implements NodeFactory {
   public final byte kind;
   public final Context context;

   public ServiceSupplier(Context context, byte kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      Context context = this.context;
      switch(this.kind) {
         case 0: {
            return AppKt.finishAndRemoveTask2(context);
         }
         case 1: {
            return ContentRecommendationWorker.getRepositoryFromContext(context);
         }
         case 2: {
            // Counts the displays whose state is neither off (1) nor unknown (0)
            Object service = context.getSystemService("display");
            DisplayManager manager = service instanceof DisplayManager ? (DisplayManager)service : null;
            if (manager == null) {
               return null;
            }

            int count = 0;
            for (Display display : manager.getDisplays()) {
               if (!ArraySequences.listOf(new Integer[]{1, 0}).contains(display.getState())) {
                  ++count;
               }
            }

            return count;
         }
         case 3: {
            try {
               ActivityManager manager = context.getSystemService(ActivityManager.class);
               ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
               manager.getMemoryInfo(info);
               // Total memory in megabytes
               return (int)(info.totalMem / 1048576L);
            } catch (Exception e) {
               return null;
            }
         }
         case 4: {
            try {
               // Returns a boxed Boolean, or null if the lookup or the call fails.
               return context.getSystemService(ActivityManager.class).isLowRamDevice();
            } catch (Exception e) {
               return null;
            }
         }
         case 5: {
            File file = FileUtils.resolveFile(context, "firebaseSessions/sessionConfigsDataStore.data");
            // The resolved file is passed to FileCleaner.cleanUp before it is returned, and case 6
            // does the same for its own store.
            FileCleaner.cleanUp(file);
            return file;
         }
         case 6: {
            File file = FileUtils.resolveFile(context, "firebaseSessions/sessionDataStore.data");
            FileCleaner.cleanUp(file);
            return file;
         }
         case 7: {
            // 5242880 bytes is 5 MiB.
            return new HttpCache(new File(context.getCacheDir(), "okhttp"), 5242880L);
         }
         case 8: {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/paymentmethods")), null);
            // Opening the page is the only effect; Unit.INSTANCE is returned because invoke must
            // yield an object.
            return Unit.INSTANCE;
         }
         case 9: {
            BitmapCacheBuilder builder = new BitmapCacheBuilder((byte)12);
            int memoryClass = 256;
            try {
               ActivityManager manager = context.getSystemService(ActivityManager.class);
               // Use the large heap limit when the app runs with a large heap
               memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                       : manager.getMemoryClass();
            } catch (Exception e) {
               // Keep the default memory class
            }

            // Up to 10% of the memory class, in bytes
            SizeLimitedCache cache = new SizeLimitedCache((long)(0.1 * (memoryClass * 1048576L)), builder);
            // The same builder is shared by the size-limited cache and the combined cache; with
            // the default 256, the limit is 0.1 × 268435456 = 26843545 bytes.
            return new CombinedCache(cache, builder);
         }
         default: {
            CacheLocation location = CacheLocation.SYSTEM;
            String separator = FileSystem.SEPARATOR;
            File cacheDir = context.getCacheDir();
            File file = new File("sprite_thumbnails");
            String path = file.getPath();
            char separatorChar = File.separatorChar;
            // Length of the root prefix of the relative path, if it has one
            int rootLength = 1;
            // With / as the separator, rootLength is 12 for //srv/share/dir (the third separator
            // sits at 11), 1 for a single leading separator, 3 for c:/dir (drive before the first
            // separator), and the whole length for a path with a colon but no separator.
            int first = StringUtils2.indexOfChar(path, separatorChar, 0, 4);
            if (first == 0) {
               if (path.length() > 1 && path.charAt(1) == separatorChar) {
                  int second = StringUtils2.indexOfChar(path, separatorChar, 2, 4);
                  if (second >= 0) {
                     int third = StringUtils2.indexOfChar(path, separatorChar, second + 1, 4);
                     rootLength = third >= 0 ? 1 + third : path.length();
                  }
               }
            } else {
               rootLength = first > 0 && path.charAt(first - 1) == ':' ? 1 + first
                       : first == -1 && StringUtils2.containsChar(path, ':') ? path.length() : 0;
            }

            // sprite_thumbnails has neither a separator nor a colon, so rootLength is 0 and the
            // name is joined under the cache directory, with a separator added only when the base
            // lacks a trailing one.
            if (rootLength <= 0) {
               String base = cacheDir.toString();
               file = base.length() == 0 || base.charAt(base.length() - 1) == separatorChar
                       ? new File(new StringBuilder(base).append(file).toString())
                       : new File(new StringBuilder(base).append(separatorChar).append(file).toString());
            }

            FileSystem directory = PlatformSourceFactory.sourceFromFile(file);
            // 52428800 bytes is 50 MiB.
            return new DiskCache(52428800L, location, directory);
         }
      }
   }
}
