/*
 * Declares a public class with no fields or methods.
 */
package com.samsung.chennai.sim_new.Support;

public class Global {

}
