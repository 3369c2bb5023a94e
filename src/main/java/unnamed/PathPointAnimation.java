/*
 * Moves a point along a keyframe's Path by sampling position and tangent at a distance
 * proportional to keyframe progress. getValue first returns the start value for a null path or a
 * non-null callback result. It then reuses one PathMeasure for as long as the same keyframe keeps
 * being asked for. Results go into a single reused PointF, so each call overwrites the point
 * returned by the previous call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PathPointAnimation extends KeyframeValueAnimation {
    public final PointF pointBuffer = new PointF();
    public final float[] positionBuffer = new float[2];
    public final float[] tangentBuffer = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();
    /**
     * The keyframe whose path is currently loaded in pathMeasure; the path is measured again only
     * when a different keyframe arrives.
     */
    public PathAnimationKeyframe lastKeyframe = null;

    public PathPointAnimation(ArrayList keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(AnimationKeyframe keyframe, float keyframeProgress) {
        PathAnimationKeyframe pathKeyframe = (PathAnimationKeyframe) keyframe;
        Path path = pathKeyframe.path;
        if (path == null) {
            return (PointF) keyframe.startValue;
        }
        AnimationValueCallback valueCallback = this.valueCallback;
        if (valueCallback != null) {
            PointF callbackValue = (PointF) valueCallback.resolveValue(pathKeyframe.startFrame, pathKeyframe.endFrame, (PointF) pathKeyframe.startValue, (PointF) pathKeyframe.endValue, linearProgress(), keyframeProgress, progress);
            if (callbackValue != null) {
                return callbackValue;
            }
        }
        if (this.lastKeyframe != pathKeyframe) {
            this.pathMeasure.setPath(path, false);
            this.lastKeyframe = pathKeyframe;
        }
        PathMeasure pathMeasure = this.pathMeasure;
        float length = pathMeasure.getLength();
        float distance = keyframeProgress * length;
        float[] position = this.positionBuffer;
        float[] tangent = this.tangentBuffer;
        pathMeasure.getPosTan(distance, position, tangent);
        PointF point = this.pointBuffer;
        point.set(position[0], position[1]);
        // Extrapolate along the tangent when the distance falls outside the path
        if (distance < 0.0f) {
            // The distance is negative here, so multiplying the tangent by it moves the start
            // point backwards along the path's direction.
            point.offset(tangent[0] * distance, distance * tangent[1]);
        } else if (distance > length) {
            // With length 100 and progress 1.2 the distance is 120, so the point at the path's end
            // moves 20 units along the end tangent.
            float overshoot = distance - length;
            point.offset(tangent[0] * overshoot, tangent[1] * overshoot);
        }
        return point;
    }
}
