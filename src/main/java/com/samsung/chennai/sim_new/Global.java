/*
 * Declares an empty public class with no fields or methods.
 */
package com.samsung.chennai.sim_new;

public class Global {

}
