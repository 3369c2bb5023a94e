// Stand-in for the consent SDK (served by no registry): the look of a vendor's details as the vendor
// detail data carries it.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class VendorDetailProperty extends VendorDetailUiProperty {
}
