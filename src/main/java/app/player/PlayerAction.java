/*
 * Empty abstract base that ties player-side types to the Action interface.
 */
package app.player;

import action.Action;

public abstract class PlayerAction implements Action {


}
