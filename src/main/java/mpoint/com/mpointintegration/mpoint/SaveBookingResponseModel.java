/*
 * Holds a booking save result as two nullable integers: the booking id and a flag. It is
 * Serializable, so it can be passed in an Intent or Bundle.
 */
package mpoint.com.mpointintegration.mpoint;

import java.io.Serializable;

public class SaveBookingResponseModel implements Serializable {
    Integer BookingId;
    Integer Flag;

    public Integer getBookingId() {
        return BookingId;
    }

    public void setBookingId(Integer bookingId) {
        BookingId = bookingId;
    }

    public Integer getFlag() {
        return Flag;
    }

    public void setFlag(Integer flag) {
        Flag = flag;
    }
}
