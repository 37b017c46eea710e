/*
 * Concatenates two strings; a null operand becomes the text null.
 */
package util;

public abstract class Strings {
   public static String concat(String first, String second) {
      return first + second;
   }
}
