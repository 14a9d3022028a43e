/*
 * Holds one priced seating area: a description, a seat-availability flag kept as text, a price and
 * a price code, each read and written through plain accessors.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class Area  implements Serializable{
    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIsSeatsAvialable() {
        return IsSeatsAvialable;
    }

    public void setIsSeatsAvialable(String isSeatsAvialable) {
        IsSeatsAvialable = isSeatsAvialable;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getPriceCode() {
        return PriceCode;
    }

    public void setPriceCode(String priceCode) {
        PriceCode = priceCode;
    }

    /**
     * This flag is a String, not a boolean, so it stays null until it is set.
     */
    private String IsSeatsAvialable;
    /**
     * Primitive double: it defaults to 0.0, so an unset price looks the same as a zero price.
     */
    private double Price;
    private String PriceCode;
}
