/*
 * Static bridges between framework WebView messaging calls and the library's own message types.
 * Most methods call straight through to WebView, WebSettings, WebMessagePort or WebResourceError,
 * and listeners are first wrapped in adapter objects. toWebMessage and fromWebMessage convert
 * between WebMessageData with PortHolder entries and the framework WebMessage with WebMessagePort
 * entries. Each converted port is cached in its holder.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public abstract class WebMessageApiHelper {
   public static WebMessagePort[] createMessageChannel(WebView view) {
      return view.createWebMessageChannel();
   }

   public static boolean isOffscreenPreRasterEnabled(WebSettings settings) {
      return settings.getOffscreenPreRaster();
   }

   public static void setOffscreenPreRaster(WebSettings settings, boolean enabled) {
      settings.setOffscreenPreRaster(enabled);
   }

   public static void postVisualStateCallback(WebView view, long requestId, VisualStateListener callback) {
      // The listener is wrapped in a VisualStateCallbackAdapter, and requestId is passed through
      // so the WebView can hand it back on completion.
      view.postVisualStateCallback(requestId, new VisualStateCallbackAdapter(callback));
   }

   public static CharSequence getErrorDescription(WebResourceError error) {
      return error.getDescription();
   }

   public static int getErrorCode(WebResourceError error) {
      return error.getErrorCode();
   }

   public static void setMessageCallback(WebMessagePort port, PortMessageListener listener) {
      // Both callback setters build a WebMessageCallbackAdapter and differ only in the kind byte:
      // 0 here and 1 in the Handler variant.
      port.setWebMessageCallback(new WebMessageCallbackAdapter(listener, (byte) 0));
   }

   public static void setMessageCallbackWithHandler(WebMessagePort port, PortMessageListener listener, Handler handler) {
      // The framework delivers this port's callbacks on the given Handler's thread.
      port.setWebMessageCallback(new WebMessageCallbackAdapter(listener, (byte) 1), handler);
   }

   public static void postMessage(WebMessagePort port, WebMessage message) {
      port.postMessage(message);
   }

   public static void closePort(WebMessagePort port) {
      port.close();
   }

   public static void postWebMessage(WebView view, WebMessage message, Uri targetOrigin) {
      view.postWebMessage(message, targetOrigin);
   }

   public static WebMessage toWebMessage(WebMessageData message) {
      String data = message.getData();
      PortHolder[] holders = message.ports;
      WebMessagePort[] ports;
      // A message without ports keeps a null array rather than an empty one, and fromWebMessage
      // does the same.
      if (holders == null) {
         ports = null;
      } else {
         int length = holders.length;
         ports = new WebMessagePort[length];

         for (int index = 0; index < length; ++index) {
            PortHolder holder = holders[index];
            WebMessagePort port = (WebMessagePort) holder.frameworkPort;
            if (port == null) {
               // Convert the support-library port into a framework port once and cache it.
               ConverterHolder converterHolder = WebkitGlue.converterHolder;
               // Proxy.getInvocationHandler requires boundaryPort to be a proxy instance, and the
               // converter receives that handler rather than the port itself.
               InvocationHandler invocationHandler = Proxy.getInvocationHandler((WebMessagePortBoundaryInterface) holder.boundaryPort);
               port = (WebMessagePort) ((WebkitToCompatConverterBoundaryInterface) converterHolder.converter)
                     .convertWebMessagePort(invocationHandler);
               holder.frameworkPort = port;
            }

            ports[index] = port;
         }
      }

      return new WebMessage(data, ports);
   }

   public static WebMessageData fromWebMessage(WebMessage message) {
      String data = message.getData();
      WebMessagePort[] ports = message.getPorts();
      PortHolder[] holders;
      if (ports == null) {
         holders = null;
      } else {
         holders = new PortHolder[ports.length];

         for (int index = 0; index < ports.length; ++index) {
            WebMessagePort port = ports[index];
            // Each framework port gets a fresh holder whose frameworkPort is already set, so
            // passing the result to toWebMessage reuses these ports without converting them.
            PortHolder holder = new PortHolder((byte) 29, false);
            holder.frameworkPort = port;
            holders[index] = holder;
         }
      }

      return new WebMessageData(data, holders);
   }
}
