/*
 * Wraps a single settable title string in a Serializable object.
 */
package com.alledor.entab.staff_module.staffModel;

import java.io.Serializable;

public class SuggestListArray  implements Serializable {

    String Tittle;


    public String getTittle() {
        return Tittle;
    }

    public void setTittle(String tittle) {
        Tittle = tittle;
    }

}
