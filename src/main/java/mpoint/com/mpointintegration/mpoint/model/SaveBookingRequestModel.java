/*
 * Serializable request body for saving a booking, made of amounts, fees, points totals, a member
 * id, client details and a channel. It has the same field names as MPointDetailModel minus the
 * code, date, merchant, status and reference fields. Every accessor only copies the value, with no
 * checks or rounding, so the caller must supply consistent totals, fees and amounts.
 */
package mpoint.com.mpointintegration.mpoint.model;

import java.io.Serializable;

public class SaveBookingRequestModel implements Serializable{

    /**
     * Every numeric field is a boxed type and stays null until set; unboxing a null one throws
     * NullPointerException.
     */
    Double TotalAmount;
    Integer MemberId;
    String IpAddress;
    Double GrossAmt;
    Double MemCash;
    Double MemCashFee;
    Double MemPts;
    Double MemPtsFee;
    /**
     * The INR fields sit beside their plain counterparts, for example MemPtsFee and MemPtsFeeINR.
     * Nothing here links them, so each one must be set on its own.
     */
    Double MemPtsFeeINR;
    Double MemPtsINR;
    Double TotMemCash;
    Double TotMemPts;
    Double TotMemPtsINR;
    /**
     * A lowercase field name, so its accessors are getmPointAmt and setmPointAmt, which match the
     * names in MPointDetailModel.
     */
    Double mPointAmt;
    String BrowserHeaders;
    /**
     * Channel is an Integer here but a String in MPointDetailModel, so a value copied from there
     * must be parsed first.
     */
    Integer Channel;

    public Double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        TotalAmount = totalAmount;
    }

    public Integer getMemberId() {
        return MemberId;
    }

    public void setMemberId(Integer memberId) {
        MemberId = memberId;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public Double getGrossAmt() {
        return GrossAmt;
    }

    public void setGrossAmt(Double grossAmt) {
        GrossAmt = grossAmt;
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

    /**
     * Returns null when the channel was never set; assigning the result to an int in that case
     * throws NullPointerException.
     */
    public Integer getChannel() {
        return Channel;
    }

    public void setChannel(Integer channel) {
        Channel = channel;
    }
}
