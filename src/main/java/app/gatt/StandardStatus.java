/*
 * Defines ten fixed failure values as shared instances of one class. None carries data, so they
 * differ only by identity.
 */
package app.gatt;

public final class StandardStatus extends ConnectionFailure {
    /**
     * Each constant is created once here, so a == comparison against these fields tells them
     * apart.
     */
    public static final StandardStatus kindOne = new StandardStatus();
    public static final StandardStatus kindTwo = new StandardStatus();
    public static final StandardStatus kindThree = new StandardStatus();
    public static final StandardStatus kindFour = new StandardStatus();
    public static final StandardStatus kindFive = new StandardStatus();
    public static final StandardStatus kindSix = new StandardStatus();
    public static final StandardStatus kindSeven = new StandardStatus();
    public static final StandardStatus kindEight = new StandardStatus();
    public static final StandardStatus kindNine = new StandardStatus();
    public static final StandardStatus kindTen = new StandardStatus();
}
