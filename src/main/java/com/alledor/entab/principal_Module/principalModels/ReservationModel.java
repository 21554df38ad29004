/*
 * Carries a ReservationSuccessful value, Title and ReservationDate, all strings set by the
 * constructor.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class ReservationModel implements Serializable {
    /**
     * Has no setter, and neither has ReservationDate, so both are fixed after construction; only
     * Title can be changed.
     */
    private String ReservationSuccessful;
    private String Title;
    private String ReservationDate;


    public String getReservationSuccessful() {
        return ReservationSuccessful;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getReservationDate() {
        return ReservationDate;
    }




    public ReservationModel(String reservationSuccessful, String title, String reservationDate) {
        ReservationSuccessful = reservationSuccessful;
        Title = title;
        ReservationDate = reservationDate;
    }
}
