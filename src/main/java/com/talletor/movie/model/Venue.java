/*
 * Holds a venue's master record as a flat bean: master and region IDs, code and name, three
 * address lines, a contact number, four text-valued flags, a web timeout, company code,
 * coordinates and provider. Each member is a plain getter or setter, with no validation, parsing
 * or derived values.
 */
package com.talletor.movie.model;

import java.io.Serializable;

/**
 * Serializable venue record. Strings start as null and numbers as 0, so a 0 ID, timeout or coordinate
 * is indistinguishable from one never set.
 */
public class Venue implements Serializable{

    private int venueMasterIDField;
    private String venueCodeField;
    private String venueNameField;
    private String venueAddress1;
    private String venueAddress2;
    private String venueAddress3;
    private String venueContactNumberField;
    /**
     * These flag-like fields hold text, not booleans, and the class never interprets them. Compare
     * them with a constant on the left of equals, so a field that is still null gives false
     * instead of a NullPointerException.
     */
    private String venueHasParkingField;
    private String venueIsFoodSalesField;
    /**
     * These two fields start with a capital letter, unlike the others. Their accessors still
     * follow the same getX/setX naming, so callers see no difference.
     */
    private String VenueHasSeatLayOutField;
    private String VenueAllowSalesField;
    /**
     * Only the region's numeric ID is kept here, not a region object.
     */
    private int regionMasterIDField;
    private int venueWebTimeOutField;
    private String companyCodeField;
    /**
     * Coordinates are primitive doubles with no range check. Any value, including one outside
     * -90..90 or -180..180, is stored exactly as given.
     */
    private double latitudeField;
    private double longitudeField;
    private String providerField;

    public int getVenueMasterIDField() {
        return venueMasterIDField;
    }

    public void setVenueMasterIDField(int venueMasterIDField) {
        this.venueMasterIDField = venueMasterIDField;
    }

    public String getVenueCodeField() {
        return venueCodeField;
    }

    public void setVenueCodeField(String venueCodeField) {
        this.venueCodeField = venueCodeField;
    }

    public String getVenueNameField() {
        return venueNameField;
    }

    public void setVenueNameField(String venueNameField) {
        this.venueNameField = venueNameField;
    }

    public String getVenueAddress1() {
        return venueAddress1;
    }

    public void setVenueAddress1(String venueAddress1) {
        this.venueAddress1 = venueAddress1;
    }

    public String getVenueAddress2() {
        return venueAddress2;
    }

    public void setVenueAddress2(String venueAddress2) {
        this.venueAddress2 = venueAddress2;
    }

    public String getVenueAddress3() {
        return venueAddress3;
    }

    public void setVenueAddress3(String venueAddress3) {
        this.venueAddress3 = venueAddress3;
    }

    public String getVenueContactNumberField() {
        return venueContactNumberField;
    }

    public void setVenueContactNumberField(String venueContactNumberField) {
        this.venueContactNumberField = venueContactNumberField;
    }

    public String getVenueHasParkingField() {
        return venueHasParkingField;
    }

    public void setVenueHasParkingField(String venueHasParkingField) {
        this.venueHasParkingField = venueHasParkingField;
    }

    public String getVenueIsFoodSalesField() {
        return venueIsFoodSalesField;
    }

    public void setVenueIsFoodSalesField(String venueIsFoodSalesField) {
        this.venueIsFoodSalesField = venueIsFoodSalesField;
    }

    public String getVenueHasSeatLayOutField() {
        return VenueHasSeatLayOutField;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the bare name
     * is the field. Renaming the parameter to VenueHasSeatLayOutField would turn this line into a
     * self-assignment that leaves the field unchanged.
     */
    public void setVenueHasSeatLayOutField(String venueHasSeatLayOutField) {
        VenueHasSeatLayOutField = venueHasSeatLayOutField;
    }

    public String getVenueAllowSalesField() {
        return VenueAllowSalesField;
    }

    /**
     * Same case-only difference as setVenueHasSeatLayOutField; the bare name on the left resolves
     * to the capitalised field.
     */
    public void setVenueAllowSalesField(String venueAllowSalesField) {
        VenueAllowSalesField = venueAllowSalesField;
    }

    public int getRegionMasterIDField() {
        return regionMasterIDField;
    }

    public void setRegionMasterIDField(int regionMasterIDField) {
        this.regionMasterIDField = regionMasterIDField;
    }

    public int getVenueWebTimeOutField() {
        return venueWebTimeOutField;
    }

    public void setVenueWebTimeOutField(int venueWebTimeOutField) {
        this.venueWebTimeOutField = venueWebTimeOutField;
    }

    public String getCompanyCodeField() {
        return companyCodeField;
    }

    public void setCompanyCodeField(String companyCodeField) {
        this.companyCodeField = companyCodeField;
    }

    public double getLatitudeField() {
        return latitudeField;
    }

    public void setLatitudeField(double latitudeField) {
        this.latitudeField = latitudeField;
    }

    public double getLongitudeField() {
        return longitudeField;
    }

    public void setLongitudeField(double longitudeField) {
        this.longitudeField = longitudeField;
    }

    public String getProviderField() {
        return providerField;
    }

    public void setProviderField(String providerField) {
        this.providerField = providerField;
    }
}
