/*
 * Value holder for one Integer id. Equality, hashing and text are all based on that id.
 */
package unnamed;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer n) {
        this.productId = n;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ProductData) {
            ProductData productData = (ProductData) object;
            // A null productId makes equals throw NullPointerException, and hashCode does the
            // same.
            return productId.equals(productData.productId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The XOR keeps equal ids hashing equally; for example, id 0 hashes to 1000003.
        return productId.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + productId + "}";
    }
}
