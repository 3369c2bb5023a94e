/*
 * Binds a GuidelineWidget to a key and copies visibility and one position setting onto it when
 * applied. Exactly one position setting takes effect, in this order: a start offset, then an end
 * offset, then a percent; the chosen one is written and the other two are reset to -1.
 */
package unnamed;

public final class WidgetConstraintBinding implements Applicable, ConstraintReference {
    public boolean visible;
    public GuidelineWidget widget;
    public String key;
    /**
     * -1 means unset for both anchor ids, which lets apply fall through to the next option.
     */
    public int startAnchorId = -1;
    public int endAnchorId = -1;
    /**
     * Starts at 0.0, so with neither anchor set apply puts the guideline at percent 0.
     */
    public float percentOffset = 0.0f;
    public final LayoutState helperState;

    public WidgetConstraintBinding(LayoutState layoutState) {
        this.helperState = layoutState;
    }

    /**
     * The widget must already exist, through getWidget or setWidget with a GuidelineWidget, since
     * setMode is called on it first.
     */
    @Override
    public final void apply() {
        this.widget.setMode(this.visible ? 1 : 0);
        int i = this.startAnchorId;
        if (i != -1) {
            GuidelineWidget startWidget = this.widget;
            // A start offset of 24 sets beginOffset to 24 and clears endOffset and percent,
            // ignoring any end offset or percent; negative values other than -1 change only the
            // mode.
            if (i > -1) {
                startWidget.percent = -1.0f;
                startWidget.beginOffset = i;
                startWidget.endOffset = -1;
                return;
            }
            startWidget.getClass();
            return;
        }
        int i2 = this.endAnchorId;
        GuidelineWidget guidelineWidget = this.widget;
        if (i2 != -1) {
            if (i2 > -1) {
                guidelineWidget.percent = -1.0f;
                guidelineWidget.beginOffset = -1;
                guidelineWidget.endOffset = i2;
                return;
            }
            guidelineWidget.getClass();
            return;
        }
        float f5 = this.percentOffset;
        // The percent is used only above -1, so -1 itself or anything lower leaves the widget's
        // position as it was.
        if (f5 > -1.0f) {
            guidelineWidget.percent = f5;
            guidelineWidget.beginOffset = -1;
            guidelineWidget.endOffset = -1;
            return;
        }
        guidelineWidget.getClass();
    }

    @Override
    public final LayoutWidget getWidget() {
        GuidelineWidget guidelineWidget = this.widget;
        // Created on first request, so later calls return the same widget.
        if (guidelineWidget == null) {
            guidelineWidget = new GuidelineWidget();
            this.widget = guidelineWidget;
        }
        return guidelineWidget;
    }

    @Override
    public final void setWidget(LayoutWidget layoutWidget) {
        // Any widget that is not a GuidelineWidget is dropped, and the next getWidget creates a
        // new one.
        this.widget = layoutWidget instanceof GuidelineWidget ? (GuidelineWidget) layoutWidget : null;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Applicable getParent() {
        return null;
    }
}
