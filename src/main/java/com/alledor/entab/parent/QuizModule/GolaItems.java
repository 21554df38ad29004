/*
 * Mutable holder for one row of the stage list: two strings that GolaActivity fills with hex
 * colour values (gola1, gola2) and two label texts (view1, view2). Values are set through the
 * constructor or the setters, and GolaAdapter reads the labels to style each tile.
 */
package com.alledor.entab.parent.QuizModule;

public class GolaItems {
    private  String gola1,gola2,view1,view2;

    public GolaItems(String gola1, String gola2, String view1, String view2) {
        this.gola1 = gola1;
        this.gola2 = gola2;
        this.view1 = view1;
        this.view2 = view2;
    }
    public String getGola1() {
        return gola1;
    }

    public void setGola1(String gola1) {
        this.gola1 = gola1;
    }

    public String getGola2() {
        return gola2;
    }

    public void setGola2(String gola2) {
        this.gola2 = gola2;
    }

    public String getView1() {
        return view1;
    }

    public void setView1(String view1) {
        this.view1 = view1;
    }

    public String getView2() {
        return view2;
    }

    public void setView2(String view2) {
        this.view2 = view2;
    }
}
