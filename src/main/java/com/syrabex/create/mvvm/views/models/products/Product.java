/*
 * Holds one purchasable product with its pricing, purchase, subscription and entitlement state,
 * filled from JSON by Gson through the @SerializedName keys and passed between Android components
 * as a Parcel. The parcel constructor and writeToParcel share one byte layout and must keep the
 * same field order: strings go as-is, each parceled Long follows a presence byte, each Boolean is
 * packed into one byte, and both lists are handed to their element type's CREATOR. The purchased,
 * recurring and coupon getters turn null into false and getEntitlementType turns it into an empty
 * string; the other getters return fields unchanged.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Parcelable, Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("storeProductId")
    private String storeProductId;
    @Expose
    @SerializedName("originalId")
    private String originalId;
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("longDescription")
    private String longDescription;

    /**
     * Boxed so that a key missing from the JSON stays null instead of 0; in a parcel it is written
     * behind a presence byte.
     */
    @Expose
    @SerializedName("availableOn")
    private Long availableOn;

    @Expose
    @SerializedName("availableTill")
    private Long availableTill;

    /**
     * Each Image is parceled through Image.CREATOR, so Image must keep its own read and write
     * order in step.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images;

    @Expose
    @SerializedName("pricingPlans")
    private List<PricingPlan> pricingPlans;

    /**
     * Null means the JSON gave no value; getPurchased reports that as false, and the parcel
     * encodes null, true and false as 0, 1 and 2.
     */
    @Expose
    @SerializedName("isPurchased")
    private Boolean isPurchased;

    @Expose
    @SerializedName("duration")
    private Long duration;

    @Expose
    @SerializedName("isRecurring")
    private Boolean isRecurring;

    @Expose
    @SerializedName("recurringMode")
    private String recurringMode;

    @Expose
    @SerializedName("couponApplied")
    private Boolean couponApplied;

    @Expose
    @SerializedName("entitledUid")
    private String entitledUid;

    @Expose
    @SerializedName("entitlementExpiry")
    private Long entitlementExpiry;

    @Expose
    @SerializedName("subscriptionId")
    private String subscriptionId;

    @Expose
    @SerializedName("subscriptionStatus")
    private String subscriptionStatus;

    @Expose
    @SerializedName("entitlementType")
    private String entitlementType;

    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethod;

    @Expose
    @SerializedName("paymentProvider")
    private String paymentProvider;

    @Expose
    @SerializedName("purchasedTitle")
    private String purchasedTitle;

    @Expose
    @SerializedName("contractId")
    private String contractId;

    /**
     * getScheduledForRollover returns this unchanged, so unlike getPurchased it can hand callers
     * null.
     */
    @Expose
    @SerializedName("isScheduledForRollover")
    private Boolean isScheduledForRollover;

    @Expose
    @SerializedName("rollOverDate")
    private Long rollOverDate;

    @Expose
    @SerializedName("rollOverDescription")
    private String rollOverDescription;

    /**
     * Rebuilds a Product by reading values in exactly the order writeToParcel wrote them; a field
     * added to one method must go at the same position in the other, or every later read takes
     * bytes meant for a different field. Fields that writeToParcel does not write keep their
     * default null here.
     */
    protected Product(Parcel in) {
        id = in.readString();
        storeProductId = in.readString();
        originalId = in.readString();
        guid = in.readString();
        title = in.readString();
        description = in.readString();
        // A 0 marker means the value was null and no long follows; any other byte means the next
        // long holds the value.
        if (in.readByte() == 0) {
            availableOn = null;
        } else {
            availableOn = in.readLong();
        }
        if (in.readByte() == 0) {
            availableTill = null;
        } else {
            availableTill = in.readLong();
        }
        // Rebuilt element by element through each type's CREATOR; a list written as null by
        // writeTypedList comes back as null rather than empty.
        images = in.createTypedArrayList(Image.CREATOR);
        pricingPlans = in.createTypedArrayList(PricingPlan.CREATOR);
        byte tmpIsPurchased = in.readByte();
        // Tri-state decode: 0 gives null, 1 gives true and any other byte gives false, so the 2
        // that writeToParcel writes for Boolean.FALSE reads back as false.
        isPurchased = tmpIsPurchased == 0 ? null : tmpIsPurchased == 1;
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readLong();
        }
        byte tmpIsRecurring = in.readByte();
        // Same decode as isPurchased, but writeToParcel writes only 1 or 0 here, so a false value
        // comes back as null; getRecurring reports both as false.
        isRecurring = tmpIsRecurring == 0 ? null : tmpIsRecurring == 1;
        recurringMode = in.readString();
        byte tmpCouponApplied = in.readByte();
        // Decoded like isRecurring; getCouponApplied reports a null result as false.
        couponApplied = tmpCouponApplied == 0 ? null : tmpCouponApplied == 1;
        entitledUid = in.readString();
        if (in.readByte() == 0) {
            entitlementExpiry = null;
        } else {
            entitlementExpiry = in.readLong();
        }
        subscriptionId = in.readString();
        paymentMethod = in.readString();
        paymentProvider = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAvailableOn() {
        return availableOn;
    }

    public void setAvailableOn(Long availableOn) {
        this.availableOn = availableOn;
    }

    public Long getAvailableTill() {
        return availableTill;
    }

    public void setAvailableTill(Long availableTill) {
        this.availableTill = availableTill;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<PricingPlan> getPricingPlans() {
        return pricingPlans;
    }

    public void setPricingPlans(List<PricingPlan> pricingPlans) {
        this.pricingPlans = pricingPlans;
    }

    /**
     * Reports a null field as false, so callers can negate or unbox the result without a null
     * check; setPurchased(null) still stores null.
     */
    public Boolean getPurchased() {
        return isPurchased == null ? false : isPurchased;
    }

    public void setPurchased(Boolean purchased) {
        isPurchased = purchased;
    }

    /**
     * Used by Parcel, Bundle and Intent extras to rebuild Products, including inside typed lists
     * such as the one in ProductsComponent; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; each value's position here must match its read in the parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(storeProductId);
        parcel.writeString(originalId);
        parcel.writeString(guid);
        parcel.writeString(title);
        parcel.writeString(description);
        // Presence marker: 0 alone for null, or 1 followed by the long, so a null survives the
        // round trip instead of turning into 0.
        if (availableOn == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeLong(availableOn);
        }
        if (availableTill == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeLong(availableTill);
        }
        // writeTypedList writes the element count, or -1 for a null list, then each element
        // through its own writeToParcel.
        parcel.writeTypedList(images);
        parcel.writeTypedList(pricingPlans);
        // Encodes null, true and false as 0, 1 and 2; for example a product whose JSON had
        // isPurchased false writes 2, and the constructor reads it back as false.
        parcel.writeByte((byte) (isPurchased == null ? 0 : isPurchased ? 1 : 2));
        if (duration == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeLong(duration);
        }
        // Writes 1 only for true; both false and null write 0.
        parcel.writeByte((byte) (isRecurring != null && isRecurring ? 1 : 0));
        parcel.writeString(recurringMode);
        parcel.writeByte((byte) (couponApplied != null && couponApplied ? 1 : 0));
        parcel.writeString(entitledUid);
        if (entitlementExpiry == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeLong(entitlementExpiry);
        }
        parcel.writeString(subscriptionId);
        parcel.writeString(paymentMethod);
        parcel.writeString(paymentProvider);
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Reports null as false, which covers both a missing JSON value and a value that came back
     * from a parcel as null.
     */
    public Boolean getRecurring() {
        return isRecurring == null ? false : isRecurring;
    }

    public void setRecurring(Boolean recurring) {
        isRecurring = recurring;
    }

    public String getRecurringMode() {
        return recurringMode;
    }

    public void setRecurringMode(String recurringMode) {
        this.recurringMode = recurringMode;
    }

    public Boolean getCouponApplied() {
        return couponApplied == null ? false : couponApplied;
    }

    public void setCouponApplied(Boolean couponApplied) {
        this.couponApplied = couponApplied;
    }

    public String getEntitledUid() {
        return entitledUid;
    }

    public void setEntitledUid(String entitledUid) {
        this.entitledUid = entitledUid;
    }

    public Long getEntitlementExpiry() {
        return entitlementExpiry;
    }

    public void setEntitlementExpiry(Long entitlementExpiry) {
        this.entitlementExpiry = entitlementExpiry;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public String getPurchasedTitle() {
        return purchasedTitle;
    }

    public void setPurchasedTitle(String purchasedTitle) {
        this.purchasedTitle = purchasedTitle;
    }

    /**
     * Returns an empty string instead of null, so callers can compare it or call string methods on
     * it directly.
     */
    public String getEntitlementType() {
        return entitlementType == null ? "" : entitlementType;
    }

    public void setEntitlementType(String entitlementType) {
        this.entitlementType = entitlementType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String method) {
        this.paymentMethod = method;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public Boolean getScheduledForRollover() {
        return isScheduledForRollover;
    }

    public void setScheduledForRollover(Boolean scheduledForRollover) {
        isScheduledForRollover = scheduledForRollover;
    }

    public Long getRollOverDate() {
        return rollOverDate;
    }

    public void setRollOverDate(Long rollOverDate) {
        this.rollOverDate = rollOverDate;
    }

    public String getRollOverDescription() {
        return rollOverDescription;
    }

    public void setRollOverDescription(String rollOverDescription) {
        this.rollOverDescription = rollOverDescription;
    }
}
