/*
 * Runs a prepared query against the repository's database and turns each cursor row into a
 * HomeFavoriteEntity, returning them in an ArrayList. call simply delegates to loadItems, so the
 * loader can be handed to anything that takes a Callable. All three branches read the same eight
 * columns and differ only in query lifetime: kind 1 closes just the cursor and leaves the query to
 * finalize, while other kinds release the query after each load.
 */
package app.home2;

import android.database.Cursor;

import app.crashreport.CoreUtils;

import app.data.EqConverters;

import app.favorites2.FavoritesType;

import db.Database;
import db.QueryExecutor;

import helpers.ViewGroupChildren;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class HomeItemCursorLoader implements Callable {

  /**
   * Values 0 and 1 select the branches shown, and every other value takes the default branch,
   * which matches kind 0.
   */
  public final int kind;

  public final HomeScreenDao2 repository;

  /**
   * Owned by this loader: it is released in loadItems for kinds other than 1, and in finalize for
   * kind 1.
   */
  public final QueryExecutor query;

  public HomeItemCursorLoader(HomeScreenDao2 repository, QueryExecutor query, int kind) {
    super();
    this.kind = kind;
    this.repository = repository;
    this.query = query;
  }

  public final ArrayList loadItems() {
    switch(this.kind) {
      case 0:
        HomeScreenDao2 homeScreenDao = this.repository;
        Database roomDatabase = homeScreenDao.database;
        QueryExecutor wrap = this.query;
        // The cursor is opened before try, so the finally below covers only failures that happen
        // after the cursor exists.
        Cursor cursor = CoreUtils.query(roomDatabase, wrap, false);
        try {
          // Column positions are looked up once per load, before the loop; a missing column throws
          // here, before any row is read.
          int int0 = ViewGroupChildren.columnIndexOrThrow(cursor, "_id");
          int int1 = ViewGroupChildren.columnIndexOrThrow(cursor, "remote_id");
          int int2 = ViewGroupChildren.columnIndexOrThrow(cursor, "title");
          int int3 = ViewGroupChildren.columnIndexOrThrow(cursor, "user_id");
          int int4 = ViewGroupChildren.columnIndexOrThrow(cursor, "airable_id");
          int int5 = ViewGroupChildren.columnIndexOrThrow(cursor, "path");
          int int6 = ViewGroupChildren.columnIndexOrThrow(cursor, "type");
          int int7 = ViewGroupChildren.columnIndexOrThrow(cursor, "thumbnails");
          // Sized from getCount, so the list capacity matches the row count and an empty result
          // returns an empty list.
          ArrayList arrayList = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            long long0 = cursor.getLong(int0);
            String string = cursor.getString(int1);
            String string2 = cursor.getString(int2);
            String string3 = cursor.getString(int3);
            String string4 = cursor.getString(int4);
            String string5 = cursor.getString(int5);
            String string6 = cursor.getString(int6);
            // Calling getClass dereferences converter, so a null converter throws
            // NullPointerException before the type string is parsed.
            homeScreenDao.converter.getClass();
            FavoritesType type = EqConverters.parseEnum(string6);
            // The constructor order is _id, remote_id, title, user_id, airable_id, path, parsed
            // type, thumbnails, and thumbnails is read inline as the last argument.
            arrayList.add(new HomeFavoriteEntity(long0, string, string2, string3, string4, string5, type, cursor.getString(int7)));
          }
          return arrayList;
        } finally {
          cursor.close();
          wrap.release();
        }
      case 1:
        HomeScreenDao2 homeScreenDao2 = this.repository;
        Database roomDatabase2 = homeScreenDao2.database;
        QueryExecutor wrap2 = this.query;
        Cursor cursor2 = CoreUtils.query(roomDatabase2, wrap2, false);
        try {
          int int8 = ViewGroupChildren.columnIndexOrThrow(cursor2, "_id");
          int int9 = ViewGroupChildren.columnIndexOrThrow(cursor2, "remote_id");
          int int10 = ViewGroupChildren.columnIndexOrThrow(cursor2, "title");
          int int11 = ViewGroupChildren.columnIndexOrThrow(cursor2, "user_id");
          int int12 = ViewGroupChildren.columnIndexOrThrow(cursor2, "airable_id");
          int int13 = ViewGroupChildren.columnIndexOrThrow(cursor2, "path");
          int int14 = ViewGroupChildren.columnIndexOrThrow(cursor2, "type");
          int int15 = ViewGroupChildren.columnIndexOrThrow(cursor2, "thumbnails");
          ArrayList arrayList2 = new ArrayList(cursor2.getCount());
          // Each row yields one entity, and rows are added in the order the query returns them.
          while (cursor2.moveToNext()) {
            long long1 = cursor2.getLong(int8);
            String string7 = cursor2.getString(int9);
            String string8 = cursor2.getString(int10);
            String string9 = cursor2.getString(int11);
            String string10 = cursor2.getString(int12);
            String string11 = cursor2.getString(int13);
            String string12 = cursor2.getString(int14);
            homeScreenDao2.converter.getClass();
            FavoritesType type2 = EqConverters.parseEnum(string12);
            arrayList2.add(new HomeFavoriteEntity(long1, string7, string8, string9, string10, string11, type2, cursor2.getString(int15)));
          }
          return arrayList2;
        } finally {
          cursor2.close();
        }
      default:
        // The default branch repeats kind 0 step for step, including releasing the query after
        // closing the cursor.
        HomeScreenDao2 homeScreenDao3 = this.repository;
        Database roomDatabase3 = homeScreenDao3.database;
        QueryExecutor wrap3 = this.query;
        Cursor cursor3 = CoreUtils.query(roomDatabase3, wrap3, false);
        try {
          int int16 = ViewGroupChildren.columnIndexOrThrow(cursor3, "_id");
          int int17 = ViewGroupChildren.columnIndexOrThrow(cursor3, "remote_id");
          int int18 = ViewGroupChildren.columnIndexOrThrow(cursor3, "title");
          int int19 = ViewGroupChildren.columnIndexOrThrow(cursor3, "user_id");
          int int20 = ViewGroupChildren.columnIndexOrThrow(cursor3, "airable_id");
          int int21 = ViewGroupChildren.columnIndexOrThrow(cursor3, "path");
          int int22 = ViewGroupChildren.columnIndexOrThrow(cursor3, "type");
          int int23 = ViewGroupChildren.columnIndexOrThrow(cursor3, "thumbnails");
          ArrayList arrayList3 = new ArrayList(cursor3.getCount());
          while (cursor3.moveToNext()) {
            long long2 = cursor3.getLong(int16);
            String string13 = cursor3.getString(int17);
            String string14 = cursor3.getString(int18);
            String string15 = cursor3.getString(int19);
            String string16 = cursor3.getString(int20);
            String string17 = cursor3.getString(int21);
            String string18 = cursor3.getString(int22);
            homeScreenDao3.converter.getClass();
            FavoritesType type3 = EqConverters.parseEnum(string18);
            arrayList3.add(new HomeFavoriteEntity(long2, string13, string14, string15, string16, string17, type3, cursor3.getString(int23)));
          }
          return arrayList3;
        } finally {
          cursor3.close();
          wrap3.release();
        }
    }
  }

  @Override
  public final Object call() {
    // Returns the ArrayList from loadItems, so each call gives the caller a new list.
    return loadItems();
  }

  // Kind 1 keeps its query open across calls and releases it only here.
  @Override
  public final void finalize() throws Throwable {
    switch(this.kind) {
      case 1:
        this.query.release();
        return;
      default:
        // Kinds other than 1 already released their query in loadItems, so only the inherited
        // finalize runs for them.
        super.finalize();
        return;
    }
  }
}
