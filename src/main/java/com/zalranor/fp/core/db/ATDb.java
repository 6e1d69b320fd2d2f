/*
 * Defines the local SQLite schema for six tables: person, delivery, shoppingcar, storeunread,
 * storepush and em. Each nested abstract class serves only as a namespace holding a table's column
 * names, its CREATE statement, a converter from an object to ContentValues for writes, and a
 * package-private Func1 that turns the cursor's current row into an object. The mappers look up
 * columns by name with getColumnIndexOrThrow, so a query that leaves out a column they read throws
 * IllegalArgumentException. They never move the cursor; the caller positions it on each row.
 */
package com.zalranor.fp.core.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.util.DebugUtil;

import rx.functions.Func1;

public class ATDb {
    /**
     * Nicknames and image names per phone number; the UNIQUE rule in CREATE keeps one row per
     * phone.
     */
    public abstract static class PersonTable
    {
        public static final String TABLE_NAME = "person";
        /**
         * Part of the schema, but the person converter never writes it and the mapper never reads
         * it.
         */
        public static final String ID = "_id";
        public static final String COLUMN_NICKNAME = "nickname";
        public static final String COLUMN_IMAGENAME = "imagename";
        public static final String COLUME_PHONENUM = "phonenum";

        /**
         * The UNIQUE constraint with ON CONFLICT REPLACE makes an insert with an existing phone
         * number delete the old row and add a new one with a new _id. Inserts therefore act as
         * upserts keyed on phone. TEXT affinity stores phone numbers exactly as given.
         */
        public static final String CREATE =
                "CREATE TABLE person (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "nickname TEXT NOT NULL," +
                        "imagename TEXT NOT NULL," +
                        "phonenum TEXT,"+
                        "UNIQUE (phonenum)  ON CONFLICT REPLACE" + " ); ";

        /**
         * Leaves out _id, so each insert gets an autoincrement id. With the UNIQUE phone rule, the
         * phone number decides which row an insert replaces. nickname and imagename are NOT NULL,
         * so a null in either makes the insert fail.
         */
        public static ContentValues toContentValues(Person person)
        {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NICKNAME, person.getNickname());
            values.put(COLUMN_IMAGENAME, person.getImagename());
            values.put(COLUME_PHONENUM, person.getPhonenum());
            return values;
        }

        /**
         * Reads only nickname, imagename and phonenum; the returned Person carries no row id.
         */
        static Func1<Cursor, Person> PERSON_MAPPER = new Func1<Cursor, Person>()
        {
            @Override public Person call(Cursor cursor)
            {
                Person mPerson=new Person();

                String nickname = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NICKNAME));
                mPerson.setNickname(nickname);

                String imagename = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IMAGENAME));
                mPerson.setImagename(imagename);

                String phonenum=cursor.getString(cursor.getColumnIndexOrThrow(COLUME_PHONENUM));
                mPerson.setPhonenum(phonenum);
                return mPerson;
            }
        };
    }

    /**
     * Delivery addresses; no column is unique, so inserting the same delivery twice stores two
     * rows.
     */
    public abstract static class DeliveryTable
    {
        public static final String TABLE_NAME = "delivery";
        public static final String ID = "_id";
        public static final String COLUMN_CREATORID="creatorid";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_ADDRESS="address";
        public static final String COLUME_PHONENUM = "phonenum";

        public static final String CREATE =
                "CREATE TABLE delivery (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "creatorid TEXT NOT NULL," +
                        "username TEXT NOT NULL," +
                        "address TEXT NOT NULL," +
                        "phonenum TEXT"+
                         " ); ";

        /**
         * Object fields and column names differ: creator_id maps to creatorid and phone maps to
         * phonenum. creatorid, username and address are NOT NULL, so a null in any of them makes
         * the insert fail.
         */
        public static ContentValues toContentValues(Delivery mDelivery)
        {
            ContentValues values = new ContentValues();
            values.put(COLUMN_CREATORID, mDelivery.creator_id);
            values.put(COLUMN_USERNAME, mDelivery.username);
            values.put(COLUMN_ADDRESS, mDelivery.address);
            values.put(COLUME_PHONENUM, mDelivery.phone);
            return values;
        }

        static Func1<Cursor, Delivery> DELIVERY_MAPPER = new Func1<Cursor, Delivery>()
        {
            @Override public Delivery call(Cursor cursor)
            {
                Delivery mDelivery=new Delivery();

                // _id is an INTEGER column read back as text, so a row with id 7 gives the String
                // "7".
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                mDelivery.id=id;

                String creatorid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CREATORID));
                mDelivery.creator_id=creatorid;

                String username = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USERNAME));
                mDelivery.username=username;

                String address = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ADDRESS));
                mDelivery.address=address;

                String phonenum = cursor.getString(cursor.getColumnIndexOrThrow(COLUME_PHONENUM));
                mDelivery.phone=phonenum;
                return mDelivery;
            }
        };
    }
    /**
     * The column strings keep their own spellings, such as "procuctname" and "procuctpricture", so
     * queries should use these constants rather than retyped names.
     */
    public abstract static class ShoppingCarTable
    {
        public static final String TABLE_NAME = "shoppingcar";
        public static final String ID = "_id";
        public static final String COLUME_ASFID = "asfid";
        public static final String COLUME_ASFCONTENT = "asfcontent";
        public static final String COLUME_PRODUCT_ID = "productid";
        public static final String COLUME_PRODUCT_PRICE = "productprice";
        public static final String COLUME_PRODUCT_UNIT = "productunit";
        public static final String COLUME_PRODUCT_NAME= "procuctname";
        public static final String COLUME_PRODUCT_PRICTURE= "procuctpricture";
        public static final String COLUME_PRODUCT_NUM= "procuctnum";
        public static final String COLUME_DISCOUNT= "discount";

        /**
         * Price and discount are FLOAT and quantity is INT; all the text columns are NOT NULL. No
         * column is unique, so adding the same product twice creates a second row instead of
         * raising the quantity.
         */
        public static final String CREATE =
                "CREATE TABLE shoppingcar (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "asfid TEXT NOT NULL," +
                        "asfcontent TEXT NOT NULL," +
                        "productid TEXT NOT NULL," +
                        "productprice FLOAT,"+
                        "productunit TEXT NOT NULL,"+
                        "procuctname TEXT NOT NULL,"+
                        "procuctpricture TEXT NOT NULL,"+
                        "procuctnum INT,"+
                        "discount FLOAT"+
                         " ); ";

        /**
         * Leaves out _id, so each insert gets a new autoincrement id.
         */
        public static ContentValues toContentValues(ShoppingCar mShoppingCar)
        {
            ContentValues values = new ContentValues();
            values.put(COLUME_ASFID, mShoppingCar.asf_id);
            values.put(COLUME_ASFCONTENT, mShoppingCar.asf_content);
            values.put(COLUME_PRODUCT_ID, mShoppingCar.productid);

            values.put(COLUME_PRODUCT_PRICE, mShoppingCar.productprice);
            values.put(COLUME_PRODUCT_UNIT, mShoppingCar.productunit);
            values.put(COLUME_PRODUCT_NAME, mShoppingCar.procuctname);
            values.put(COLUME_PRODUCT_PRICTURE, mShoppingCar.procuctpricture);
            values.put(COLUME_PRODUCT_NUM, mShoppingCar.procuctnum);
            values.put(COLUME_DISCOUNT, mShoppingCar.discount);
            return values;
        }

        static Func1<Cursor, ShoppingCar> SHOPPINGCAR_MAPPER = new Func1<Cursor, ShoppingCar>()
        {
            @Override public ShoppingCar call(Cursor cursor)
            {
                ShoppingCar mShoppingCar=new ShoppingCar();

                // The INTEGER _id comes back as its decimal text, so a row with id 3 gives "3".
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                mShoppingCar.id=id;

                String asfid = cursor.getString(cursor.getColumnIndexOrThrow(COLUME_ASFID));
                mShoppingCar.asf_id=asfid;

                String asfcontent = cursor.getString(cursor.getColumnIndexOrThrow(COLUME_ASFCONTENT));
                mShoppingCar.asf_content=asfcontent;

                String productid = cursor.getString(cursor.getColumnIndexOrThrow(COLUME_PRODUCT_ID));
                mShoppingCar.productid=productid;

                // Numeric columns are read with getFloat and getInt, which match their FLOAT and
                // INT declarations.
                float productprice = cursor.getFloat(cursor.getColumnIndexOrThrow(COLUME_PRODUCT_PRICE));
                mShoppingCar.productprice=productprice;

                String productunit = cursor.getString(cursor.getColumnIndexOrThrow(COLUME_PRODUCT_UNIT));
                mShoppingCar.productunit=productunit;

                String procuctname = cursor.getString(cursor.getColumnIndexOrThrow(COLUME_PRODUCT_NAME));
                mShoppingCar.procuctname=procuctname;

                String procuctpricture = cursor.getString(cursor.getColumnIndexOrThrow(COLUME_PRODUCT_PRICTURE));
                mShoppingCar.procuctpricture=procuctpricture;

                int procuctnum = cursor.getInt(cursor.getColumnIndexOrThrow(COLUME_PRODUCT_NUM));
                mShoppingCar.procuctnum=procuctnum;

                float discount = cursor.getFloat(cursor.getColumnIndexOrThrow(COLUME_DISCOUNT));
                mShoppingCar.discount=discount;

                return mShoppingCar;
            }
        };
    }

    /**
     * Per-store time markers for new discussions and new store content, keyed by sid. No UNIQUE
     * rule exists, so callers must update in place to keep one row per store.
     */
    public abstract static class StoreUnreadTable
    {
        public static final String TABLE_NAME = "storeunread";
        public static final String ID = "_id";
        public static final String COLUMN_SID = "sid";
        public static final String COLUMN_NEWDISCUSSTIME = "newDiscussTime";
        public static final String COLUMN_NEWSTORETIME = "newStoreTime";

        public static final String CREATE =
                "CREATE TABLE storeunread (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "sid TEXT NOT NULL," +
                        "newDiscussTime TEXT NOT NULL," +
                        "newStoreTime TEXT NOT NULL" + " ); ";

        /**
         * Leaves out _id, so every insert adds a new row even for a sid that is already stored.
         */
        public static ContentValues toContentValues(StoreUnread storeUnread)
        {
            ContentValues values = new ContentValues();
            values.put(COLUMN_SID, storeUnread.getSid());
            values.put(COLUMN_NEWDISCUSSTIME, storeUnread.getNewDiscussTime());
            values.put(COLUMN_NEWSTORETIME, storeUnread.getNewStoreTime());
            return values;
        }

        static Func1<Cursor, StoreUnread> STOREUNREAD_MAPPER = new Func1<Cursor, StoreUnread>()
        {
            @Override public StoreUnread call(Cursor cursor)
            {
                // Reads sid and both time markers as text; _id is not read.
                StoreUnread mStoreUnread=new StoreUnread();

                String sid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SID));
                mStoreUnread.setSid(sid);

                String newDiscuss = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NEWDISCUSSTIME));
                mStoreUnread.setNewDiscussTime(newDiscuss);

                String newStore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NEWSTORETIME));
                mStoreUnread.setNewStoreTime(newStore);
                return mStoreUnread;
            }
        };
    }

    /**
     * Push messages for stores; only title, message and pushdate are NOT NULL, while picture, sid
     * and pid may be null.
     */
    public abstract static class StorePushTable
    {
        public static final String TABLE_NAME = "storepush";
        public static final String ID = "_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_MESSAGE = "message";
        public static final String COLUMN_PICTURE = "picture";
        public static final String COLUMN_SID = "sid";
        public static final String COLUMN_PUSHDATE = "pushdate";
        public static final String COLUMN_PID = "pid";

        public static final String CREATE =
                "CREATE TABLE storepush (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "title TEXT NOT NULL," +
                        "message TEXT NOT NULL," +
                        "picture TEXT," +
                        "sid TEXT," +
                        "pid TEXT," +
                        "pushdate TEXT NOT NULL" + " ); ";

        /**
         * The only converter that also writes _id. A null id lets SQLite assign the next
         * autoincrement value, while an id already in the table makes a plain insert fail the
         * primary key.
         */
        public static ContentValues toContentValues(StorePush storePushTable)
        {
            ContentValues values = new ContentValues();
            values.put(ID, storePushTable.getId());
            values.put(COLUMN_TITLE, storePushTable.getPushTitle());
            values.put(COLUMN_MESSAGE, storePushTable.getPushMessage());
            values.put(COLUMN_PICTURE, storePushTable.getPushPic());
            values.put(COLUMN_SID, storePushTable.getSid());
            values.put(COLUMN_PID, storePushTable.getPid());
            // pushdate is declared TEXT, so a numeric timestamp such as 12345 is stored as the
            // text "12345".
            values.put(COLUMN_PUSHDATE, storePushTable.getTimestamp());
            return values;
        }

        static Func1<Cursor, StorePush> STOREPUSH_MAPPER = new Func1<Cursor, StorePush>()
        {
            @Override public StorePush call(Cursor cursor)
            {
                // Logs once for every row mapped.
                DebugUtil.i("STOREPUSH_MAPPER");
                StorePush storePushTable=new StorePush();

                // _id is read as text and stored in the object through setId.
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                storePushTable.setId(id);
                String title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE));
                storePushTable.setPushTitle(title);
                String message = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGE));
                storePushTable.setPushMessage(message);
                String picture = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PICTURE));
                storePushTable.setPushPic(picture);
                String sid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SID));
                storePushTable.setSid(sid);
                String pid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PID));
                storePushTable.setPid(pid);

                // getLong turns the stored text back into a number, so "12345" becomes 12345L.
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_PUSHDATE));
                storePushTable.setTimestamp(timestamp);
                return storePushTable;
            }
        };
    }

    /**
     * Contact records keyed by phone number; FPHelper.getUserProfile reads them through
     * ATDbManager to set the chat nickname and avatar.
     */
    public abstract static class EMTable {
        public static final String TABLE_NAME = "em";
        public static final String ID = "_id";
        public static final String COLUMN_NICKNAME = "nickName";
        public static final String COLUMN_PHONENUM = "phoneNum";
        public static final String COLUMN_PIC = "pic";
        public static final String COLUMN_ISSTORE = "isStore";
        public static final String COLUMN_SID = "sid";

        /**
         * Like person.phonenum, phoneNum here is TEXT, so phone numbers are stored exactly as
         * given. Nothing makes it unique.
         */
        public static final String CREATE =
                "CREATE TABLE em (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "nickName TEXT NOT NULL," +
                        "phoneNum TEXT NOT NULL," +
                        "pic TEXT NOT NULL," +
                        "isStore TEXT NOT NULL," +
                        "sid TEXT NOT NULL" + " ); ";


        /**
         * Leaves out _id. Every column is NOT NULL, so all five getters must return non-null
         * values or the insert fails.
         */
        public static ContentValues toContentValues(EM em) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NICKNAME, em.getNickName());
            values.put(COLUMN_PHONENUM, em.getPhoneNum());
            values.put(COLUMN_PIC, em.getPic());
            values.put(COLUMN_ISSTORE, em.getIsStore());
            values.put(COLUMN_SID, em.getSid());
            return values;
        }

        /**
         * Reads all five data columns but not _id; isStore stays a String exactly as stored.
         */
        static Func1<Cursor, EM> EM_MAPPER = new Func1<Cursor, EM>() {
            @Override
            public EM call(Cursor cursor) {
                EM em = new EM();
                String nickName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NICKNAME));
                em.setNickName(nickName);

                String phoneNum = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PHONENUM));
                em.setPhoneNum(phoneNum);

                String pic = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PIC));
                em.setPic(pic);

                String isStore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ISSTORE));
                em.setIsStore(isStore);

                String sid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SID));
                em.setSid(sid);

                return em;
            }
        };
    }
}
