/*
 * Single callback that reports a clicked item as one String value.
 */
package com.alledor.entab.interfaces;

public interface OnItemClickListener {


    void onItemClick(String str);

}
