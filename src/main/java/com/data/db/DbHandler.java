/*
 * Wraps the app's SQLite database as an SQLiteOpenHelper: onCreate builds seven tables, and
 * onUpgrade drops them and calls onCreate, so a version change discards all rows. The add, get,
 * update and delete methods take the database from the helper and work through ContentValues or
 * raw SELECT statements. The data table keeps two rows per package, tagged wifi and mobile.
 * addDATA creates them, updateByPkg and update_byID change them in place, and getDataByName and
 * getAllDataList read them back. Several readers use fixed column positions from SELECT *, so the
 * CREATE strings decide which index each getter reads.
 */
package com.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.data.bean.Data_Info;
import com.data.bean.NotificationBean;
import com.data.bean.User_Info;
import com.data.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class DbHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static int DATABASE_VERSION = 4;
	// Database Name
	private static final String DATABASE_NAME = "TAPSMASH";
	// Table names
	private static final String TABLE_MESSAGE = "message";
	private static final String TABLE_INSTALLED = "installed_apps";
	private static final String TABLE_INSTALLED_NEW = "installed_apps_new";
	private static final String TABLE_UNINSTALLED = "uninstalled_apps";
	private static final String TABLE_DATA = "data";
	private static final String USER_INFO = "user_info";
	// Table column names
	private static final String KEY_ID = "id";
	private static final String KEY_PH_NO = "phone_number";
	private static final String KEY_NAME = "name";
	private static final String KEY_INSTALLED_APP_LIST = "installedapplist";
	private static final String KEY_UID = "app_uid";
	private static final String KEY_PACKAGE = "app_package";
	private static final String KEY_INITIAL_DATA = "initial_data";
	private static final String KEY_CURRENT_DATA = "current_data";
	private static final String KEY_ACTUAL_DATA = "actual_data";
	private static final String KEY_TAG = "data_tag";
	
	
	/**
	 * addInstalledAppList sets only installedapplist, so time stays NULL, and SQLite fills id
	 * because it is an INTEGER PRIMARY KEY.
	 */
	String CREATE_INSTALLED_TABLE = "CREATE TABLE " + TABLE_INSTALLED + "("
			+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_INSTALLED_APP_LIST + " TEXT,"+"time"+" TEXT)";

	String CREATE_INSTALLED_TABLE_NEW = "CREATE TABLE " + TABLE_INSTALLED_NEW + "("
			+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_INSTALLED_APP_LIST + " TEXT,"+"time"+" TEXT,"+"startupUsage"+" VARCHAR,"+"nextUsage"+" VARCHAR,"+"actualUsage"+" VARCHAR)";

	String CREATE_UNINSTALLED_TABLE = "CREATE TABLE " + TABLE_UNINSTALLED + "("
			+ KEY_ID + " INTEGER PRIMARY KEY," + "uninstalledapplist" + " TEXT,"+"time"+" TEXT)";
	
	/**
	 * The column names here differ from OfferMaster's properties: text is stored as app_text, and
	 * date has no matching property.
	 */
	String CREATE_OFFER_TABLE = "CREATE TABLE " + "offer_master" + "("
			+ KEY_ID + " INTEGER PRIMARY KEY," + "appname" + " TEXT,"+"actionurl"+ " TEXT," + "amount" + " TEXT,"+"description"+" TEXT,"+"imageurl"+" TEXT,"+"app_text"+" TEXT,"+"date"+" TEXT)";
	// one row per package and data tag
	String CREATE_DATA_TABLE = "CREATE TABLE " + TABLE_DATA + "(" +KEY_ID + " INTEGER,"
		 + KEY_UID + " TEXT," + KEY_PACKAGE + " TEXT,"+KEY_TAG+ " TEXT,"+KEY_INITIAL_DATA+" TEXT," + KEY_CURRENT_DATA + " TEXT,"+KEY_ACTUAL_DATA+" TEXT, "+ "PRIMARY KEY ( "+KEY_PACKAGE+", "+ KEY_TAG + ")"+")";

	
	private static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE " + "notifications" + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ "message" + " TEXT," + "time" + " TEXT" + ")";

	private static final String CREATE_TABLE_MESSAGE = "CREATE TABLE " + TABLE_MESSAGE + "(" +KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT" + ")";
		
	/**
	 * GetUserID reads index 1 (name) and getUser reads index 3 (device_id) from SELECT *, so
	 * adding or moving a column before device_id shifts what they return.
	 */
	private static final String CREATE_TABLE_USER_INFO = "CREATE TABLE " + USER_INFO + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
			+ "createtime" + " DATETIME," + "device_id" + " TEXT,"+ "phone" + " TEXT,"+"email"+" text,"+"dob TEXT," +"gender TEXT," +"occupation TEXT,"+"income TEXT,"+"marital_status TEXT,"+"location TEXT,"+"education TEXT"+ ")";
	
	
	/**
	 * SQLiteOpenHelper calls onCreate when the database file is new and onUpgrade when the stored
	 * version is lower than DATABASE_VERSION (4). Nothing is opened until the first get...Database
	 * call.
	 */
	public DbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Adding new data, one row for wifi and one for mobile
	public void addDATA(Data_Info data) {
		// The same ContentValues is reused for both inserts: id and data_tag are overwritten each
		// time and the five data fields stay the same, so the wifi and mobile rows start
		// identical. If the package already has a row for a tag, the composite key rejects that
		// insert. SQLiteDatabase.insert then returns -1 instead of throwing, so the method returns
		// normally and the old row stays unchanged.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(KEY_UID, data.getAppUID());
		values.put(KEY_PACKAGE, data.getAppPackage());
		values.put(KEY_INITIAL_DATA, data.getInitial_data());
		values.put(KEY_CURRENT_DATA, data.getCurrent_data());
		values.put(KEY_ACTUAL_DATA, data.getActual_data());
		
		//Inserting Row
		
		for(int i=0; i<2;i++){
		// ids number the rows in the order they are added
		values.put(KEY_ID, DatabaseUtils.queryNumEntries(db, TABLE_DATA) + 1);
		// The id put just above comes from a count taken before each insert. On an empty table the
		// wifi row gets id 1 and the mobile row id 2, and the next package gets 3 and 4. A
		// rejected insert leaves the count as it was, so the following row reuses that id.
		if(i==0){values.put(KEY_TAG, "wifi");
			db.insert(TABLE_DATA, null, values);
		}
		else{values.put(KEY_TAG, "mobile");
			db.insert(TABLE_DATA, null, values);}
	    }
	}
		

	// Getting single data
	Data_Info getDataById(int id) {
		// Expects a row with this id to exist. The check only guards a null cursor; with zero
		// matches moveToFirst fails and getString(0) throws. The projection leaves out data_tag,
		// so indices 0 to 5 line up with the Data_Info constructor. The id is read as a string and
		// parsed back to an int.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_DATA, new String[] { KEY_ID,
				KEY_UID, KEY_PACKAGE,KEY_INITIAL_DATA,KEY_CURRENT_DATA,KEY_ACTUAL_DATA }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		Data_Info data = new Data_Info(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
		cursor.close();
		return data;
	}

	public Data_Info getDataByName(String name,String tag) {

		SQLiteDatabase db = this.getReadableDatabase();
		// This empty bean (id 0, all strings null) is what the caller gets when no row has this
		// app_package and tag.
		Data_Info data = new Data_Info();
		Cursor cursor = db.query(TABLE_DATA, new String[] { KEY_ID,
				KEY_UID, KEY_PACKAGE,KEY_INITIAL_DATA,KEY_CURRENT_DATA,KEY_ACTUAL_DATA}, KEY_PACKAGE + "=? AND "+KEY_TAG+" = ?",
				new String[] { name,tag }, null, null, null, null);

		if (cursor != null && cursor.getCount()>0) {
            cursor.moveToFirst();
			data = new Data_Info(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4),cursor.getString(5));
		}
		cursor.close();
		return data;

	}

	// Getting All Data
	public List<Data_Info> getAllDataList() {
		List<Data_Info> dataList = new ArrayList<Data_Info>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_DATA;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Data_Info data = new Data_Info();
				// SELECT * returns columns in CREATE_DATA_TABLE order: id, app_uid, app_package,
				// data_tag, initial_data, current_data, actual_data. That is why index 3 is
				// skipped for the bean and read only for the log line. The wifi and mobile rows of
				// one package therefore come back as two beans that differ only in id and data.
				data.setID(cursor.getInt(0));
				data.setAppUID(cursor.getString(1));
				data.setAppPackage(cursor.getString(2));
				data.setInitial_data(cursor.getString(4));
				data.setCurrent_data(cursor.getString(5));
				data.setActual_data(cursor.getString(6));
				String d="Uid-" + data.getAppUID()+" Pkg-"+ data.getAppPackage()+" Ini-"+ 
						data.getInitial_data() + " Cur-"+ data.getCurrent_data()+ " Act-" + data.getActual_data() + " TAG-" + cursor.getString(3);
				
				Log.e("Data", d);
				dataList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dataList;
	}
	
	/**
	 * pkg is compared with app_package, not app_uid. Only current_data and actual_data change.
	 * Returns the rows changed, which is 0 when the package and tag pair is absent and at most 1
	 * because of the key.
	 */
	public int updateByPkg(String pkg, String current, String actual,String tag) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_CURRENT_DATA, current);
		values.put(KEY_ACTUAL_DATA, actual);
		
		return db.update(TABLE_DATA, values, KEY_PACKAGE + " = ? AND "+KEY_TAG+" = ?",
				new String[] { pkg,tag });
	}

	/**
	 * Despite its name, it matches on app_package and data_tag, the same filter as updateByPkg,
	 * but it does not return the changed-row count.
	 */
	public void update_byID(String pkg, String current, String actual, String tag) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_CURRENT_DATA, current);
		values.put(KEY_ACTUAL_DATA, actual);

		db.update(TABLE_DATA, values, KEY_PACKAGE + "=? AND "+KEY_TAG+"=?",
				new String[] { pkg, tag });

	}

	
	/**
	 * No id is supplied, so SQLite assigns it as the INTEGER PRIMARY KEY; getAllContacts sorts on
	 * these ids.
	 */
	public void addContact(String contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact); // Contact Name
		// Inserting Row
		db.insert(TABLE_MESSAGE, null, values);
		// Closing here means the next get...Database call reopens the database, while methods that
		// skip close leave it open for reuse.
		db.close(); // Closing database connection
	}

	
	// Getting single contact
	Message getContact(int id) {
		// Has the same precondition as getDataById: with no row for this id, reading the cursor
		// throws.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_MESSAGE, new String[] { KEY_ID,
				KEY_NAME }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		Message contact = new Message(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1));
		// return contact
		cursor.close();
		db.close();
		return contact;
	}

	// Getting the ten latest contacts
	public List<Message> getAllContacts() {
		List<Message> contactList = new ArrayList<Message>();
		// Ids are assigned on insert, so descending id puts the most recent row first. Fewer than
		// ten rows return all of them, and an empty table returns an empty list.
		String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE+" order by id desc Limit 10 ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Message contact = new Message();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); // Closing database connection
		// return contact list
		return contactList;
	}

	// Deleting single contact
	public void delete(Message contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_MESSAGE, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
		db.close();
	}

	// Deleting single contact
	public void deleteRaw(Message contact) {
		// Runs the same delete statement as delete.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_MESSAGE, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
		db.close();
	}

	public void deleteContact() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row in the message table.
		db.delete(TABLE_MESSAGE, null, null);
		db.close();
	}

	

	// Adding new Installed App
	void addInstalledAppList(String installedApp) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_INSTALLED_APP_LIST, installedApp);
		// Inserting Row

		db.insert(TABLE_INSTALLED, null, values);
		db.close(); // Closing database connection

	}
	
	
	// Adding new notification
		public void addNotification(NotificationBean notification) {
			// The bean's id is ignored and SQLite assigns a new one. updateNotification and
			// deleteNotification therefore need a bean read back through getAllNotifications or
			// getNotification.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("message", notification.getMessage());
			values.put("time", notification.getTime());
			
			db.insert("notifications", null, values);
			db.close(); // Closing database connection

		}
		

	// Adding new Uninstalled App
	void addUnInstalledAppList(String unInstalledApp) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uninstalledapplist", unInstalledApp);
		// Inserting Row
		db.insert(TABLE_UNINSTALLED, null, values);
		db.close(); // Closing database connection

	}

	// Deleting first uninstalled app row
	public void deleteFirstRow() {

		// The query has no ORDER BY, so the row removed is whichever the table scan returns first.
		// On an empty table moveToFirst fails and nothing is deleted. The id is read by column
		// name, so column order does not matter here.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_UNINSTALLED, null, null, null, null, null,
				null);

		if (cursor.moveToFirst()) {
			db.delete(TABLE_UNINSTALLED, "id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
		}
		cursor.close();
		db.close();
	}

	public void deleteFirstRowInstalled() {

		// Does the same as deleteFirstRow, on installed_apps.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_INSTALLED, null, null, null, null, null, null);

		if (cursor.moveToFirst()) {
			db.delete(TABLE_INSTALLED, "id=?",
					new String[]{cursor.getString(cursor.getColumnIndex("id"))});
		}
		cursor.close();
		db.close();
	}

	// get the name column of the last user_info row
	public String GetUserID() {
		SQLiteDatabase database = getReadableDatabase();
		String selectQuery = "SELECT * FROM " + USER_INFO;
		Cursor cursor = database.rawQuery(selectQuery, null);
		String ID = "";
		// Every row is visited and ID is overwritten, so the last row returned wins, and an empty
		// table gives the empty string. insert_UserInfo does not set name, so the result is null
		// unless updateUserInfo has filled it for that row.
		if (cursor.moveToFirst()) {
			do {
				ID = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ID;
	}

	// get the device_id column of the last user_info row
		public String getUser() {
			SQLiteDatabase database = getReadableDatabase();
			String selectQuery = "SELECT * FROM " + USER_INFO;
			Cursor cursor = database.rawQuery(selectQuery, null);
			String ID = "";
			if (cursor.moveToFirst()) {
				do {
					ID = cursor.getString(3);
				} while (cursor.moveToNext());
			}
			cursor.close();
			return ID;
		}

		
		
		// for insert user information
		public void insert_UserInfo(User_Info user_info) {

			// Writes only email, device_id, phone, location and createtime. name, dob and the
			// other profile columns stay NULL until updateUserInfo sets them. The database is left
			// open.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("email", user_info.getEmail());
			values.put("device_id", user_info.getDevice_ID());

			values.put("phone", user_info.getPhone());
			values.put("location", user_info.getLocation());

			values.put("createtime", this.getDateTime());
			db.insert("user_info", null, values);

		}
		
		// get date time
		private String getDateTime() {
			return Utility.getCurrentDateTime();
		}

	// Deleting single notification
	public void deleteNotification(NotificationBean notification) {
		// Deletes by the bean's id; the message and time fields are not compared.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("notifications", KEY_ID + " = ?",
				new String[] { String.valueOf(notification.getID()) });
		db.close();
	}

	// Getting All notifications
	public List<NotificationBean> getAllNotifications() {
		List<NotificationBean> notificationList = new ArrayList<NotificationBean>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + "notifications";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NotificationBean notification = new NotificationBean();
				// Column 0 is id, read as a string and parsed to an int, followed by message and
				// time in table order.
				notification.setID(Integer.parseInt(cursor.getString(0)));
				notification.setMessage(cursor.getString(1));
				notification.setTime(cursor.getString(2));

				notificationList.add(notification);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return notificationList;
	}

	// Getting All Installed Apps
	public List<String> getInstalledAppList() {
		List<String> Installedapplist = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_INSTALLED;
		
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Installedapplist.add(cursor.getString(1));

			} while (cursor.moveToNext());
		}
		cursor.close();
		return Installedapplist;
	}

	// Getting single notification
	NotificationBean getNotification(int id) {
		// Has the same precondition as getDataById: a missing id makes getString(0) throw.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("notifications", new String[] { KEY_ID,
				"message", "time" }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		NotificationBean notification = new NotificationBean(
				Integer.parseInt(cursor.getString(0)), cursor.getString(1),
				cursor.getString(2));
		cursor.close();
		return notification;
	}

	// Getting notifications Count
	public int getNotificationCount() {
		// Loads every notification row only to read cursor.getCount(), so an empty table gives 0.
		String countQuery = "SELECT  * FROM " + "notifications";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
	

	// Getting All Uninstalled Apps
	List<String> getUnInstalledAppList() {
		List<String> uninstalledApplist = new ArrayList<String>();

		String selectUninstalledappquery = "SELECT  * FROM "
				+ TABLE_UNINSTALLED;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectUninstalledappquery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// Column 1 is uninstalledapplist, so the list follows the table's scan order.
				uninstalledApplist.add(cursor.getString(1));

			} while (cursor.moveToNext());
		}
		cursor.close();
		return uninstalledApplist;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the database file is first created, or from onUpgrade after the drops. It
		// creates the seven tables and logs the data table's statement.
		db.execSQL(CREATE_INSTALLED_TABLE);
		db.execSQL(CREATE_UNINSTALLED_TABLE);
		db.execSQL(CREATE_TABLE_USER_INFO);
		db.execSQL(CREATE_OFFER_TABLE);
		db.execSQL(CREATE_TABLE_MESSAGE);
		db.execSQL(CREATE_DATA_TABLE);
		db.execSQL(CREATE_TABLE_NOTIFICATIONS);
		Log.e("Data", CREATE_DATA_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any change from an older version drops every table and rebuilds them empty, so raising
		// DATABASE_VERSION discards all stored rows, user_info included. IF EXISTS lets the drops
		// pass when a table is missing.
		db.execSQL("DROP TABLE IF EXISTS " + "notifications");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTALLED);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UNINSTALLED);
		db.execSQL("DROP TABLE IF EXISTS " + USER_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + "offer_master");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
		// Create tables again
		onCreate(db);
	}
	

	/**
	 * 
	 * For updating Notification Bean.
	 * 
	 * @param notification
	 * @return number of rows updated
	 */
	public int updateNotification(NotificationBean notification) {
		// Matches on the bean's id. The result is 0 when no notification has that id, and
		// otherwise 1 because id is the primary key.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("message", notification.getMessage());
		values.put("time", notification.getTime());

		// updating row
		return db.update("notifications", values, KEY_ID + " = ?",
				new String[] { String.valueOf(notification.getID()) });
	}
	
	
	// updating user personal info
	public int updateUserInfo(User_Info user_bean) {

		// Always targets the row with id 1, which is the id SQLite gives the first row
		// insert_UserInfo adds to an empty table. If that row does not exist, nothing changes and
		// 0 is returned. location is written here as well as at insert time, so this call replaces
		// it.
		String id = "1";
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", user_bean.getName());
		values.put("dob", user_bean.getDob());
		values.put("occupation", user_bean.getOccupation());
		values.put("income", user_bean.getIncome());
		values.put("marital_status", user_bean.getMaritalstatus());
		values.put("location", user_bean.getLocation());
		values.put("education", user_bean.getEducation());
		// updating row
		return db.update("user_info", values, "id" + " = ?",
				new String[] { id });
	}
}
