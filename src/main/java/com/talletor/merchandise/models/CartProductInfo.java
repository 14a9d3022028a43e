/*
 * Holds one cart line as a plain serializable record: identifiers for the cart, product, supplier
 * and member, the quantity, display text, point and cost figures, and an active flag. Every
 * accessor reads or writes one field directly, with no validation, defaulting or derivation, so
 * whatever a caller sets is what later getters return. Unset numbers read as 0, unset strings as
 * null and the unset flag as false.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;

public class CartProductInfo implements Serializable {

    /**
     * Msrp is an int here, so whoever sets it must drop or round any fractional part first; the
     * point and cost figures below are doubles.
     */
    int CartID,ProductID,Quantity,SupplierID,MemberID,Msrp,
            CreatedById,LastModifiedById;
    String ProductName,ItemCode,ThumbImage,Size,ShortDesc,Status;
    /**
     * Nothing in this class ties TotalPoints or PointsUsed to Quantity, so a caller that changes
     * the quantity must recompute those totals itself.
     */
    double TotalPoints,RPI,ShippingCost,PointsUsed;
    boolean IsActive;

    public int getCartID() {
        return CartID;
    }

    public void setCartID(int cartID) {
        CartID = cartID;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(int supplierID) {
        SupplierID = supplierID;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public int getMsrp() {
        return Msrp;
    }

    public void setMsrp(int msrp) {
        Msrp = msrp;
    }

    public int getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(int createdById) {
        CreatedById = createdById;
    }

    public int getLastModifiedById() {
        return LastModifiedById;
    }

    public void setLastModifiedById(int lastModifiedById) {
        LastModifiedById = lastModifiedById;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String shortDesc) {
        ShortDesc = shortDesc;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public double getTotalPoints() {
        return TotalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        TotalPoints = totalPoints;
    }

    public double getRPI() {
        return RPI;
    }

    public void setRPI(double RPI) {
        this.RPI = RPI;
    }

    public double getShippingCost() {
        return ShippingCost;
    }

    public void setShippingCost(double shippingCost) {
        ShippingCost = shippingCost;
    }

    public double getPointsUsed() {
        return PointsUsed;
    }

    public void setPointsUsed(double pointsUsed) {
        PointsUsed = pointsUsed;
    }

    /**
     * The getter and setter drop the Is prefix of the IsActive field, so the accessor pair is
     * isActive and setActive.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
