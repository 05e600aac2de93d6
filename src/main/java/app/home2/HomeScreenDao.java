package app.home2;

import db.Database;

import dbutil.DaoHelper;

public final class HomeScreenDao {

  public final Database database;

  public final DaoHelper tracker;


  public HomeScreenDao(Database database) {
    super();
    this.database = database;
    // The helper is built last because it receives this DAO and the database, which must already
    // be set.
    tracker = new DaoHelper(this, database, 9);
  }
}
