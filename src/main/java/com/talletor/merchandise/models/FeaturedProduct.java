/*
 * Describes one product as a serializable set of catalogue fields: identifiers, prices and points,
 * images, text, size, colour, delivery type, sale and featured flags, supplier and subcategory.
 * Each getter returns its field and each setter overwrites it, with no checks or conversions, so a
 * null string or zero price set by a caller comes back unchanged. Its fields overlap those of
 * Products, but it is a separate type, and this class has no conversion between the two.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;

public class FeaturedProduct implements Serializable {

    /**
     * ItemId is a string while ProductID is an int, so the two identifiers are kept separately and
     * nothing here makes them agree.
     */
    String ItemId;
    /**
     * MSRP, Points, RPI and RetailPrice are independent doubles, and nothing in this class derives
     * one from another.
     */
    double MSRP;
    double Points;
    double RPI;
    double RetailPrice;
    int ProductID;
    String ProductName;
    String ShortDescription;
    String ImageUrl;
    String ImageThumbnail;
    String Brand;
    String Size;
    String Color;
    boolean IsExternal;
    String DeliveryType;
    boolean IsFeatured;
    boolean IsSale;
    int SupplierId;
    String SubCategoryName;
    String FullDescription;
    double Discount;


    /**
     * SubCategoryName holds a display name rather than an id; the id-based subcategory filter is
     * carried by ProductRequestModel instead.
     */
    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public double getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        RetailPrice = retailPrice;
    }

    public double getRPI() {
        return RPI;
    }

    public void setRPI(double RPI) {
        this.RPI = RPI;
    }

    /**
     * Boolean getters keep the field's Is prefix and add another, giving isIsSale, isIsExternal
     * and isIsFeatured, so callers must use these exact names.
     */
    public boolean isIsSale() {
        return IsSale;
    }

    public void setIsSale(boolean isSale) {
        IsSale = isSale;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public String getFullDescription() {
        return FullDescription;
    }

    public void setFullDescription(String fullDescription) {
        FullDescription = fullDescription;
    }

    public String getImageThumbnail() {
        return ImageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        ImageThumbnail = imageThumbnail;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public boolean isIsExternal() {
        return IsExternal;
    }

    public void setIsExternal(boolean isExternal) {
        IsExternal = isExternal;
    }

    public boolean isIsFeatured() {
        return IsFeatured;
    }

    public void setIsFeatured(boolean isFeatured) {
        IsFeatured = isFeatured;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public double getMSRP() {
        return MSRP;
    }

    public void setMSRP(double MSRP) {
        this.MSRP = MSRP;
    }

    public double getPoints() {
        return Points;
    }

    public void setPoints(double points) {
        Points = points;
    }

    /**
     * getProductId and setProductId work on the ProductID field despite the different
     * capitalisation.
     */
    public int getProductId() {
        return ProductID;
    }

    public void setProductId(int productId) {
        ProductID = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public int getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(int supplierId) {
        SupplierId = supplierId;
    }
}
