/*
 * Models a catalogue product that can move between Android components as a Parcelable and can also
 * be Java-serialized. The Parcel constructor and writeToParcel form a pair that must handle the
 * same fields in the same order and with the same widths; ProductParcelCreator calls that
 * constructor through CREATOR. Three inner comparators order products by RPI_Points ascending, by
 * RPI ascending, or by RPI descending. The remaining accessors just get and set single fields.
 */
package com.talletor.merchandise.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class Products implements Parcelable,
        Serializable, Comparable<Products> {

    private int ProductID;
    private String ItemID;
    private String ProductName;
    private String ImageURL;
    private String ImageThumbnail;
    private String ImagePath;
    private String ShortDescription;
    private String FullDescription;
    private double MSRP;
    private double Points;
    private double RPI_Points;
    private String Size;
    private String Color;
    private boolean IsExternal;
    private String DeliveryType;
    private boolean IsFeatured;
    private int SupplierId;
    private double Discount;
    private double Off;
    private double RPI;
    private double RetailPrice;
    private boolean IsSale;
    private double NPI;
    /**
     * SizesAvailable is the only collection field; it is package-private, while every other field
     * is private.
     */
    List<SizeAvailable> SizesAvailable;

    /**
     * The no-argument constructor leaves every number at 0, every flag false and every reference
     * null.
     */
    public Products() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and yields wrong values or a
     * failed read.
     */
    protected Products(Parcel in) {
        ProductID = in.readInt();
        ItemID = in.readString();
        ProductName = in.readString();
        ImageURL = in.readString();
        ImageThumbnail = in.readString();
        ImagePath = in.readString();
        ShortDescription = in.readString();
        FullDescription = in.readString();
        MSRP = in.readDouble();
        Points = in.readDouble();
        RPI_Points = in.readDouble();
        Size = in.readString();
        Color = in.readString();
        // Booleans travel as a single byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        IsExternal = in.readByte() != 0;
        DeliveryType = in.readString();
        IsFeatured = in.readByte() != 0;
        SupplierId = in.readInt();
        Discount = in.readDouble();
        Off = in.readDouble();
        RPI = in.readDouble();
        RetailPrice = in.readDouble();
        IsSale = in.readByte() != 0;
        NPI = in.readDouble();
        // readArrayList uses SizeAvailable's class loader to resolve the element classes. It
        // returns an ArrayList even if another List type was written, or null if null was written.
        SizesAvailable = in.readArrayList(SizeAvailable.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels a Products.
     */
    public static final Creator<Products> CREATOR = new ProductParcelCreator();

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    /**
     * RPI_Points is separate from RPI: OrderByPoints sorts on RPI_Points, while the two price
     * comparators sort on RPI.
     */
    public double getRPI_Points() {
        return RPI_Points;
    }

    public void setRPI_Points(double RPI_Points) {
        this.RPI_Points = RPI_Points;
    }

    public boolean isIsSale() {
        return IsSale;
    }

    public void setIsSale(boolean isSale) {
        IsSale = isSale;
    }

    public double getNPI() {
        return NPI;
    }

    public void setNPI(double NPI) {
        this.NPI = NPI;
    }

    public double getRPI() {
        return RPI;
    }

    public void setRPI(double RPI) {
        this.RPI = RPI;
    }

    public double getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        RetailPrice = retailPrice;
    }

    public List<SizeAvailable> getSizesAvailable() {
        return SizesAvailable;
    }

    public void setSizesAvailable(List<SizeAvailable> sizesAvailable) {
        SizesAvailable = sizesAvailable;
    }

    public int getProductId() {
        return ProductID;
    }

    public void setProductId(int productId) {
        ProductID = productId;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemId) {
        ItemID = itemId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageUrl) {
        ImageURL = imageUrl;
    }

    public String getImageThumbnail() {
        return ImageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        ImageThumbnail = imageThumbnail;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public String getFullDescription() {
        return FullDescription;
    }

    public void setFullDescription(String fullDescription) {
        FullDescription = fullDescription;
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

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public boolean isIsExternal() {
        return IsExternal;
    }

    public void setIsExternal(boolean isExternal) {
        IsExternal = isExternal;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public boolean isIsFeatured() {
        return IsFeatured;
    }

    public void setIsFeatured(boolean isFeatured) {
        IsFeatured = isFeatured;
    }

    public int getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(int supplierId) {
        SupplierId = supplierId;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getOff() {
        return Off;
    }

    public void setOff(double off) {
        Off = off;
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(ProductID);
        dest.writeString(ItemID);
        dest.writeString(ProductName);
        dest.writeString(ImageURL);
        dest.writeString(ImageThumbnail);
        dest.writeString(ImagePath);
        dest.writeString(ShortDescription);
        dest.writeString(FullDescription);
        dest.writeDouble(MSRP);
        dest.writeDouble(Points);
        dest.writeDouble(RPI_Points);
        dest.writeString(Size);
        dest.writeString(Color);
        dest.writeByte((byte) (IsExternal ? 1 : 0));
        dest.writeString(DeliveryType);
        dest.writeByte((byte) (IsFeatured ? 1 : 0));
        dest.writeInt(SupplierId);
        dest.writeDouble(Discount);
        dest.writeDouble(Off);
        dest.writeDouble(RPI);
        dest.writeDouble(RetailPrice);
        dest.writeByte((byte) (IsSale ? 1 : 0));
        dest.writeDouble(NPI);
        // writeList writes each SizeAvailable as a Serializable value, because that class
        // implements Serializable but not Parcelable.
        dest.writeList(SizesAvailable);
    }

    @Override
    public int compareTo(Products other) {

        return 0;
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing instance, as in
     * product.new OrderByPoints().
     */
    public class OrderByPoints implements Comparator<Products> {
        @Override
        public int compare(Products p1, Products p2) throws NullPointerException {

            // Sorts ascending by RPI_Points: for 10 and 25 it returns -1, placing 10 first. Equal
            // points, or a NaN on either side, give 0, and a null argument throws
            // NullPointerException on the getter call.
            double point1 = p1.getRPI_Points();
            double point2 = p2.getRPI_Points();
            if (point1 < point2) {
                return -1;
            } else if (point1 > point2) {
                return 1;
            }


            return 0;
        }
    }

    public class OrderByPrice implements Comparator<Products> {
        @Override
        public int compare(Products p1, Products p2) throws NullPointerException {

            // Sorts ascending by getRPI, not by MSRP, RetailPrice or Points; with RPI values 5 and
            // 3 it returns 1, so the second product comes first.
            double price1 = p1.getRPI();
            double price2 = p2.getRPI();
            if (price1 < price2) {
                return -1;
            } else if (price1 > price2) {
                return 1;
            }


            return 0;
        }
    }

    /**
     * Mirrors OrderByPrice with the comparisons swapped, so the higher RPI sorts first; ties and
     * NaN still return 0.
     */
    public class ReverseOrderByPrice implements Comparator<Products> {
        @Override
        public int compare(Products p1, Products p2) throws NullPointerException {

            double price1 = p1.getRPI();
            double price2 = p2.getRPI();
            if (price1 > price2) {
                return -1;
            } else if (price1 < price2) {
                return 1;
            }


            return 0;
        }
    }



}
