/*
 * Parser settings that default to the Warnings comparator, Multiline mode and the default text
 * decoder; text starts out null.
 */
package ble.gatt;

public final class ParserOptions {
    public FirmwareComparator warnings = FirmwareComparator.Warnings;
    public final LineMode multiline = LineMode.Multiline;
    public String text;
    public TextDecoder decoder = DefaultTextDecoder.INSTANCE;
}
