/*
 * Keeps one int array in a static field, so every reader sees the same instance in the same order.
 */
package app.resources;

public abstract class AttributeIds {
    // Styleable attribute ids
    public static final int[] attributeIds = {
            16842801, 16843692, 2130903300, 2130903302, 2130903305, 2130903307, 2130903312,
            2130903316, 2130903325, 2130903332, 2130903334, 2130903338, 2130903339, 2130903567, 2130903636, 2130903639,
            2130904070, 2130904071, 2130904073, 2130904190, 2130904191, 2130904195, 2130904196, 2130904203, 2130904204,
            2130904205, 2130904206, 2130904207, 2130904208, 2130904220, 2130904227, 2130904228,
    };
}
