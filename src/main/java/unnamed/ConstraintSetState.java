/*
 * Keeps a start and an end constraint snapshot for each child id of a layout and blends between
 * them. setupFromLayout is called once with frame type 0 and once with 1 to fill each child's
 * start and end variables and the container's start and end size. interpolate then moves the
 * container size and asks every ViewState in stateMap to apply the eased fraction. The stagger
 * amount stored through setFloatValue shapes the per-child offsets computed in setupFromLayout,
 * and setStringValue supplies the easing curve that interpolate uses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ConstraintSetState implements ConstraintListener {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int currentX;
    public int currentY;
    public boolean wrapContent;
    public final HashMap indexedStates = new HashMap();
    /**
     * Keyed by child name; getOrCreateState is the only place entries are added, and an existing
     * entry is reused by every later call.
     */
    public final HashMap stateMap = new HashMap();
    public final ChainHelper chainHelper = new ChainHelper();
    public Easing easing = null;
    /**
     * Stagger amount from setFloatValue: its sign picks the stagger direction, its absolute value
     * sets the size of the offsets, and 0 turns staggering off.
     */
    public float progress = 0.0F;
    public awb keyCache = null;
    public final ConstraintHost host;

    public ConstraintSetState(ConstraintHost host) {
        this.host = host;
    }

    /**
     * Returns the state for id and creates it on first request, with start, end and current
     * variables, each watched by its own Observer. The new ConstraintState is bound to the start
     * observer and gets default stagger values (NaN stagger, offset 0, scale 1). It is registered
     * with chainHelper, and also with the start variable's helper when that variable has one.
     */
    public final ViewState getOrCreateState(int frameType, String id) {
        HashMap stateMap = this.stateMap;
        ViewState state = (ViewState) stateMap.get(id);
        if (state == null) {
            state = new ViewState();
            state.needsUpdate = true;
            new HashMap();
            state.index = -1;
            StateVariable startVariable = state.startVariable = new StateVariable();
            StateVariable endVariable = state.endVariable = new StateVariable();
            StateVariable currentVariable = state.currentVariable = new StateVariable();
            Observer startObserver = new Observer(startVariable);
            state.startObserver = startObserver;
            Observer endObserver = state.endObserver = new Observer(endVariable);
            state.currentObserver = new Observer(currentVariable);
            ConstraintState constraintState = new ConstraintState();
            constraintState.type = 0;
            constraintState.startPosition = new Position();
            constraintState.endPosition = new Position();
            constraintState.startMotion = new Motion();
            constraintState.endMotion = new Motion();
            constraintState.stagger = Float.NaN;
            constraintState.staggerOffset = 0.0F;
            constraintState.staggerScale = 1.0F;
            constraintState.values = new float[4];
            constraintState.keyPositions = new ArrayList();
            constraintState.velocity = new float[1];
            constraintState.keyAttributes = new ArrayList();
            constraintState.arcMode = -1;
            constraintState.stepCount = -1;
            constraintState.relativeIndex = -1;
            constraintState.rotation = Float.NaN;
            constraintState.interpolator = null;
            constraintState.observer = startObserver;
            state.constraintState = constraintState;
            constraintState.setStart(startObserver);
            constraintState.setEnd(endObserver);
            chainHelper.addState(constraintState);
            ChainHelper helper = ((StateVariable) startObserver.target).helper;
            if (helper != null) {
                helper.addState(constraintState);
            }
            stateMap.put(id, state);
        }
        return state;
    }

    /**
     * The container size is blended with the raw fraction, while children get the fraction after
     * easing, so an easing curve changes only the children's motion.
     */
    public final void interpolate(float fraction, int parentWidth, int parentHeight) {
        if (wrapContent) {
            int startX = this.startX;
            // Adding 0.5 before the int cast rounds to nearest for non-negative results: startX
            // 100, endX 300 and fraction 0.25 give 50 + 100.5, stored as 150.
            currentX = (int) ((endX - startX) * fraction + (startX + 0.5F));
            int startY = this.startY;
            currentY = (int) ((endY - startY) * fraction + (startY + 0.5F));
        }
        Easing easing = this.easing;
        if (easing != null) {
            fraction = (float) easing.get(fraction);
        }
        HashMap stateMap = this.stateMap;
        for (String key : (Set<String>) stateMap.keySet()) {
            ((ViewState) stateMap.get(key)).applyProgress(parentWidth, parentHeight, fraction, this);
        }
    }

    /**
     * Frame type 0 records the layout as the start frame and also resets the current size to it;
     * any other type stores the size as the end frame. Child variables are updated only for types
     * 0 and 1. Once all children are bound, stagger offsets are computed over every state in
     * stateMap, including states created for anchors.
     */
    public final void setupFromLayout(p52 layout, int frameType) {
        DimensionBehaviour[] behaviours = layout.U;
        int reversed = 0;
        DimensionBehaviour horizontal = behaviours[0];
        DimensionBehaviour wrap = DimensionBehaviour.WRAP_CONTENT;
        boolean wrapsWidth;
        if (horizontal == wrap) {
            wrapsWidth = true;
        } else {
            wrapsWidth = false;
        }
        this.wrapContent = wrapsWidth;
        // If either dimension wraps its content, interpolate blends the container size.
        this.wrapContent = behaviours[1] == wrap | wrapsWidth;
        if (frameType == 0) {
            currentX = startX = layout.r();
            currentY = this.startY = layout.l();
        } else {
            this.endX = layout.r();
            endY = layout.l();
        }
        ArrayList children = layout.s0;
        int size = children.size();
        ViewState[] states = new ViewState[size];
        for (int index = 0; index < size; index++) {
            ChildWidget child = (ChildWidget) children.get(index);
            ViewState state = getOrCreateState(frameType, child.name);
            ConstraintState constraintState = state.constraintState;
            states[index] = state;
            ConstraintState current = state.constraintState;
            Observer startObserver = state.startObserver;
            if (frameType == 0) {
                StateVariable start = state.startVariable;
                start.widget = child;
                start.update();
                ChainHelper helper = ((StateVariable) startObserver.target).helper;
                if (helper != null) {
                    helper.addObserver(startObserver);
                }
                current.setStart(startObserver);
                state.needsUpdate = true;
            } else if (frameType == 1) {
                StateVariable end = state.endVariable;
                end.widget = child;
                end.update();
                current.setEnd(state.endObserver);
                state.needsUpdate = true;
            }
            // A start position anchored to another id links this state to that id's
            // ConstraintState, creating the anchor's state if it has not been seen yet.
            String anchorId = constraintState.startPosition.anchorId;
            if (anchorId != null) {
                constraintState.relativeState = getOrCreateState(frameType, anchorId).constraintState;
            }
        }
        // A negative amount reverses the order, so the lowest key value gets offset 0 instead of
        // the full amount.
        float stagger = this.progress;
        if (stagger != 0.0F) {
            if (stagger < 0.0) {
                reversed = 1;
            }
            float amount = Math.abs(stagger);
            HashMap stateMap = this.stateMap;
            // The loop looks for any state with an explicit stagger value. Finding one leaves the
            // loop for the explicit branch below; running out of keys takes the end-position
            // branch, which returns. min and max are reset on every pass, so both branches start
            // from an empty range.
            Iterator iterator = stateMap.keySet().iterator();
            float min;
            float max;
            // Without any explicit stagger value, offsets follow the end positions instead.
            do {
                boolean hasNext = iterator.hasNext();
                min = Float.MAX_VALUE;
                max = -3.4028235E38F;
                if (!hasNext) {
                    for (String key : (Set<String>) stateMap.keySet()) {
                        Position position = ((ViewState) stateMap.get(key)).constraintState.endPosition;
                        float distance = position.x + position.y;
                        min = Math.min(min, distance);
                        max = Math.max(max, distance);
                    }
                    for (String key : (Set<String>) stateMap.keySet()) {
                        ConstraintState constraintState = ((ViewState) stateMap.get(key)).constraintState;
                        Position position = constraintState.endPosition;
                        float distance = position.x + position.y;
                        float range = max - min;
                        // With amount 0.4 and end-position sums 0, 50 and 100, the offsets are
                        // 0.4, 0.2 and 0; reversed they are 0, 0.2 and 0.4, and each staggerScale
                        // is 1 / 0.6, about 1.67.
                        float offset = amount - (distance - min) * amount / range;
                        if (reversed != 0) {
                            offset = amount - (max - distance) / range * amount;
                        }
                        constraintState.staggerScale = 1.0F / (1.0F - amount);
                        constraintState.staggerOffset = offset;
                    }
                    return;
                }
            } while (Float.isNaN(((ViewState) stateMap.get((String) iterator.next())).constraintState.stagger));
            for (String key : (Set<String>) stateMap.keySet()) {
                float value = ((ViewState) stateMap.get(key)).constraintState.stagger;
                // States without their own stagger value are kept out of the range and keep their
                // default offset and scale.
                if (!Float.isNaN(value)) {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
            for (String key : (Set<String>) stateMap.keySet()) {
                ConstraintState constraintState = ((ViewState) stateMap.get(key)).constraintState;
                float value = constraintState.stagger;
                if (!Float.isNaN(value)) {
                    float scale = 1.0F / (1.0F - amount);
                    float range = max - min;
                    float offset = amount - (value - min) * amount / range;
                    if (reversed != 0) {
                        offset = amount - (max - value) / range * amount;
                    }
                    constraintState.staggerScale = scale;
                    constraintState.staggerOffset = offset;
                }
            }
        }
    }

    @Override
    public final boolean setIntValue(int id, int value) {
        return false;
    }

    @Override
    public final boolean setFloatValue(float value, int id) {
        // Only id 706 is handled, by storing the value as the stagger amount; false is returned
        // either way, as in the other two setters.
        if (id == 706) {
            this.progress = value;
        }
        return false;
    }

    @Override
    public final boolean setStringValue(int id, String value) {
        // Only id 705 is read; Easing.getInterpolator turns the string into the curve that
        // interpolate applies.
        if (id == 705) {
            easing = Easing.getInterpolator(value);
        }
        return false;
    }
}
