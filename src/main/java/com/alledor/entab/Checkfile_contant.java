/*
 * Declares an empty public class with no fields or methods.
 */
package com.alledor.entab;

public class Checkfile_contant {
}
