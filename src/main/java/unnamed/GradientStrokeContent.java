/*
 * Strokes a path with a linear or radial gradient whose start point, end point and color stops are
 * animated. The constructor builds three animations from the model, registers this object as their
 * update listener and adds them to the owning layer, so they advance with it. On each draw, a
 * shader is looked up in one of two caches by a key made from the three animations' progress. On a
 * miss it is built from the current values; it then gets the draw matrix and is set on the paint
 * before the base class strokes. An optional color override, installed through setValueCallback,
 * replaces the stop colors whenever a shader is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientStrokeContent extends BaseLayer {
    public final String name;
    public final boolean hidden;
    /**
     * Linear and radial shaders are cached separately, both keyed by computeCacheKey, so a shader
     * built for one progress step is reused until the key changes.
     */
    public final LruCache2 linearCache = new LruCache2(null);
    public final LruCache2 radialCache = new LruCache2(null);
    public final RectF bounds = new RectF();
    public final GradientType gradientType;
    /**
     * Number of steps that progress is rounded to in computeCacheKey; it is the composition
     * duration divided by 32, so a duration of 320 gives 10 steps.
     */
    public final int cacheSteps;
    public final BaseKeyframeAnimation colorStops;
    public final BaseKeyframeAnimation endPoint;
    public final BaseKeyframeAnimation startPoint;
    /**
     * The color override set by setValueCallback; while it is null, resolveColors returns the stop
     * colors unchanged.
     */
    public ColorCallback colorCallback;

    public GradientStrokeContent(DrawableHost drawable, LayerNode baseLayer, GradientStrokeModel model) {
        super(drawable, baseLayer, toCap(model.capType), toJoin(model.joinType), model.miterLimit, model.opacity, model.width, model.dashPattern, model.dashOffset);
        this.name = model.name;
        this.gradientType = model.gradientType;
        this.hidden = model.hidden;
        // The int cast truncates, so a duration below 32 gives zero steps; every progress then
        // rounds to 0 and computeCacheKey returns 17 on every frame.
        this.cacheSteps = (int) (drawable.composition.getDuration() / 32.0f);
        AnimationChannel colorStops = model.colors.createAnimation();
        this.colorStops = (BaseKeyframeAnimation) colorStops;
        // Each animation reports its changes to this object and is added to the layer so it is
        // advanced with it; the same pair of steps repeats below for the start and end points.
        colorStops.addUpdateListener(this);
        baseLayer.addAnimation(colorStops);
        AnimationChannel startPoint = model.startPoint.createAnimation();
        this.startPoint = (BaseKeyframeAnimation) startPoint;
        startPoint.addUpdateListener(this);
        baseLayer.addAnimation(startPoint);
        AnimationChannel endPoint = model.endPoint.createAnimation();
        this.endPoint = (BaseKeyframeAnimation) endPoint;
        endPoint.addUpdateListener(this);
        baseLayer.addAnimation(endPoint);
    }

    private static Paint.Cap toCap(CapStyle capStyle) {
        // Any cap style other than BUTT or ROUND maps to SQUARE.
        switch (capStyle) {
            case BUTT:
                return Paint.Cap.BUTT;
            case ROUND:
                return Paint.Cap.ROUND;
            default:
                return Paint.Cap.SQUARE;
        }
    }

    private static Paint.Join toJoin(JoinStyle joinStyle) {
        switch (joinStyle) {
            case BEVEL:
                return Paint.Join.BEVEL;
            case MITER:
                return Paint.Join.MITER;
            case ROUND:
                return Paint.Join.ROUND;
            default:
                return null;
        }
    }

    @Override
    public final void setValueCallback(BaseAdapter baseAdapter, Object obj) {
        super.setValueCallback(baseAdapter, obj);
        // Only the gradient color property is handled here; every property still goes to the base
        // class in the call above.
        if (obj == AnimatableProperty.GRADIENT_COLOR) {
            ColorCallback colorCallback = this.colorCallback;
            LayerNode layerNode = this.layer;
            // The previous override is removed from the layer first, so two color animations are
            // never attached at once.
            if (colorCallback != null) {
                layerNode.removeAnimation(colorCallback);
            }
            // A null adapter only clears the override, after which shaders use the model's own
            // stop colors again.
            if (baseAdapter == null) {
                this.colorCallback = null;
                return;
            }
            ColorCallback colorCallback2 = new ColorCallback(baseAdapter, null);
            this.colorCallback = colorCallback2;
            colorCallback2.addUpdateListener(this);
            layerNode.addAnimation(this.colorCallback);
        }
    }

    /**
     * Rounds each animation's progress to a whole step out of cacheSteps and folds the three steps
     * into one int; a step of zero leaves the running value unchanged. Example: with 10 steps and
     * progress 0.5, 0.0 and 0.26, the steps are 5, 0 and 3, so the key is 17*31*5 = 2635, then
     * 2635*31*3 = 245055.
     */
    public final int computeCacheKey() {
        float f = this.startPoint.progress;
        int i = this.cacheSteps;
        int i2 = Math.round(f * i);
        int i3 = Math.round(this.endPoint.progress * i);
        int i4 = Math.round(this.colorStops.progress * i);
        int i5 = 17;
        if (i2 != 0) {
            i5 = 17 * 31 * i2;
        }
        if (i3 != 0) {
            i5 = i5 * 31 * i3;
        }
        return i4 != 0 ? i5 * 31 * i4 : i5;
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        if (this.hidden) {
            return;
        }
        getBounds(this.bounds, matrix, false);
        Shader radialGradient;
        // Any gradient type other than LINEAR takes the radial branch.
        if (this.gradientType == GradientType.LINEAR) {
            long computeCacheKey = computeCacheKey();
            LruCache2 cache = this.linearCache;
            radialGradient = (LinearGradient) cache.get(computeCacheKey);
            // On a miss, the shader is built from the animations' current values and stored under
            // the key, so later frames in the same step reuse it even when the exact values have
            // moved a little.
            if (radialGradient == null) {
                PointF pointF = (PointF) this.startPoint.getValue();
                PointF pointF2 = (PointF) this.endPoint.getValue();
                GradientStops stops = (GradientStops) this.colorStops.getValue();
                // CLAMP repeats the end colors beyond the start and end points.
                radialGradient = new LinearGradient(pointF.x, pointF.y, pointF2.x, pointF2.y, resolveColors(stops.values), stops.keys, Shader.TileMode.CLAMP);
                cache.put(computeCacheKey, radialGradient);
            }
        } else {
            long computeCacheKey2 = computeCacheKey();
            LruCache2 cache2 = this.radialCache;
            radialGradient = (RadialGradient) cache2.get(computeCacheKey2);
            if (radialGradient == null) {
                PointF pointF3 = (PointF) this.startPoint.getValue();
                PointF pointF4 = (PointF) this.endPoint.getValue();
                GradientStops stops2 = (GradientStops) this.colorStops.getValue();
                int[] resolveColors = resolveColors(stops2.values);
                float[] fArr = stops2.keys;
                float f = pointF3.x;
                float f2 = pointF3.y;
                // The radius is the distance from the start point to the end point; for example,
                // start (0,0) and end (3,4) give 5.
                double hypot = Math.hypot(pointF4.x - f, pointF4.y - f2);
                // Float.MIN_VALUE keeps the radius above zero when both points coincide, because
                // RadialGradient rejects a radius of zero or less.
                radialGradient = new RadialGradient(f, f2, Math.max((float) hypot, Float.MIN_VALUE), resolveColors, fArr, Shader.TileMode.CLAMP);
                cache2.put(computeCacheKey2, radialGradient);
            }
        }
        // The matrix is applied on every draw, including to cached shaders, so the gradient
        // follows the current transform.
        radialGradient.setLocalMatrix(matrix);
        this.paint.setShader(radialGradient);
        super.draw(canvas, matrix, i);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * When an override is set, its colors replace the input. If the counts match, the passed array
     * is overwritten in place and returned; otherwise a new array sized to the override is filled.
     * For example, 3 stops with a 2-color override return a new int[2]. Without an override, the
     * input is returned as is.
     */
    public final int[] resolveColors(int[] iArr) {
        ColorCallback colorCallback = this.colorCallback;
        if (colorCallback != null) {
            Integer[] numArr = (Integer[]) colorCallback.getValue();
            int i = 0;
            if (iArr.length == numArr.length) {
                for (int i2 = 0; i2 < iArr.length; i2++) {
                    iArr[i2] = numArr[i2].intValue();
                }
            } else {
                iArr = new int[numArr.length];
                while (i < numArr.length) {
                    iArr[i] = numArr[i].intValue();
                    i++;
                }
            }
        }
        return iArr;
    }
}
