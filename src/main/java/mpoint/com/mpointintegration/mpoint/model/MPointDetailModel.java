/*
 * Serializable holder for the details of a single mPoint transaction. It has every field name that
 * SaveBookingRequestModel has, plus a code, generation, expiry, consumption and current date
 * strings, a merchant name, a status and a reference number. Each accessor only copies the value,
 * with no conversion or checks. Channel is a String here but an Integer in
 * SaveBookingRequestModel, so copying data between the two needs a conversion in one direction or
 * the other.
 */
package mpoint.com.mpointintegration.mpoint.model;

import java.io.Serializable;

public class MPointDetailModel implements Serializable{

    /**
     * All amounts, fees and points are boxed Doubles that stay null until set; unboxing a null one
     * into a double throws NullPointerException.
     */
    Double TotalAmount;
    Double GrossAmt;
    Double MemCash;
    Double MemCashFee;
    Double MemPts;
    Double MemPtsFee;
    Double MemPtsFeeINR;
    Double MemPtsINR;
    Double TotMemCash;
    Double TotMemPts;
    Double TotMemPtsINR;
    /**
     * This field starts with a lowercase letter, unlike its neighbours, and so its accessors are
     * getmPointAmt and setmPointAmt.
     */
    Double mPointAmt;
    String MPointCode;
    /**
     * Dates are kept as plain strings and are never parsed or checked here, so their format is
     * whatever the setter was given.
     */
    String MPointExpirationDate;
    String MPointGenerationDate;
    String CurrentDateTime;
    String MerchantName;
    String ConsumptionDate;
    String Status;
    String RefNo;
    String BrowserHeaders;
    /**
     * Channel is stored as text here; SaveBookingRequestModel's setChannel takes an Integer, so
     * moving this value across needs parsing, which fails on text that is not a number.
     */
    String Channel;
    String IpAddress;
    /**
     * MemberId is a boxed Integer and is null until set.
     */
    Integer MemberId;

    public String getCurrentDateTime() {
        return CurrentDateTime;
    }

    public void setCurrentDateTime(String currentDateTime) {
        CurrentDateTime = currentDateTime;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getConsumptionDate() {
        return ConsumptionDate;
    }

    public void setConsumptionDate(String consumptionDate) {
        ConsumptionDate = consumptionDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public Double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        TotalAmount = totalAmount;
    }

    public Double getGrossAmt() {
        return GrossAmt;
    }

    public void setGrossAmt(Double grossAmt) {
        GrossAmt = grossAmt;
    }

    public String getMPointCode() {
        return MPointCode;
    }

    public void setMPointCode(String mPointCode) {
        MPointCode = mPointCode;
    }

    public String getMPointExpirationDate() {
        return MPointExpirationDate;
    }

    public void setMPointExpirationDate(String mPointExpirationDate) {
        MPointExpirationDate = mPointExpirationDate;
    }

    public String getMPointGenerationDate() {
        return MPointGenerationDate;
    }

    public void setMPointGenerationDate(String mPointGenerationDate) {
        MPointGenerationDate = mPointGenerationDate;
    }

    public Double getMemCash() {
        return MemCash;
    }

    public void setMemCash(Double memCash) {
        MemCash = memCash;
    }

    public Double getMemCashFee() {
        return MemCashFee;
    }

    public void setMemCashFee(Double memCashFee) {
        MemCashFee = memCashFee;
    }

    public Double getMemPts() {
        return MemPts;
    }

    public void setMemPts(Double memPts) {
        MemPts = memPts;
    }

    public Double getMemPtsFee() {
        return MemPtsFee;
    }

    public void setMemPtsFee(Double memPtsFee) {
        MemPtsFee = memPtsFee;
    }

    public Double getMemPtsFeeINR() {
        return MemPtsFeeINR;
    }

    public void setMemPtsFeeINR(Double memPtsFeeINR) {
        MemPtsFeeINR = memPtsFeeINR;
    }

    public Double getMemPtsINR() {
        return MemPtsINR;
    }

    public void setMemPtsINR(Double memPtsINR) {
        MemPtsINR = memPtsINR;
    }

    public Double getTotMemCash() {
        return TotMemCash;
    }

    public void setTotMemCash(Double totMemCash) {
        TotMemCash = totMemCash;
    }

    public Double getTotMemPts() {
        return TotMemPts;
    }

    public void setTotMemPts(Double totMemPts) {
        TotMemPts = totMemPts;
    }

    public Double getTotMemPtsINR() {
        return TotMemPtsINR;
    }

    public void setTotMemPtsINR(Double totMemPtsINR) {
        TotMemPtsINR = totMemPtsINR;
    }

    /**
     * The accessor names follow the lowercase field name, so code that looks for getMPointAmt will
     * not find this getter.
     */
    public Double getmPointAmt() {
        return mPointAmt;
    }

    public void setmPointAmt(Double mPointAmt) {
        this.mPointAmt = mPointAmt;
    }

    public String getBrowserHeaders() {
        return BrowserHeaders;
    }

    public void setBrowserHeaders(String browserHeaders) {
        BrowserHeaders = browserHeaders;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public Integer getMemberId() {
        return MemberId;
    }

    public void setMemberId(Integer memberId) {
        MemberId = memberId;
    }
}
