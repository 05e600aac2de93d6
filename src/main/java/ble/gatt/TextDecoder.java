/*
 * Turns a raw byte array into a string; ParserOptions uses DefaultTextDecoder.INSTANCE unless
 * another decoder is set.
 */
package ble.gatt;

public interface TextDecoder {
   String decode(byte[] data);
}
