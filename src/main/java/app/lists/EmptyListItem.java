/*
 * A BaseViewModel subclass that adds no fields or behavior.
 */
package app.lists;

import app.ui4.BaseViewModel;

public final class EmptyListItem extends BaseViewModel {}
