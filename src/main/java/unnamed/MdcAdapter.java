/*
 * This coroutine thread-context element snapshots the current MDC map when it is constructed. Each
 * time the coroutine runs on a thread, it installs that snapshot and returns the thread's previous
 * map. On suspension or completion, the previous map is restored. A missing MDC adapter is
 * reported through Errors each time it is found. Only the constructor then fails, with a
 * NullPointerException. The other paths continue, either clearing the map or doing nothing.
 */
package unnamed;

import java.util.Map;

public final class MdcAdapter extends ContextBase implements ThreadContextHook {
   public static final PlatformSourceFactory sourceFactory = new PlatformSourceFactory((byte)12);
   public final Map contextMap;

   public MdcAdapter() {
      super(sourceFactory);
      if (LazyFactory.getInstance() == null) {
         Errors.report("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
         throw null;
      } else {
         Map context = LazyFactory.getInstance().getCopyOfContextMap();
         this.contextMap = context;
      }
   }

   /**
    * A null map clears the thread's MDC, and a non-null map replaces it. When no adapter exists,
    * the call reports the problem and changes nothing.
    */
   public static void setContextMap(Map map) {
      if (map == null) {
         if (LazyFactory.getInstance() != null) {
            LazyFactory.getInstance().clear();
         } else {
            Errors.report("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
         }
      } else if (LazyFactory.getInstance() != null) {
         LazyFactory.getInstance().replaceContextMap(map);
      } else {
         Errors.report("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
      }

   }

   @Override
   public void restoreThreadContext(CoroutineContext context, Object state) {
      setContextMap((Map)state);
   }

   @Override
   public Object updateThreadContext(CoroutineContext context) {
      Map oldState;
      if (LazyFactory.getInstance() != null) {
         oldState = LazyFactory.getInstance().getCopyOfContextMap();
         setContextMap(this.contextMap);
      } else {
         oldState = null;
         Errors.report("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
      }

      return oldState;
   }
}
