/*
 * Holds the layout settings for one component: layout type, item size, an aspect multiplier from
 * which orientation is derived, and many optional display and autoscroll flags. Instances are
 * built from string keys (mapped to enums by private switch lookups), from enums, or copied from
 * another instance. They travel between components as a Parcelable whose constructor reads fields
 * in exactly the order writeToParcel writes them. Each nullable Boolean flag is encoded as one
 * byte: 0 for null, 1 for true, 2 for false. Several getters substitute defaults for unset values,
 * and getOrientation and getOtherType also store the value they compute.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.CreateApp;

import java.io.Serializable;

public class Dimensions implements Parcelable, Serializable {

    /**
     * Used by the Android Parcel machinery to rebuild instances; it delegates to the protected
     * Parcel constructor, which depends on the field order in writeToParcel.
     */
    public static final Creator<Dimensions> CREATOR = new Creator<Dimensions>() {
        @Override
        public Dimensions createFromParcel(Parcel in) {
            return new Dimensions(in);
        }

        @Override
        public Dimensions[] newArray(int size) {
            return new Dimensions[size];
        }
    };
    private static final String LAYOUT_HORIZONTAL_LIST = "vertical_list";
    private static final String LAYOUT_VERTICAL_LIST = "vertical_list";
    private static final String LAYOUT_GRID = "grid";

    /**
     * Lowercase keys matched by getOrientation(String); any other text maps to LANDSCAPE.
     */
    private static final String ORIENTATION_PORTRAIT = "portrait";
    private static final String ORIENTATION_LANDSCAPE = "landscape";
    private static final String ORIENTATION_SQUARE = "square";
    private static final String ORIENTATION_CIRCLE = "circle";

    /**
     * Keys matched exactly and case-sensitively by getSize(String), so "Large" is not matched and
     * falls back to MEDIUM.
     */
    private static final String SIZE_SMALL = "small";
    private static final String SIZE_MEDIUM = "medium";
    private static final String SIZE_LARGE = "large";
    private static final String SIZE_FILL_WIDTH = "fill_width";
    private static final String SIZE_FILL_HEIGHT = "fill_height";
    private static final String SIZE_FULLSCREEN = "fullscreen";

    /**
     * The three enum fields are written to a Parcel as ordinals, so writeToParcel needs all three
     * non-null.
     */
    private LayoutType layoutType;
    private Orientation orientation;
    private Size size;
    private int maxItemTitleLines;
    private int maxItemTopLabelLines;
    /**
     * Boolean flags are tri-state: null means unset, and some getters turn null into false while
     * others return it as is.
     */
    private Boolean showItemTitle;
    private Boolean showComponentTitle;
    private Boolean showItemTopLabel;
    private Boolean showViewAll;
    /**
     * Zero unless set; these values are copied and parceled here but not interpreted.
     */
    private long autoscrollDelay;
    private long autoscrollDuration;
    private long autoscrollDelayAfterInteraction;
    private Boolean showItemCountIndicator;
    private Boolean autoScrollEnabled;
    private String subType;
    private float itemEdgeRadius = 0.0f;
    private String otherType;

    /**
     * NaN marks that no multiplier was given; getMultiplier, getHeroSliderMultiplier and
     * getOrientation all branch on it, and setMultiplier stores NaN for text it cannot parse.
     */
    private double multiplier = Double.NaN;

    private int maxItemBottomLabelLines;
    private Boolean showItemBottomLabel;
    private String bottomLabelPosition;
    private Boolean showItemTypeImage;
    private Boolean showItemCountdown;


    /**
     * Reads fields with the same types and in the same order that writeToParcel writes them, so a
     * change to one must be mirrored in the other or every later value is misread. Each enum comes
     * back by indexing values() with the stored ordinal.
     */
    protected Dimensions(Parcel in) {
        layoutType = LayoutType.values()[in.readInt()];
        orientation = Orientation.values()[in.readInt()];
        size = Size.values()[in.readInt()];
        maxItemTitleLines = in.readInt();
        maxItemTopLabelLines = in.readInt();
        maxItemBottomLabelLines = in.readInt();
        autoscrollDelay = in.readLong();
        autoscrollDuration = in.readLong();
        autoscrollDelayAfterInteraction = in.readLong();
        itemEdgeRadius = in.readFloat();

        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value (2 is
        // written for false) gives false.
        byte tmpShowItemTitle = in.readByte();
        showItemTitle = tmpShowItemTitle == 0 ? null : tmpShowItemTitle == 1;
        byte tmpShowComponentTitle = in.readByte();
        showComponentTitle = tmpShowComponentTitle == 0 ? null : tmpShowComponentTitle == 1;
        byte tmpShowItemTopLabel = in.readByte();
        showItemTopLabel = tmpShowItemTopLabel == 0 ? null : tmpShowItemTopLabel == 1;

        byte tmpShowItemBottomLabel = in.readByte();
        showItemBottomLabel = tmpShowItemBottomLabel == 0 ? null : tmpShowItemBottomLabel == 1;

        byte tmpShowViewAll = in.readByte();
        showViewAll = tmpShowViewAll == 0 ? null : tmpShowViewAll == 1;
        // Here a 0 byte (null) comes back as null, like the other flags.
        byte tmpShowItemCountIndicator = in.readByte();
        showItemCountIndicator = tmpShowItemCountIndicator == 0 ? null : tmpShowItemCountIndicator == 1;
        byte tmpAutoScrollEnabled = in.readByte();
        autoScrollEnabled = tmpAutoScrollEnabled == 0 ? null : tmpAutoScrollEnabled == 1;
        multiplier = in.readDouble();
        subType = in.readString();
        otherType = in.readString();
        // The bottom-label flag and line count appear a second time in the stream; these reads
        // overwrite the values read above and must stay in place to keep alignment with
        // writeToParcel.
        byte tmpShowItemBottomLabel1 = in.readByte();
        showItemBottomLabel = tmpShowItemBottomLabel1 == 0 ? null : tmpShowItemBottomLabel1 == 1;
        maxItemBottomLabelLines = in.readInt();
        bottomLabelPosition = in.readString();
        byte tmpShowItemTypeImage = in.readByte();
        showItemTypeImage = tmpShowItemTypeImage == 0 ? null : tmpShowItemTypeImage == 1;
        byte tmpShowItemCountdown = in.readByte();
        showItemCountdown = tmpShowItemCountdown == 0 ? null : tmpShowItemCountdown == 1;
    }

    /**
     * Sets the multiplier before deriving orientation, because getOrientation reads it: "1.778"
     * gives LANDSCAPE, "1" SQUARE and "0.667" PORTRAIT. Unparsable text leaves NaN, so orientation
     * falls back to PORTRAIT. Title and top-label limits start at 4 and 2 lines, and every flag
     * stays null.
     */
    public Dimensions(LayoutType layoutType, String multiplier, Size itemSize) {
        this.layoutType = layoutType;
        setMultiplier(multiplier);
        this.orientation = getOrientation();
        this.size = itemSize;
        this.maxItemTitleLines = 4;
        this.maxItemTopLabelLines = 2;
    }

    /**
     * Copies field by field; a null argument leaves every field at its default (null references,
     * zero numbers, multiplier NaN, radius 0). The copied values are enums, Strings, Booleans and
     * primitives, which are immutable, so the copy shares no mutable state with its source.
     */
    public Dimensions(Dimensions dimensions) {
        if (dimensions != null) {
            this.layoutType = dimensions.layoutType;
            this.size = dimensions.size;
            this.maxItemTitleLines = dimensions.maxItemTitleLines;
            this.maxItemTopLabelLines = dimensions.maxItemTopLabelLines;
            this.maxItemBottomLabelLines = dimensions.maxItemBottomLabelLines;
            this.showItemTitle = dimensions.showItemTitle;
            this.showComponentTitle = dimensions.showComponentTitle;
            this.showItemTopLabel = dimensions.showItemTopLabel;
            this.showItemBottomLabel = dimensions.showItemBottomLabel;
            this.showViewAll = dimensions.showViewAll;
            this.orientation = dimensions.orientation;
            this.autoscrollDelay = dimensions.autoscrollDelay;
            this.autoScrollEnabled = dimensions.autoScrollEnabled;
            this.showItemCountIndicator = dimensions.showItemCountIndicator;
            this.autoscrollDuration = dimensions.autoscrollDuration;
            this.autoscrollDelayAfterInteraction = dimensions.autoscrollDelayAfterInteraction;
            this.itemEdgeRadius = dimensions.itemEdgeRadius;
            this.multiplier = dimensions.multiplier;
            this.subType = dimensions.subType;
            this.bottomLabelPosition = dimensions.bottomLabelPosition;
            this.showItemTypeImage = dimensions.showItemTypeImage;
            this.otherType = dimensions.otherType;
            this.showItemCountdown = dimensions.showItemCountdown;
        }
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them. The three enums are
     * dereferenced for their ordinals, so none of them may be null here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(layoutType.ordinal());
        dest.writeInt(orientation.ordinal());
        dest.writeInt(size.ordinal());
        dest.writeInt(maxItemTitleLines);
        dest.writeInt(maxItemTopLabelLines);
        dest.writeInt(maxItemBottomLabelLines);
        dest.writeLong(autoscrollDelay);
        dest.writeLong(autoscrollDuration);
        dest.writeLong(autoscrollDelayAfterInteraction);
        dest.writeFloat(itemEdgeRadius);
        dest.writeByte((byte) (showItemTitle == null ? 0 : showItemTitle ? 1 : 2));
        dest.writeByte((byte) (showComponentTitle == null ? 0 : showComponentTitle ? 1 : 2));
        dest.writeByte((byte) (showItemTopLabel == null ? 0 : showItemTopLabel ? 1 : 2));
        dest.writeByte((byte) (showItemBottomLabel == null ? 0 : showItemBottomLabel ? 1 : 2));
        dest.writeByte((byte) (showViewAll == null ? 0 : showViewAll ? 1 : 2));
        dest.writeByte((byte) (showItemCountIndicator == null ? 0 : showItemCountIndicator ? 1 : 2));
        dest.writeByte((byte) (autoScrollEnabled == null ? 0 : autoScrollEnabled ? 1 : 2));
        dest.writeDouble(multiplier);
        dest.writeString(subType);
        dest.writeString(otherType);
        // Second copy of the bottom-label flag, matching the second read in the Parcel
        // constructor.
        dest.writeByte((byte) (showItemBottomLabel == null ? 0 : showItemBottomLabel ? 1 : 2));
        dest.writeInt(maxItemBottomLabelLines);
        dest.writeString(bottomLabelPosition);
        dest.writeByte((byte) (showItemTypeImage == null ? 0 : showItemTypeImage ? 1 : 2));
        dest.writeByte((byte) (showItemCountdown == null ? 0 : showItemCountdown ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "[ " + orientation + ", " + size + ", " + layoutType + " ]";
    }

    /**
     * With no parsed multiplier, returns a default chosen by orientation: PORTRAIT 1.5, LANDSCAPE
     * 0.5625, anything else 1. Otherwise it returns the reciprocal: a multiplier of 1.778 gives
     * about 0.5624 and 0.667 gives about 1.499. It reads the orientation field rather than calling
     * getOrientation(), so an orientation that was never set yields 1.
     */
    public float getMultiplier() {
        if (Double.isNaN(multiplier)) {
            if (orientation == Orientation.PORTRAIT) {
                return 1.5f;
            } else if (orientation == Orientation.LANDSCAPE) {
                return 0.5625f;
            } else {
                return 1f;
            }
        } else {
            return (float) (1 / multiplier);
        }
    }

    /**
     * Returns the parsed value without inverting it; NaN when no multiplier was parsed.
     */
    public float getDimensionMultiplier() {
        return (float) multiplier;
    }

    /**
     * Same reciprocal as getMultiplier, but with no multiplier the fallback depends on the device:
     * 1.5 when CreateApp reports a non-tablet and 0.5625 on a tablet.
     */
    public float getHeroSliderMultiplier() {
        if (Double.isNaN(multiplier)) {
            if (!CreateApp.getsInstance().isTablet()) {
                return 1.5f;
            } else {
                return 0.5625f;
            }
        } else {
            return (float) (1 / multiplier);
        }
    }

    /**
     * Double.parseDouble throws for null or non-numeric text; the catch stores NaN instead, so
     * "abc" and null both mean no multiplier. Orientation is not recomputed here; it changes on
     * the next getOrientation call.
     */
    public void setMultiplier(String multiplier) {
        try {
            this.multiplier = Double.parseDouble(multiplier);
        } catch (Exception e) {
            this.multiplier = Double.NaN;
        }
    }

    public Dimensions() {
        // Tablets get "1.778" (landscape, getMultiplier about 0.5624) and other devices get
        // "0.667" (portrait, about 1.499). The vertical-list key maps to VERTICAL_LIST, and the
        // size is MEDIUM.
        this(LAYOUT_VERTICAL_LIST, CreateApp.getsInstance().isTablet() ? "1.778" : "0.667", SIZE_MEDIUM);
    }

    public Dimensions(String layoutType, String multiplier, String itemSize) {
        // Maps the string keys through the private lookups before delegating; null or unknown keys
        // become HORIZONTAL_LIST and MEDIUM.
        this(getLayoutType(layoutType), multiplier, getSize(itemSize));
    }

    public LayoutType getLayoutType() {
        // An unset layout type reads as GRID, which differs from the string lookup, whose fallback
        // is HORIZONTAL_LIST.
        return layoutType != null ? layoutType : LayoutType.GRID;
    }

    /**
     * When a multiplier is set, derives orientation from it (above 1 LANDSCAPE, exactly 1 SQUARE,
     * below 1 PORTRAIT) and stores it, replacing any copied or parceled value. With NaN it keeps
     * the stored orientation, storing PORTRAIT if there is none.
     */
    public Orientation getOrientation() {
        if (!Double.isNaN(multiplier)) {
            if (multiplier > 1) {
                orientation = Orientation.LANDSCAPE;
                return orientation;
            } else if (multiplier == 1) {
                orientation = Orientation.SQUARE;
                return orientation;
            } else if (multiplier < 1) {
                orientation = Orientation.PORTRAIT;
                return orientation;
            }
        }

        if (orientation == null) {
            orientation = Orientation.PORTRAIT;
        }
        return orientation;
    }

    public Size getSize() {
        return size;
    }

    /**
     * Returns this so calls can be chained; the other setters return nothing.
     */
    public Dimensions setShowItemTitle(Boolean showItemTitle) {
        this.showItemTitle = showItemTitle;
        return this;
    }

    public void setShowItemBottomLabel(Boolean showItemBottomLabel) {
        this.showItemBottomLabel = showItemBottomLabel;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; a plain int argument
     * selects the int overload further down instead.
     */
    public void setMaxItemBottomLabelLines(Integer maxItemBottomLabelLines) {
        this.maxItemBottomLabelLines = maxItemBottomLabelLines;
    }

    public String getBottomLabelPosition() {
        // An unset position reads as "left", but the field itself stays null.
        return bottomLabelPosition == null ? "left" : bottomLabelPosition;
    }

    public void setBottomLabelPosition(String bottomLabelPosition) {
        this.bottomLabelPosition = bottomLabelPosition;
    }

    /**
     * May return null when the flag was never set; unboxing it directly would then throw.
     */
    public Boolean getShowItemCountdown() {
        return showItemCountdown;
    }

    public void setShowItemCountdown(Boolean showItemCountdown) {
        this.showItemCountdown = showItemCountdown;
    }

    public Boolean getShowItemTypeImage() {
        return showItemTypeImage;
    }

    public void setShowItemTypeImage(Boolean showItemTypeImage) {
        this.showItemTypeImage = showItemTypeImage;
    }

    /**
     * The order of constants matters, because writeToParcel stores ordinals: reordering or
     * inserting constants changes what previously written parcels decode to.
     */
    public enum LayoutType {
        GRID,
        VERTICAL_LIST,
        HORIZONTAL_LIST
    }

    /**
     * Also parceled by ordinal, so the constant order must stay stable.
     */
    public enum Orientation {
        LANDSCAPE,
        PORTRAIT,
        SQUARE,
        CIRCLE
    }

    /**
     * Also parceled by ordinal, so the constant order must stay stable.
     */
    public enum Size {
        SMALL,
        MEDIUM,
        LARGE,
        FILL_WIDTH,
        FILL_HEIGHT,
        FULLSCREEN
    }

    /**
     * Makes an exact, case-sensitive match on the layout keys; null and any unmatched key fall to
     * HORIZONTAL_LIST.
     */
    private static LayoutType getLayoutType(String string) {
        if (string == null) {
            return LayoutType.HORIZONTAL_LIST;
        }
        switch (string) {
            case LAYOUT_VERTICAL_LIST:
                return LayoutType.VERTICAL_LIST;
            case LAYOUT_GRID:
                return LayoutType.GRID;
            default:
                return LayoutType.HORIZONTAL_LIST;
        }
    }

    public void setLayoutType(LayoutType _layoutType) {
        layoutType = _layoutType;
    }

    /**
     * Null or an unknown key yields MEDIUM, the same size the no-argument constructor uses.
     */
    private static Size getSize(String string) {
        if (string == null) {
            return Size.MEDIUM;
        }
        switch (string) {
            case SIZE_SMALL:
                return Size.SMALL;
            case SIZE_MEDIUM:
                return Size.MEDIUM;
            case SIZE_LARGE:
                return Size.LARGE;
            case SIZE_FILL_WIDTH:
                return Size.FILL_WIDTH;
            case SIZE_FILL_HEIGHT:
                return Size.FILL_HEIGHT;
            case SIZE_FULLSCREEN:
                return Size.FULLSCREEN;
            default:
                return Size.MEDIUM;
        }
    }

    /**
     * Maps the orientation keys exactly; null or unmatched text gives LANDSCAPE, a different
     * fallback from getOrientation(), which defaults to PORTRAIT.
     */
    private static Orientation getOrientation(String string) {
        if (string == null) {
            return Orientation.LANDSCAPE;
        }
        switch (string) {
            case ORIENTATION_PORTRAIT:
                return Orientation.PORTRAIT;
            case ORIENTATION_LANDSCAPE:
                return Orientation.LANDSCAPE;
            case ORIENTATION_SQUARE:
                return Orientation.SQUARE;
            case ORIENTATION_CIRCLE:
                return Orientation.CIRCLE;
            default:
                return Orientation.LANDSCAPE;
        }
    }

    public void setMaxItemTitleLines(int maxItemTitleLines) {
        this.maxItemTitleLines = maxItemTitleLines;
    }

    public void setMaxItemTopLabelLines(int maxItemTopLabelLines) {
        this.maxItemTopLabelLines = maxItemTopLabelLines;
    }

    public Boolean getShowItemTitle() {
        return showItemTitle;
    }

    public Boolean getShowComponentTitle() {
        return showComponentTitle;
    }

    public void setShowComponentTitle(Boolean showComponentTitle) {
        this.showComponentTitle = showComponentTitle;
    }

    public Boolean getShowItemTopLabel() {
        return showItemTopLabel;
    }

    public int getMaxItemBottomLabelLines() {
        return maxItemBottomLabelLines;
    }

    public void setMaxItemBottomLabelLines(int maxItemBottomLabelLines) {
        this.maxItemBottomLabelLines = maxItemBottomLabelLines;
    }

    public void setShowItemTopLabel(Boolean showItemTopLabel) {
        this.showItemTopLabel = showItemTopLabel;
    }

    public int getMaxItemTitleLines() {
        return maxItemTitleLines;
    }

    public int getMaxItemTopLabelLines() {
        return maxItemTopLabelLines;
    }

    public Boolean getShowItemBottomLabel() {
        // Reports null as false, so this getter never returns null, unlike getShowItemTitle and
        // similar getters.
        return showItemBottomLabel != null ? showItemBottomLabel : false;
    }

    public Boolean getShowViewAll() {
        return showViewAll != null ? showViewAll : false;
    }

    public void setShowViewAll(Boolean showViewAll) {
        this.showViewAll = showViewAll;
    }

    public long getAutoscrollDelay() {
        return autoscrollDelay;
    }

    /**
     * Unboxes the Long, so null throws NullPointerException; setAutoscrollDuration behaves the
     * same way.
     */
    public void setAutoscrollDelay(Long autoscrollDelay) {
        this.autoscrollDelay = autoscrollDelay;
    }

    public long getAutoscrollDuration() {
        return autoscrollDuration;
    }

    public void setAutoscrollDuration(Long autoscrollDuration) {
        this.autoscrollDuration = autoscrollDuration;
    }

    public long getAutoscrollDelayAfterInteraction() {
        return autoscrollDelayAfterInteraction;
    }

    public void setAutoscrollDelayAfterInteraction(long autoscrollDelayAfterInteraction) {
        this.autoscrollDelayAfterInteraction = autoscrollDelayAfterInteraction;
    }

    public Boolean getShowItemCountIndicator() {
        return showItemCountIndicator;
    }

    public void setShowItemCountIndicator(Boolean showItemCountIndicator) {
        this.showItemCountIndicator = showItemCountIndicator;
    }

    public Boolean getAutoScrollEnabled() {
        return autoScrollEnabled;
    }

    public void setAutoScrollEnabled(Boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public float getItemEdgeRadius() {
        return itemEdgeRadius;
    }

    public void setItemEdgeRadius(float itemEdgeRadius) {
        this.itemEdgeRadius = itemEdgeRadius;
    }

    public String getOtherType() {
        // Stores the "OTHER" default on first read, so a later writeToParcel or copy carries
        // "OTHER" rather than null.
        if (otherType == null) {
            otherType = "OTHER";
        }
        return otherType;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }
}
