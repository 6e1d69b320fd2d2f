/*
 * Wraps the SQLite database opened by ATDbOpenHelper in a SqlBrite BriteDatabase and gives read
 * and write helpers for six tables: person, delivery, storeunread, storepush, em and shoppingcar.
 * Reads come in two styles. createQuery observables emit a mapped list when subscribed and again
 * after each write to that table made through this same BriteDatabase. Synchronous Cursor lookups
 * return the first matching row, or null. Every insert, update and delete goes through
 * briteDatabase, so open observables on the changed table run their query again.
 */
package com.zalranor.fp.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.util.DebugUtil;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据库操作类
 *
 */
public class ATDbManager {

    private static final String TAG = "ATDbManager";

    /**
     * The only SqlBrite wrapper, shared by every method. Writes must go through it for live
     * queries on the same table to be notified.
     */
    private BriteDatabase briteDatabase;

    public ATDbManager(Context context) {
        // Gets each message SqlBrite logs once logging is turned on below, and passes it to
        // DebugUtil with a prefix.
        SqlBrite sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                DebugUtil.i("log: >>>>" + message);
            }
        });
        ATDbOpenHelper dbOpenHelper = new ATDbOpenHelper(context);
        // Schedulers.io() is the scheduler on which query runs are emitted. So queryPerson,
        // queryDelivery, queryStoreUnRead, queryStorePush and queryEM deliver on an I/O thread,
        // not the main thread.
        briteDatabase = sqlBrite.wrapDatabaseHelper(dbOpenHelper, Schedulers.io());

        briteDatabase.setLoggingEnabled(true);
    }

    /*
     * 下面为联系人信息表操作方法
     */
    public Observable<List<Person>> queryPerson() {
        // Each row is mapped with PERSON_MAPPER. A new list is emitted after any insert, update or
        // delete on "person" made through briteDatabase.
        return briteDatabase.createQuery("person",
                "SELECT * FROM person")
                .mapToList(ATDb.PersonTable.PERSON_MAPPER);
    }

    public Person queryPersonById(String phone_num) {
        Person mPerson = null;
        // Runs on the caller's thread and reads only the first matching row. Each column name
        // given to getColumnIndexOrThrow must match the schema in ATDbOpenHelper, or it throws
        // IllegalArgumentException.
        Cursor cursor = briteDatabase.query("SELECT * FROM person"
                + " WHERE phonenum = ?", phone_num);
        if (cursor.moveToNext()) {
            mPerson = new Person();
            String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
            mPerson.setNickname(nickname);
            String imagename = cursor.getString(cursor.getColumnIndexOrThrow("imagename"));
            mPerson.setImagename(imagename);
            String phonenum = cursor.getString(cursor.getColumnIndexOrThrow("phonenum"));
            mPerson.setPhonenum(phonenum);
        }
        // Closed whether or not a row was found, after the values have been copied into the
        // Person.
        cursor.close();
        return mPerson;
    }

    public Observable<List<Person>> queryPersonByPhoneNum(String num) {
        // A live version of the same lookup. subscribeOn and observeOn move the query to I/O and
        // deliver each list on the Android main thread.
        return briteDatabase.createQuery("person",
                "SELECT * FROM person" +
                        " WHERE phonenum = ?", num)
                .mapToList(ATDb.PersonTable.PERSON_MAPPER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public long addPerson(Person person) {
        // The person table declares UNIQUE(phonenum) ON CONFLICT REPLACE. Adding a person whose
        // number is already stored deletes the old row and inserts a new one, so only one row per
        // number remains.
        return briteDatabase.insert("person", ATDb.PersonTable.toContentValues(person));
    }

    public int deletePersonByPhoneNum(String num) {
        // Returns the number of rows removed, which is 0 when no row has that number.
        return briteDatabase.delete("person",
                "phonenum=?", num);
    }

    /*
     * 下面为配送表操作方法
     */
    public Observable<List<Delivery>> queryDelivery() {
        return briteDatabase.createQuery("delivery",
                "SELECT * FROM delivery")
                .mapToList(ATDb.DeliveryTable.DELIVERY_MAPPER);
    }

    public Observable<List<Delivery>> queryDeliveryByPhoneNum(String num) {
        return briteDatabase.createQuery("delivery",
                "SELECT * FROM delivery" +
                        " WHERE phonenum = ?", num)
                .mapToList(ATDb.DeliveryTable.DELIVERY_MAPPER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Delivery queryDeliveryById(String delivery_id) {
        Delivery mDelivery = null;
        // The id string is bound against the INTEGER _id column. SQLite applies numeric affinity
        // to the bound value, so "12" still matches the row whose _id is 12.
        Cursor cursor = briteDatabase.query("SELECT * FROM delivery"
                + " WHERE _id = ?", delivery_id);
        if (cursor.moveToNext()) {
            mDelivery = new Delivery();
            // The integer _id is read back as text: 12 becomes "12". This is the string form that
            // updateDelivery and deleteDeliveryByID bind again.
            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            mDelivery.id = id;
            String creator_id = cursor.getString(cursor.getColumnIndexOrThrow("creatorid"));
            mDelivery.creator_id = creator_id;
            String name = cursor.getString(cursor.getColumnIndexOrThrow("username"));
            mDelivery.username = name;
            String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
            mDelivery.address = address;
            String phonenum = cursor.getString(cursor.getColumnIndexOrThrow("phonenum"));
            mDelivery.phone = phonenum;
        }
        cursor.close();
        return mDelivery;
    }

    public Observable<List<Delivery>> queryDeliveryByCreatorId(String mCreatorId) {
        // Lists every delivery whose creatorid matches, and emits the list again on the main
        // thread after any change to the delivery table.
        return briteDatabase.createQuery("delivery",
                "SELECT * FROM delivery" +
                        " WHERE creatorid = ?", mCreatorId)
                .mapToList(ATDb.DeliveryTable.DELIVERY_MAPPER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public long addDelivery(Delivery delivery) {
        // The delivery table has no unique constraint besides _id. Adding the same delivery twice
        // gives two rows with different _id values.
        return briteDatabase.insert("delivery",
                ATDb.DeliveryTable.toContentValues(delivery));
    }

    public int deleteDeliveryByPhoneNum(String num) {
        // Removes every delivery row with that phone number, which may be several, and returns the
        // count.
        return briteDatabase.delete("delivery",
                "phonenum=?", num);
    }

    public int deleteDeliveryByID(String id) {
        return briteDatabase.delete("delivery",
                "_id=?", id);
    }

    public int updateDelivery(Delivery delivery) {
        // Returns -1 for a null argument, which is different from 0, meaning no row has that _id.
        if (delivery == null) {
            return -1;
        }
        // Only these four columns are written. _id stays unchanged and only picks the row to
        // update.
        ContentValues value = new ContentValues();
        value.put("creatorid", delivery.creator_id);
        value.put("username", delivery.username);
        value.put("address", delivery.address);
        value.put("phonenum", delivery.phone);
        // Returns the number of rows updated, at most 1 because _id is the primary key.
        return briteDatabase.update("delivery", value,
                " _id = ? ",
                new String[]{delivery.id});
    }

    /*
     * 下面为未读商家表操作方法
     */
    public Observable<List<StoreUnread>> queryStoreUnRead() {
        return briteDatabase.createQuery("storeunread",
                "SELECT * FROM storeunread")
                .mapToList(ATDb.StoreUnreadTable.STOREUNREAD_MAPPER);
    }

    public Observable<List<StoreUnread>> queryStoreUnReadsBySid(String sid) {
        // The storeunread table has no unique constraint on sid. This list can hold several rows
        // for one sid, while queryStoreUnReadBySid reads only the first.
        return briteDatabase.createQuery("storeunread",
                "SELECT * FROM storeunread" +
                        " WHERE sid = ?", sid)
                .mapToList(ATDb.StoreUnreadTable.STOREUNREAD_MAPPER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public StoreUnread queryStoreUnReadBySid(String mSid) {
        StoreUnread mStoreUnread = null;
        Cursor cursor = briteDatabase.query("SELECT * FROM storeunread"
                + " WHERE sid = ?", mSid);
        if (cursor.moveToNext()) {
            mStoreUnread = new StoreUnread();
            String sid = cursor.getString(cursor.getColumnIndexOrThrow("sid"));
            mStoreUnread.setSid(sid);
            String newDiscussTime = cursor.getString(cursor.getColumnIndexOrThrow("newDiscussTime"));
            mStoreUnread.setNewDiscussTime(newDiscussTime);
            String newStoreTime = cursor.getString(cursor.getColumnIndexOrThrow("newStoreTime"));
            mStoreUnread.setNewStoreTime(newStoreTime);
        }
        cursor.close();
        return mStoreUnread;

    }

    public long addStoreUnread(StoreUnread storeUnread) {
        // Adding a second row with an existing sid does not replace the first one. Both rows stay.
        return briteDatabase.insert("storeunread",
                ATDb.StoreUnreadTable.toContentValues(storeUnread));
    }

    public int deleteStoreUnreadByPhoneNum(String sid) {
        // Matches on the sid column and returns the number of rows removed.
        return briteDatabase.delete("storeunread",
                "sid=?", sid);
    }

    public int updateStoreUnread(StoreUnread storeUnread) {
        if (storeUnread == null) {
            return -1;
        }
        // Only the two time columns are written. sid selects the rows, and every row with that sid
        // gets the same values.
        ContentValues value = new ContentValues();
        value.put("newStoreTime", storeUnread.getNewStoreTime());
        value.put("newDiscussTime", storeUnread.getNewDiscussTime());
        return briteDatabase.update("storeunread", value,
                "sid = ? ",
                new String[]{storeUnread.getSid()});
    }

    /*
     * 下面为商家推送操作方法
     */
    public Observable<List<StorePush>> queryStorePush() {
        // No thread switch is applied, so lists arrive on the I/O scheduler set in the
        // constructor.
        return briteDatabase.createQuery("storepush",
                "SELECT * FROM storepush")
                .mapToList(ATDb.StorePushTable.STOREPUSH_MAPPER);
    }

    public long addStorePush(StorePush storePush) {
        return briteDatabase.insert("storepush",
                ATDb.StorePushTable.toContentValues(storePush));
    }

    /**
     * 删除商家推送
     */
    public long delStorePush(StorePush storePush) {
        // Deletes the row whose _id equals storePush.id. The int row count from delete is widened
        // to long.
        return briteDatabase.delete("storepush",
                "_id= ? ", storePush.id);
    }

    /**
     * 下面为em表操作方法
     */
    //获取em表全部数据
    public Observable<List<EM>> queryEM() {
        return briteDatabase.createQuery("em",
                "SELECT * FROM em")
                .mapToList(ATDb.EMTable.EM_MAPPER);
    }

    //根据手机号获得EM信息
    public Observable<List<EM>> queryEMsByPhoneNum(String mPhoneNum) {
        // In this table the column is spelled phoneNum with a capital N, unlike phonenum in person
        // and delivery.
        return briteDatabase.createQuery("em",
                "SELECT * FROM em" +
                        " WHERE phoneNum = ?", mPhoneNum)
                .mapToList(ATDb.EMTable.EM_MAPPER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public EM queryEMByPhoneNum(String mPhoneNum) {
        EM em = null;
        // Reads only the first matching row and returns null when no row matches.
        Cursor cursor = briteDatabase.query("SELECT * FROM em"
                + " WHERE phoneNum = ?", mPhoneNum);
        if (cursor.moveToNext()) {
            em = new EM();
            String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickName"));
            em.setNickName(nickname);
            String phoneNum = cursor.getString(cursor.getColumnIndexOrThrow("phoneNum"));
            em.setPhoneNum(phoneNum);
            String pic = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
            em.setPic(pic);
            String isStore = cursor.getString(cursor.getColumnIndexOrThrow("isStore"));
            em.setIsStore(isStore);
            String sid = cursor.getString(cursor.getColumnIndexOrThrow("sid"));
            em.setSid(sid);
        }
        cursor.close();
        return em;
    }

    public long addEM(EM em) {
        return briteDatabase.insert("em", ATDb.EMTable.toContentValues(em));
    }

    public int deleteEMByPhoneNum(String phoneNum) {
        // Returns the number of rows removed for that phone number.
        return briteDatabase.delete("em", "phoneNum=?", phoneNum);
    }

    public int updateEM(EM em) {
        if (em == null) {
            return -1;
        }
        // All five columns are written, phoneNum included. The WHERE clause uses the same value,
        // so the phone number of a row can't change through this method. For example, an EM whose
        // phone is "A" only updates rows already stored under "A".
        ContentValues value = new ContentValues();
        value.put("nickName", em.getNickName());
        value.put("phoneNum", em.getPhoneNum());
        value.put("pic", em.getPic());
        value.put("isStore", em.getIsStore());
        value.put("sid", em.getSid());
        return briteDatabase.update("em", value, "phoneNum = ? ",
                new String[]{em.getPhoneNum()});
    }

    /**
     * 下面为APP购物车方法
     */
    public ShoppingCar queryShoppingCar(String productid) {
        ShoppingCar shoppingCar = null;
        // The column names procuctname, procuctnum and procuctpricture are spelled as in the
        // schema. discount and id are not read, so they keep their field defaults, 0 and null.
        Cursor cursor = briteDatabase.query("SELECT * FROM shoppingcar"
                + " WHERE productid = ?", productid);
        if (cursor.moveToNext()) {
            shoppingCar = new ShoppingCar();
            String asfID = cursor.getString(cursor.getColumnIndexOrThrow("asfid"));
            shoppingCar.asf_id = asfID;
            String asfContent = cursor.getString(cursor.getColumnIndexOrThrow("asfcontent"));
            shoppingCar.asf_content = asfContent;
            String productId = cursor.getString(cursor.getColumnIndexOrThrow("productid"));
            shoppingCar.productid = productId;
            // productprice is a FLOAT column and is read with getFloat. procuctnum is read with
            // getInt.
            float productPrice = cursor.getFloat(cursor.getColumnIndexOrThrow("productprice"));
            shoppingCar.productprice = productPrice;
            String productUnit = cursor.getString(cursor.getColumnIndexOrThrow("productunit"));
            shoppingCar.productunit = productUnit;
            String productName = cursor.getString(cursor.getColumnIndexOrThrow("procuctname"));
            shoppingCar.procuctname = productName;
            int productNum = cursor.getInt(cursor.getColumnIndexOrThrow("procuctnum"));
            shoppingCar.procuctnum = productNum;
            String productPricture = cursor.getString(cursor.getColumnIndexOrThrow("procuctpricture"));
            shoppingCar.procuctpricture = productPricture;
        }
        cursor.close();
        return shoppingCar;
    }

    public Observable<List<ShoppingCar>> queryShoppingCars() {
        // Unlike queryShoppingCar, this emits all cart rows and emits again on the main thread
        // after each change to the cart.
        return briteDatabase.createQuery("shoppingcar",
                "SELECT * FROM shoppingcar")
                .mapToList(ATDb.ShoppingCarTable.SHOPPINGCAR_MAPPER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public long addShoppingCar(ShoppingCar car) {
        // productid has no unique constraint. Adding the same product twice gives two rows, and
        // queryShoppingCar then sees only the first.
        return briteDatabase.insert("shoppingcar", ATDb.ShoppingCarTable.toContentValues(car));
    }

    /**
     * 通过商品ID删除购物车商品
     */
    public int deleteShoppingCar(String productId) {
        return briteDatabase.delete("shoppingcar", "productid=?",
                productId);
    }

    /**
     * 删除所有购物车商品
     */
    public int deleteShoppingCars() {
        // An empty where clause adds no WHERE condition, so every cart row is deleted. The number
        // of rows removed is returned.
        return briteDatabase.delete("shoppingcar", "");
    }

    public int updateShoppingCar(ShoppingCar shoppingCar) {
        if (shoppingCar == null) {
            return -1;
        }
        ContentValues value = new ContentValues();
        value.put("asfid", shoppingCar.asf_id);
        value.put("asfcontent", shoppingCar.asf_content);
        value.put("productid", shoppingCar.productid);
        value.put("productprice", shoppingCar.productprice);
        // productunit is NOT NULL in the schema. A null unit is stored as an empty string so that
        // column always gets a value.
        value.put("productunit", shoppingCar.productunit != null ? shoppingCar.productunit : "");
        value.put("procuctname", shoppingCar.procuctname);
        value.put("procuctpricture", shoppingCar.procuctpricture);
        value.put("procuctnum", shoppingCar.procuctnum);
        value.put("discount", shoppingCar.discount);
        // Rows are matched by the object's own productid. Every row for that product gets the same
        // new values.
        return briteDatabase.update("shoppingcar", value, " productid = ? ",
                new String[]{shoppingCar.productid});
    }
}
