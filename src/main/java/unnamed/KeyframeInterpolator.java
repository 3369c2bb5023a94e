/*
 * Produces the animated value of a keyframe at a given progress, with the byte mode fixed at
 * construction choosing the kind of value. getValue sends modes 0 and 1 to getIntValue. There,
 * mode 0 blends colour ints through ColorInterpolator and any other mode interpolates plain ints
 * linearly. Modes above 1 return a Vec2 without blending. In each path the inherited
 * valueCallback, when set, is asked first. The int paths fall back to their own result when it
 * answers null, and they report keyframes that lack required values as an illegal state.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class KeyframeInterpolator extends BaseKeyframeAnimation {
    /**
     * In getValue, 0 means colour ints, 1 means linear ints and any other value means Vec2.
     * getIntValue treats every non-zero mode as linear.
     */
    public final byte mode;

    public KeyframeInterpolator(List list, byte mode) {
        this.mode = mode;
        super(list);
    }

    @Override
    public final Object getValue(final Keyframe keyframe, float interpolatedKeyframeProgress) {
        switch (this.mode) {
            case 0:
                // The int is autoboxed by the Object return type, so modes 0 and 1 both yield an
                // Integer.
                return getIntValue(keyframe, interpolatedKeyframeProgress);
            case 1:
                return Integer.valueOf(getIntValue(keyframe, interpolatedKeyframeProgress));
            default:
                Object startValue = keyframe.startValue;
                TransformState2 transformState2 = this.valueCallback;
                Vec2 vec2;
                if (transformState2 != null) {
                    float startFrame = keyframe.startFrame;
                    Float endFrame = keyframe.endFrame;
                    // A missing end frame reaches the callback as Float.MAX_VALUE.
                    float endFrameValue = endFrame == null ? Float.MAX_VALUE : endFrame.floatValue();
                    Vec2 startVec = (Vec2) startValue;
                    Object endValue = keyframe.endValue;
                    // A missing end value is replaced by the start vector. Whatever the callback
                    // returns, null included, becomes the result.
                    vec2 = (Vec2) transformState2.getValueInternal(startFrame, endFrameValue, startVec, endValue == null ? startVec : (Vec2) endValue, interpolatedKeyframeProgress, getLinearProgress(), progress);
                } else {
                    // Without a callback there is no blending: the end vector appears only at
                    // progress exactly 1.0, so 0.99 still yields the start vector, and a keyframe
                    // with no end value always yields its start.
                    if (interpolatedKeyframeProgress == 1.0f) {
                        Object endValue = keyframe.endValue;
                        if (endValue != null) {
                            return (Vec2) endValue;
                        }
                    }
                    vec2 = (Vec2) startValue;
                }
                return vec2;
        }
    }

    /**
     * f is the keyframe progress. The colour branch clamps it to 0..1, while the linear branch
     * uses it unclamped.
     */
    public int getIntValue(Keyframe keyframe, float f) {
        byte b = this.mode;
        int result = 0;
        switch (b) {
            case 0:
                Object obj = keyframe.startValue;
                Object obj2 = keyframe.startValue;
                // Colour blending needs both ends. A missing end is reported, and if reporting
                // returns, the result stays 0.
                if (obj != null && keyframe.endValue != null) {
                    TransformState2 transformState2 = this.valueCallback;
                    if (transformState2 != null) {
                        Float endFrame = keyframe.endFrame;
                        // The callback is asked only when the keyframe has an end frame. A null
                        // answer falls through to the blend below.
                        if (endFrame != null) {
                            Integer callbackValue = (Integer) transformState2.getValueInternal(keyframe.startFrame, endFrame, (Integer) obj2, (Integer) keyframe.endValue, f, getEasedProgress(), progress);
                            if (callbackValue != null) {
                                return callbackValue;
                            }
                        }
                    }
                    // Clamping stops out-of-range progress from overshooting, so an f of 1.3 is
                    // blended as 1.0.
                    result = ColorInterpolator.evaluate(MathUtils.clamp(f, 0.0f, 1.0f), (Integer) obj2, (Integer) keyframe.endValue);
                } else {
                    Errors.reportIllegalState("Missing values for keyframe.");
                }
                return result;
            // Linear int branch, used for mode 1 and any other non-zero mode. Only the start value
            // is required.
            default:
                Object obj4 = keyframe.startValue;
                Object obj5 = keyframe.startValue;
                if (obj4 != null) {
                    Object endValue = keyframe.endValue;
                    int end;
                    // 784923401 marks a cached int value that has not been filled yet.
                    if (endValue == null) {
                        // Without an end value, the cached start int also serves as the end, so
                        // the computed result equals the start.
                        end = keyframe.startValueInt;
                        if (end == 784923401) {
                            end = (Integer) obj4;
                            keyframe.startValueInt = end;
                        }
                    } else {
                        end = keyframe.endValueInt;
                        if (end == 784923401) {
                            end = (Integer) endValue;
                            keyframe.endValueInt = end;
                        }
                    }
                    // Unlike the colour branch, the callback is called even when endFrame is null,
                    // and it receives the end int already resolved through the cache.
                    TransformState2 transformState22 = this.valueCallback;
                    if (transformState22 != null) {
                        Integer callbackValue2 = (Integer) transformState22.getValueInternal(keyframe.startFrame, keyframe.endFrame, (Integer) obj5, end, f, getEasedProgress(), progress);
                        if (callbackValue2 != null) {
                            return callbackValue2;
                        }
                    }
                    // Reads the start through the same cache. When endValue was null, the cache
                    // was already filled above.
                    int start = keyframe.startValueInt;
                    if (start == 784923401) {
                        start = (Integer) obj5;
                        keyframe.startValueInt = start;
                    }
                    PointF pointF = MathUtils.sharedPoint;
                    // Truncating linear blend without clamping. With start 10, end 20 and f 0.25,
                    // the blend gives 12.5, which is cast to 12. An f of 1.5 gives 25.
                    result = (int) (f * (end - start) + start);
                } else {
                    Errors.reportIllegalState("Missing values for keyframe.");
                }
                return result;
        }
    }
}
