/*
 * Declares an empty public interface with no methods or constants.
 */
package com.alledor.entab.parent.Retrofit;

public interface Api {

}
