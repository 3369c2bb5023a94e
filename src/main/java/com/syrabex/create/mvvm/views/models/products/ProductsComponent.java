/*
 * Bundles a titled list of Product items with a flag marking it as a purchased list, so the whole
 * group can travel as one Parcel. Setters return this, letting callers chain setComponentTitle,
 * setPurchasedList and setProductList in one expression.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ProductsComponent implements Parcelable, Serializable {
    private String componentTitle;
    private boolean isPurchasedList;
    private List<Product> productList;

    public String getComponentTitle() {
        return componentTitle;
    }
    public ProductsComponent() {
    }
    public ProductsComponent setComponentTitle(String componentTitle) {
        this.componentTitle = componentTitle;
        return this;
    }

    public boolean isPurchasedList() {
        return isPurchasedList;
    }

    public ProductsComponent setPurchasedList(boolean purchasedList) {
        isPurchasedList = purchasedList;
        return this;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public ProductsComponent setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    /**
     * Reads in the order writeToParcel writes: title, flag byte, then the product list.
     */
    protected ProductsComponent(Parcel in) {
        componentTitle = in.readString();
        // Any nonzero byte counts as true; writeToParcel writes 1 for true and 0 for false.
        isPurchasedList = in.readByte() != 0;
        // Each Product is rebuilt through Product.CREATOR, so the items depend on Product keeping
        // its own read and write order in step; a list written as null comes back null.
        productList = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<ProductsComponent> CREATOR = new Creator<ProductsComponent>() {
        @Override
        public ProductsComponent createFromParcel(Parcel in) {
            return new ProductsComponent(in);
        }

        @Override
        public ProductsComponent[] newArray(int size) {
            return new ProductsComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(componentTitle);
        parcel.writeByte((byte) (isPurchasedList ? 1 : 0));
        parcel.writeTypedList(productList);
    }
}
