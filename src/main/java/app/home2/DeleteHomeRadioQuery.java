/*
 * Supplies the delete statement for home-screen radio and podcast rows. Kind 0 removes every row
 * of one type, and any other kind removes one user's row for one airable_id.
 */
package app.home2;

import db.Database;

import statements.SharedStatement;

public final class DeleteHomeRadioQuery extends SharedStatement {

  public final int kind;

  public DeleteHomeRadioQuery(Database database, int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch(this.kind) {
      case 0:
        return "DELETE FROM home_screen_radios_podcasts WHERE type = ?";
      default:
        return "DELETE FROM home_screen_radios_podcasts WHERE user_id = ? AND airable_id = ?";
    }
  }
}
