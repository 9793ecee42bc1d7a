/*
 * Declares an empty class with no fields or methods.
 */
package ir.renvevan.app;


public class b4xcollections {
}
