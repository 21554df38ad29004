/*
 * Holds seventeen numbered string slots and three attachment strings, each with its own getter and
 * setter. Only the default constructor exists, so every slot is null until set. The class gives
 * the slots no meaning: which value goes into which number is decided by the code that fills and
 * reads them, so both sides must use the same numbering.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class SchoolDetailsInfoArray implements Serializable {
   /**
    * Package-private, so code in this package can assign these directly instead of through the
    * setters; both routes change the same field.
    */
   String randamString1;
   String randamString2;
   String randamString3;
   String randamString4;
   String randamString5;
   String randamString6;
   String randamString7;
   String randamString8;
   String randamString9;
   String randamString10;
   String randamString11;
   String randamString12;
   String randamString13;
   String randamString14;
   String randamString15;
   String randamString16;
   String randamString17;

   /**
    * Three independent attachment slots; nothing requires them to be filled in order, or at all.
    */
   String Attachment1;
   String Attachment2;
   String Attachment3;

    /**
     * Each getter and setter pair matches its number exactly: setRandamString5 writes the field
     * that getRandamString5 reads, and so on up to 17.
     */
    public String getRandamString1() {
        return randamString1;
    }

    public void setRandamString1(String randamString1) {
        this.randamString1 = randamString1;
    }

    public String getRandamString2() {
        return randamString2;
    }

    public void setRandamString2(String randamString2) {
        this.randamString2 = randamString2;
    }

    public String getRandamString3() {
        return randamString3;
    }

    public void setRandamString3(String randamString3) {
        this.randamString3 = randamString3;
    }

    public String getRandamString4() {
        return randamString4;
    }

    public void setRandamString4(String randamString4) {
        this.randamString4 = randamString4;
    }

    public String getRandamString5() {
        return randamString5;
    }

    public void setRandamString5(String randamString5) {
        this.randamString5 = randamString5;
    }

    public String getRandamString6() {
        return randamString6;
    }

    public void setRandamString6(String randamString6) {
        this.randamString6 = randamString6;
    }

    public String getRandamString7() {
        return randamString7;
    }

    public void setRandamString7(String randamString7) {
        this.randamString7 = randamString7;
    }

    public String getRandamString8() {
        return randamString8;
    }

    public void setRandamString8(String randamString8) {
        this.randamString8 = randamString8;
    }

    public String getRandamString9() {
        return randamString9;
    }

    public void setRandamString9(String randamString9) {
        this.randamString9 = randamString9;
    }

    public String getRandamString10() {
        return randamString10;
    }

    public void setRandamString10(String randamString10) {
        this.randamString10 = randamString10;
    }

    public String getRandamString11() {
        return randamString11;
    }

    public void setRandamString11(String randamString11) {
        this.randamString11 = randamString11;
    }

    public String getRandamString12() {
        return randamString12;
    }

    public void setRandamString12(String randamString12) {
        this.randamString12 = randamString12;
    }

    public String getRandamString13() {
        return randamString13;
    }

    public void setRandamString13(String randamString13) {
        this.randamString13 = randamString13;
    }

    public String getRandamString14() {
        return randamString14;
    }

    public void setRandamString14(String randamString14) {
        this.randamString14 = randamString14;
    }

    public String getRandamString15() {
        return randamString15;
    }

    public void setRandamString15(String randamString15) {
        this.randamString15 = randamString15;
    }

    public String getRandamString16() {
        return randamString16;
    }

    public void setRandamString16(String randamString16) {
        this.randamString16 = randamString16;
    }

    /**
     * This is the last numbered slot. There is no indexed access, so an eighteenth slot would need
     * its own field, getter and setter.
     */
    public String getRandamString17() {
        return randamString17;
    }

    public void setRandamString17(String randamString17) {
        this.randamString17 = randamString17;
    }

    /**
     * The attachment getters return exactly what was stored, including null if the setter was
     * never called.
     */
    public String getAttachment1() {
        return Attachment1;
    }

    public void setAttachment1(String attachment1) {
        Attachment1 = attachment1;
    }

    public String getAttachment2() {
        return Attachment2;
    }

    public void setAttachment2(String attachment2) {
        Attachment2 = attachment2;
    }


    public String getAttachment3() {
        return Attachment3;
    }

    public void setAttachment3(String attachment3) {
        Attachment3 = attachment3;
    }

}
