/*
 * Defines the schema of fp.db at version 6. onCreate builds six tables, each with an autoincrement
 * _id, and onUpgrade drops all of them and then calls onCreate. ATDbManager's queries use these
 * column names exactly, so a renamed column breaks its lookups.
 */
package com.zalranor.fp.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ATDbOpenHelper extends SQLiteOpenHelper {
	public ATDbOpenHelper(Context context) {
		// SQLiteOpenHelper calls onCreate when the database has no schema yet, and onUpgrade when
		// the stored version is below 6. Raising this number sets off the drop and rebuild below.
		super(context, "fp.db", null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ON CONFLICT REPLACE means an insert with an existing phonenum first deletes the old row.
		db.execSQL("CREATE TABLE person (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "nickname TEXT NOT NULL," + "imagename TEXT NOT NULL,"
				+ "phonenum TEXT,UNIQUE (phonenum)  ON CONFLICT REPLACE ); ");
		db.execSQL("CREATE TABLE delivery (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "creatorid TEXT NOT NULL," + "username TEXT NOT NULL,"
				+ "address TEXT NOT NULL," + "phonenum TEXT ); ");
		db.execSQL("CREATE TABLE storeunread (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "sid TEXT NOT NULL," + "newDiscussTime TEXT NOT NULL,"
				+ "newStoreTime TEXT NOT NULL ); ");
		db.execSQL("CREATE TABLE storepush (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "title TEXT NOT NULL," + "message TEXT NOT NULL,"
				+ "picture TEXT," + "sid TEXT," + "pid TEXT,"
				+ "pushdate TEXT NOT NULL ); ");
		db.execSQL("CREATE TABLE em (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "nickName TEXT NOT NULL," + "phoneNum TEXT NOT NULL,"
				+ "pic TEXT NOT NULL," + "isStore TEXT NOT NULL,"
				+ "sid TEXT NOT NULL ); ");
		db.execSQL("CREATE TABLE shoppingcar (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "asfid TEXT NOT NULL," + "asfcontent TEXT NOT NULL,"
				+ "productid TEXT NOT NULL," + "productprice FLOAT,"
				+ "productunit TEXT NOT NULL," + "procuctname TEXT NOT NULL,"
				+ "procuctpricture TEXT NOT NULL," + "procuctnum INT," + "discount FLOAT ); ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade, for example from 5 to 6, throws away every stored row. Nothing is migrated.
		db.execSQL("DROP TABLE IF EXISTS person");
		db.execSQL("DROP TABLE IF EXISTS delivery");
		db.execSQL("DROP TABLE IF EXISTS storeunread");
		db.execSQL("DROP TABLE IF EXISTS storepush");
		db.execSQL("DROP TABLE IF EXISTS em");
		db.execSQL("DROP TABLE IF EXISTS shoppingcar");
		onCreate(db);
	}
}
