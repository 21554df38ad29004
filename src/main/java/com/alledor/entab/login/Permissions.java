/*
 * Declares an empty class with no fields or methods.
 */
package com.alledor.entab.login;

public class Permissions {
}
