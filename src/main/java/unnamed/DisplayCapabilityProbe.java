/*
 * Computes one device playback or display fact on demand. Each instance pairs a DeviceCapabilities
 * with a kind byte, and invoke returns the value that kind selects. The results include maximum
 * display width and height, a mode list string, a memory check, an audio codec name, a matching
 * device profile, HDR and codec lists, and 4K HEVC support. Several cases read other lazily held
 * values of the same DeviceCapabilities through getValue(), so those values are resolved first.
 */
package unnamed;

import android.app.ActivityManager;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.view.Display;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class DisplayCapabilityProbe implements ko4 {

  /**
   * Selects the case in invoke. Values 0 to 13 have their own branch, and every other value falls
   * to the default direct-playback check with argument 5.
   */
  public final byte kind;

  public final DeviceCapabilities state;

  /**
   * The caller supplies kind. Any value outside 0 to 13 silently takes the default branch.
   */
  public DisplayCapabilityProbe(DeviceCapabilities deviceCapabilities, byte b) {
    this.kind = b;
    this.state = deviceCapabilities;
  }

  @Override
  public Object invoke() {
    byte b = this.kind;
    DeviceCapabilities deviceCapabilities = this.state;
    switch (b) {
      case 0:
        PreferenceKey preferenceKey = PreferenceKey.INSTANCE;
        String str = (String) ((DefaultValueProvider2) MultiTypeHandler.DEFAULT_MAPPER.invoke()).resolveDefault(preferenceKey, c7b.a);
        // Returns the override of the hdrOverrides profile, or null when no profile is held.
        DeviceProfile profile = (DeviceProfile) deviceCapabilities.hdrOverrides.getValue();
        return profile != null ? profile.overrideValue : null;
      case 1:
        // Below API 29 these checks return false without calling supportsDirectPlayback.
        if (Build.VERSION.SDK_INT >= 29) {
          return DeviceCapabilities.supportsDirectPlayback(deviceCapabilities, 6);
        }
        return false;
      case 2:
        if (Build.VERSION.SDK_INT >= 29) {
          return DeviceCapabilities.supportsDirectPlayback(deviceCapabilities, 7);
        }
        return false;
      case 3:
        // Checked in this order, and the first true flag wins: secure gives "eac3", then tunneling
        // gives "ac3", then dolbyVision gives "dts". If none is set the result is "aac".
        return ((Boolean) deviceCapabilities.secureCapabilities.getValue()).booleanValue() ? "eac3" : ((Boolean) deviceCapabilities.tunnelingCapabilities.getValue()).booleanValue() ? "ac3" : ((Boolean) deviceCapabilities.dolbyVisionCapabilities.getValue()).booleanValue() ? "dts" : "aac";
      case 4:
        // Returns the largest physical width among the display's supported modes. It falls back to
        // 1920 when there is no display, no mode array or an empty one.
        Display display = (Display) deviceCapabilities.display.getValue();
        if (display != null) {
          Display.Mode[] supportedModes = display.getSupportedModes();
          if (supportedModes != null) {
            Integer valueOf = null;
            if (supportedModes.length != 0) {
              Integer valueOf2 = Integer.valueOf(supportedModes[0].getPhysicalWidth());
              int i = 1;
              // The bound j is recomputed as length-1 on each pass, and the loop exits once i
              // reaches it. With widths 1280, 3840, 1920 it compares indexes 1 and 2 and ends with
              // 3840. A single mode skips the loop entirely.
              for (int j = supportedModes.length - 1; 1 <= j; j = supportedModes.length - 1) {
                Integer valueOf3 = Integer.valueOf(supportedModes[i].getPhysicalWidth());
                if (valueOf2.compareTo(valueOf3) < 0) {
                  valueOf2 = valueOf3;
                }
                if (i == j) {
                  break;
                }
                i++;
              }
              valueOf = valueOf2;
            }
            if (valueOf != null) {
              return valueOf;
            }
          }
        }
        return 1920;
      case 5:
        // Same scan as the width case, but over physical heights, with 1080 as the fallback.
        Display display2 = (Display) deviceCapabilities.display.getValue();
        if (display2 != null) {
          Display.Mode[] supportedModes2 = display2.getSupportedModes();
          if (supportedModes2 != null) {
            Integer valueOf4 = null;
            if (supportedModes2.length != 0) {
              Integer valueOf5 = Integer.valueOf(supportedModes2[0].getPhysicalHeight());
              int k = 1;
              for (int m = supportedModes2.length - 1; 1 <= m; m = supportedModes2.length - 1) {
                Integer valueOf6 = Integer.valueOf(supportedModes2[k].getPhysicalHeight());
                if (valueOf5.compareTo(valueOf6) < 0) {
                  valueOf5 = valueOf6;
                }
                if (k == m) {
                  break;
                }
                k++;
              }
              valueOf4 = valueOf5;
            }
            if (valueOf4 != null) {
              return valueOf4;
            }
          }
        }
        return 1080;
      case 6:
        Object systemService = deviceCapabilities.context.getSystemService("activity");
        // Throws if the activity service is null, before the cast.
        systemService.getClass();
        ActivityManager activityManager = (ActivityManager) systemService;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, so the threshold is 1887436800 bytes, which is 1800 × 1048576.
        if (memoryInfo.totalMem >= 1887436800) {
          return true;
        }
        return false;
      case 7:
        DeviceProfile profile2 = (DeviceProfile) deviceCapabilities.hdrOverrides.getValue();
        boolean supported = false;
        // A profile with uhdDisabled set forces false. With no profile the codec scan runs.
        if (profile2 == null || !profile2.uhdDisabled) {
          Iterable iterable = (List) deviceCapabilities.fallbackCapabilities.getValue();
          ArrayList arrayList = new ArrayList();
          Iterator it = iterable.iterator();
          while (it.hasNext()) {
            Object next = it.next();
            String[] supportedTypes = ((MediaCodecInfo) next).getSupportedTypes();
            supportedTypes.getClass();
            // Keeps only codecs from fallbackCapabilities whose supported types include
            // "video/hevc".
            if (mz.j0("video/hevc", supportedTypes)) {
              arrayList.add(next);
            }
          }
          if (!arrayList.isEmpty()) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
              MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) it2.next();
              try {
                // A codec whose capability query throws, lacks video capabilities or a 3840x2160
                // size, or has no profile level of value 1 or 2 at level 65536 or above, is
                // skipped by continue.
                MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType("video/hevc");
                MediaCodecInfo.VideoCapabilities videoCapabilities = capabilitiesForType.getVideoCapabilities();
                boolean sizeSupported = videoCapabilities != null && videoCapabilities.isSizeSupported(3840, 2160);
                MediaCodecInfo.CodecProfileLevel[] codecProfileLevelArr = capabilitiesForType.profileLevels;
                codecProfileLevelArr.getClass();
                int length = codecProfileLevelArr.length;
                int levelIndex = 0;
                boolean levelSupported;
                while (true) {
                  if (levelIndex < length) {
                    MediaCodecInfo.CodecProfileLevel codecProfileLevel = codecProfileLevelArr[levelIndex];
                    int levelProfile = codecProfileLevel.profile;
                    if ((levelProfile == 1 || levelProfile == 2) && codecProfileLevel.level >= 65536) {
                      levelSupported = true;
                      break;
                    }
                    levelIndex++;
                  } else {
                    levelSupported = false;
                    break;
                  }
                }
                if (!(sizeSupported && levelSupported)) {
                  continue;
                }
              } catch (Exception ignored) {
                continue;
              }
              // The first codec that passes decides the result. It is true only if
              // hdr10Capabilities is at least 3840, av1Capabilities at least 2160 and
              // hevcCapabilities is true. If no codec passes, the result is false.
              if (((Number) deviceCapabilities.hdr10Capabilities.getValue()).intValue() >= 3840 && ((Number) deviceCapabilities.av1Capabilities.getValue()).intValue() >= 2160 && ((Boolean) deviceCapabilities.hevcCapabilities.getValue()).booleanValue()) {
                supported = true;
              }
              return supported;
            }
          }
        }
        return false;
      case 8:
        // Returns the first configured profile for which t7b.W accepts its model against
        // deviceModel with true as the third argument, or null when none does.
        Iterator it3 = deviceCapabilities.config.profiles.iterator();
        while (true) {
          if (!it3.hasNext()) {
            return null;
          }
          DeviceProfile next2 = (DeviceProfile) it3.next();
          if (t7b.W(next2.model, deviceCapabilities.deviceModel, true)) {
            return next2;
          }
        }
      case 9:
        return DeviceCapabilities.getDisplay(deviceCapabilities);
      case 10:
        // When no hdrOverrides profile exists, zq3.a is used for the profile's prefixes before
        // cm1.g1 combines them with excludedPrefixes.
        Collection collection = (Collection) deviceCapabilities.excludedPrefixes;
        DeviceProfile profile3 = (DeviceProfile) deviceCapabilities.hdrOverrides.getValue();
        Iterable prefixes = profile3 != null ? profile3.excludedPrefixes : null;
        if (prefixes == null) {
          prefixes = zq3.a;
        }
        return cm1.g1(prefixes, collection);
      case 11:
        return DeviceCapabilities.findHardwareVideoCodecs(deviceCapabilities);
      case 12:
        return deviceCapabilities.getHdrTypes();
      case 13:
        Display display3 = (Display) deviceCapabilities.display.getValue();
        if (display3 != null) {
          Display.Mode[] supportedModes3 = display3.getSupportedModes();
          if (supportedModes3 != null) {
            ArrayList arrayList2 = new ArrayList(supportedModes3.length);
            for (Display.Mode mode : supportedModes3) {
              // Each mode becomes its physical height, "p", and its refresh rate truncated to an
              // int. For example, 1080 at 59.94 Hz gives "1080p59".
              arrayList2.add(mode.getPhysicalHeight() + "p" + ((int) mode.getRefreshRate()));
            }
            List modeList = cm1.z1(cm1.D1(arrayList2));
            if (modeList != null) {
              List modes = cm1.o1(modeList);
              if (modes != null) {
                // The strings from the cm1 helpers are joined with ",". The result is null when
                // there is no display or no mode array.
                return cm1.T0(modes, ",", null, null, null, 62);
              }
            }
          }
        }
        return null;
      default:
        // Covers kind 14 and every other unlisted kind.
        if (Build.VERSION.SDK_INT < 29) {
          return false;
        }
        if (DeviceCapabilities.supportsDirectPlayback(deviceCapabilities, 5)) {
          return true;
        }
        return false;
    }
  }
}
