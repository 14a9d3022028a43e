/*
 * Carries one seat selection and booking as a flat bean: transaction and provider references,
 * event, venue and session details, seat data, money and point totals, show and booking dates,
 * contact details and provider status. Every member is a plain getter or setter over a private
 * field. Nothing checks or links values, so TotalAmount is never worked out from TicketPrice,
 * BookingFee or FoodAmount. All text fields but one start as empty strings, while every Integer,
 * Double and Boolean field starts as null. That difference decides which values a caller may read
 * before setting them.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class SetSelectedSeatDataModel implements Serializable {
    /**
     * Text fields start as "" so their getters return an empty string, not null, until a setter
     * runs. The setters store whatever they receive, so setTransactionID(null) brings null back.
     */
    private String TransactionID = "";
    private String CPF_TransactionID = "";
    private String ProviderBookingRefNo = "";
    private String SeatClassDesc = "";
    /**
     * A wrapper type with no initialiser, so it is null on a fresh object. Unboxing it, as in int
     * n = getSeatCount(), throws NullPointerException until setSeatCount has stored a value.
     */
    private Integer SeatCount;
    /**
     * Seats, SeatKeys, SeatNumbers and SelectedSeatNumber are single strings, not collections. The
     * class never splits or counts them, so nothing ties SeatCount to how many seats they name.
     */
    private String Seats = "";
    private String SeatAreaCatCode = "";
    private String SeatAreaNumber = "";
    private String SeatKeys = "";
    private String SeatNumbers = "";
    private String EventCode = "";
    private String SelectedSeatNumber = "";
    private String EventTitle = "";
    private String VenueCode = "";
    private String VenueName = "";
    private String ScreenName = "";
    private String RegionName = "";
    private String RegionCode = "";
    private String ServiceName = "";
    /**
     * Held as an Integer, while ShowTiming keeps its SessionID as a String. Copying one into the
     * other needs Integer.valueOf, which throws NumberFormatException on non-numeric text.
     */
    private Integer SessionID;
    private String LayoutType = "";
    private Integer VendorID;
    private String VendorCode = "";
    /**
     * The money and point fields from here are Double and start null. A sum such as
     * getTicketPrice() + getBookingFee() unboxes both operands and throws NullPointerException if
     * either was never set.
     */
    private Double TicketPrice;
    private Double TotalTicketAmount;
    private Double TotalTicketPoint;
    private Double TotalAmount;
    private Double BookingFee;
    private Double ConvienenceCharge;
    private Double FoodAmount;
    /**
     * Show and booking dates and times are plain strings with no parsing or format check. They
     * keep whatever text the setter received.
     */
    private String ShowDate = "";
    private String ShowTime = "";
    private String BookingDate = "";
    /**
     * Boolean rather than boolean, so it can be true, false or null. if (getIsInServer()) throws
     * NullPointerException while it is null, whereas Boolean.TRUE.equals(getIsInServer()) treats
     * null as false.
     */
    private Boolean IsInServer;
    /**
     * The only text field with no "" initialiser, so getConfirmationNo() returns null on a fresh
     * object while the other text getters return empty strings.
     */
    private String ConfirmationNo;
    private Integer BookingInfoID;
    private String ProviderStatus = "";
    private String BarCode = "";
    private String Email = "";
    private String Mobile = "";
    private Integer BookingTypeID;
    private String PriceCardCode = "";
    private String SeatPriceCode = "";
    private String PriceDetails = "";
    private String ProviderStatusMessage = "";

    public String getTransactionID() {
        return TransactionID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left is the field. The same holds for every other setter here except
     * setCPF_TransactionID and setIsInServer.
     */
    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getCPF_TransactionID() {
        return CPF_TransactionID;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so this. is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * field would keep its old value.
     */
    public void setCPF_TransactionID(String CPF_TransactionID) {
        this.CPF_TransactionID = CPF_TransactionID;
    }

    public String getProviderBookingRefNo() {
        return ProviderBookingRefNo;
    }

    public void setProviderBookingRefNo(String providerBookingRefNo) {
        ProviderBookingRefNo = providerBookingRefNo;
    }

    public String getSeatClassDesc() {
        return SeatClassDesc;
    }

    public void setSeatClassDesc(String seatClassDesc) {
        SeatClassDesc = seatClassDesc;
    }

    public Integer getSeatCount() {
        return SeatCount;
    }

    public void setSeatCount(Integer seatCount) {
        SeatCount = seatCount;
    }

    public String getSeats() {
        return Seats;
    }

    public void setSeats(String seats) {
        Seats = seats;
    }

    public String getSeatAreaCatCode() {
        return SeatAreaCatCode;
    }

    public void setSeatAreaCatCode(String seatAreaCatCode) {
        SeatAreaCatCode = seatAreaCatCode;
    }

    public String getSeatAreaNumber() {
        return SeatAreaNumber;
    }

    public void setSeatAreaNumber(String seatAreaNumber) {
        SeatAreaNumber = seatAreaNumber;
    }

    public String getSeatKeys() {
        return SeatKeys;
    }

    public void setSeatKeys(String seatKeys) {
        SeatKeys = seatKeys;
    }

    public String getSeatNumbers() {
        return SeatNumbers;
    }

    public void setSeatNumbers(String seatNumbers) {
        SeatNumbers = seatNumbers;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getSelectedSeatNumber() {
        return SelectedSeatNumber;
    }

    public void setSelectedSeatNumber(String selectedSeatNumber) {
        SelectedSeatNumber = selectedSeatNumber;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getVenueCode() {
        return VenueCode;
    }

    public void setVenueCode(String venueCode) {
        VenueCode = venueCode;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public Integer getSessionID() {
        return SessionID;
    }

    public void setSessionID(Integer sessionID) {
        SessionID = sessionID;
    }

    public String getLayoutType() {
        return LayoutType;
    }

    public void setLayoutType(String layoutType) {
        LayoutType = layoutType;
    }

    public Integer getVendorID() {
        return VendorID;
    }

    public void setVendorID(Integer vendorID) {
        VendorID = vendorID;
    }

    public String getVendorCode() {
        return VendorCode;
    }

    public void setVendorCode(String vendorCode) {
        VendorCode = vendorCode;
    }

    public Double getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(Double ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public Double getTotalTicketAmount() {
        return TotalTicketAmount;
    }

    public void setTotalTicketAmount(Double totalTicketAmount) {
        TotalTicketAmount = totalTicketAmount;
    }

    public Double getTotalTicketPoint() {
        return TotalTicketPoint;
    }

    public void setTotalTicketPoint(Double totalTicketPoint) {
        TotalTicketPoint = totalTicketPoint;
    }

    public Double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        TotalAmount = totalAmount;
    }

    public Double getBookingFee() {
        return BookingFee;
    }

    public void setBookingFee(Double bookingFee) {
        BookingFee = bookingFee;
    }

    public Double getConvienenceCharge() {
        return ConvienenceCharge;
    }

    public void setConvienenceCharge(Double convienenceCharge) {
        ConvienenceCharge = convienenceCharge;
    }

    public Double getFoodAmount() {
        return FoodAmount;
    }

    public void setFoodAmount(Double foodAmount) {
        FoodAmount = foodAmount;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public Boolean getIsInServer() {
        return IsInServer;
    }

    /**
     * The parameter is named inServer while the field is IsInServer, so the bare field name needs
     * no this. prefix.
     */
    public void setIsInServer(Boolean inServer) {
        IsInServer = inServer;
    }

    public String getConfirmationNo() {
        return ConfirmationNo;
    }

    public void setConfirmationNo(String confirmationNo) {
        ConfirmationNo = confirmationNo;
    }

    public Integer getBookingInfoID() {
        return BookingInfoID;
    }

    public void setBookingInfoID(Integer bookingInfoID) {
        BookingInfoID = bookingInfoID;
    }

    public String getProviderStatus() {
        return ProviderStatus;
    }

    public void setProviderStatus(String providerStatus) {
        ProviderStatus = providerStatus;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public Integer getBookingTypeID() {
        return BookingTypeID;
    }

    public void setBookingTypeID(Integer bookingTypeID) {
        BookingTypeID = bookingTypeID;
    }

    public String getPriceCardCode() {
        return PriceCardCode;
    }

    public void setPriceCardCode(String priceCardCode) {
        PriceCardCode = priceCardCode;
    }

    public String getSeatPriceCode() {
        return SeatPriceCode;
    }

    public void setSeatPriceCode(String seatPriceCode) {
        SeatPriceCode = seatPriceCode;
    }

    public String getPriceDetails() {
        return PriceDetails;
    }

    public void setPriceDetails(String priceDetails) {
        PriceDetails = priceDetails;
    }

    public String getProviderStatusMessage() {
        return ProviderStatusMessage;
    }

    public void setProviderStatusMessage(String providerStatusMessage) {
        ProviderStatusMessage = providerStatusMessage;
    }
}
