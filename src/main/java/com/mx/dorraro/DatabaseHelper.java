/*
 * Manages the app's prebuilt SQLite file of status categories, status texts and favourites.
 * createDatabase copies the file from the assets folder into the app's database folder when it is
 * not there yet. After that, the helper's own connection (getWritableDatabase) serves the list,
 * count, insert, update and delete methods, while openDataBase opens a separate read-only
 * connection that only query uses. Category lists call getTotalMessageByCatId once per row to fill
 * in counts. Favourites are copies of status rows kept in their own table, together with the name
 * of the table they came from, and are matched for update and removal by cat_id plus status_id.
 */
package com.mx.dorraro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {


    // Database Version
    private static final int DATABASE_VERSION = 7;

    // Database Name
    private static String DB_NAME = "nwpstatus.sqlite";


    /**
     * Holds copies of favourited statuses taken from any of the three status tables.
     */
    public static final String TABLE_MESSAGES_FAVOURITE="favourite";


    public static final String TABLE_CATEGORY_ENGLISH = "English";
    public static final String TABLE_MESSAGES_ENGLISH = "Englishstatus";
    public static final String TABLE_CATEGORY_HINDI = "Hindi";
    public static final String TABLE_MESSAGES_HINDI = "Hindistatus";
    public static final String TABLE_CATEGORY_SHAYARI = "sheroshayari_cat";
    public static final String TABLE_MESSAGES_SHAYARI = "sheroshayari_shayari";


    private static final String CATEGORY_ID = "cat_id";
    private static final String MESSAGE_ID = "status_id";
    private static final String CATEGORY_NAME = "cat_name";
    private static final String MESSAGE = "status";
    /**
     * Column in the favourite table that names the status table a row was copied from.
     */
    private static final String TABLE_NAME="tableName";
    private static final String COLUMN_FAVOURITE="favourite";

    String DB_PATH = "/data/data/com.mx.dorraro/databases/";

    /**
     * Read-only connection, set only by openDataBase and used only by query and close.
     */
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    File dbfile;


    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.myContext = context;

        // The folder the helper's own connection opens DB_NAME in, so the copy lands on that file.
        this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     * */
    public void createDatabase() throws IOException {

        // This first result is only logged; the check runs again below before the copy is decided.
        boolean dbExist = checkDataBase();

        if (dbExist) {

            Log.v("DB Exists", "db exists");
        }

        if (!checkDataBase()) {

            // Opening through the helper creates the database folder and an empty file (running
            // onCreate), so the FileOutputStream in copyDataBase has a folder to write into.
            this.getReadableDatabase();
            try {
                // The helper's connection is closed before its file is overwritten by the asset
                // copy.
                this.close();
                this.copyDataBase();
            } catch (IOException e) {
                // An IOException is rethrown here as an Error, which callers that catch
                // IOException will not catch.
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        boolean checkDB = false;
        try {
            // Only the file's presence is tested; the file is not opened or read.
            String myPath = DB_PATH + DB_NAME;
            dbfile = new File(myPath);
            checkDB = dbfile.exists();
        } catch (SQLiteException e) {
        }
        return checkDB;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transfering bytestream.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream; a 2500-byte
        // asset is written as 1024, 1024 and 452 bytes when each read fills the buffer.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {

        String myPath = DB_PATH + DB_NAME;
        // Opened read-only, so this connection cannot write; the write methods go through
        // getWritableDatabase instead.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {
        // Closes the read-only connection from openDataBase, if there is one, and then the
        // helper's own connection.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Category Table Create Statements
        String CREATE_CATEGORY_TABLE_HINDI = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_HINDI + "("
                + CATEGORY_ID + " INTEGER PRIMARY KEY,"
                + CATEGORY_NAME + " TEXT" + ")";
        // Every statement uses IF NOT EXISTS, so running onCreate over a file that already has
        // these tables leaves them as they are.
        db.execSQL(CREATE_CATEGORY_TABLE_HINDI);

        // Message table create statement
        String CREATE_MESSAGE_TABLE_HINDI = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES_HINDI
                + "(" + CATEGORY_ID + " INTEGER PRIMARY KEY," + MESSAGE_ID
                + " INTEGER," + MESSAGE + " TEXT)";
        db.execSQL(CREATE_MESSAGE_TABLE_HINDI);

        String CREATE_CATEGORY_TABLE_ENGLISH = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_ENGLISH + "("
                + CATEGORY_ID + " INTEGER PRIMARY KEY,"
                + CATEGORY_NAME + " TEXT" + ")";
        db.execSQL(CREATE_CATEGORY_TABLE_ENGLISH);

        // Message table create statement
        String CREATE_MESSAGE_TABLE_ENGLISH = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES_ENGLISH
                + "(" + CATEGORY_ID + " INTEGER PRIMARY KEY," + MESSAGE_ID
                + " INTEGER," + MESSAGE + " TEXT)";
        db.execSQL(CREATE_MESSAGE_TABLE_ENGLISH);

        String CREATE_CATEGORY_SHAYARI = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_SHAYARI + "("
                + CATEGORY_ID + " INTEGER PRIMARY KEY,"
                + CATEGORY_NAME + " TEXT" + ")";
        db.execSQL(CREATE_CATEGORY_SHAYARI);

        // Message table create statement
        String CREATE_MESSAGE_SHAYARI = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES_SHAYARI
                + "(" + CATEGORY_ID + " INTEGER PRIMARY KEY," + MESSAGE_ID
                + " INTEGER," + MESSAGE + " TEXT)";
        db.execSQL(CREATE_MESSAGE_SHAYARI);

        // The favourite table has no primary key, so the same status can be stored more than once;
        // removefromFavourite then deletes every matching copy.
        String CREATE_MESSAGE_TABLE_FAVOURITE ="CREATE TABLE IF NOT EXISTS "+ TABLE_MESSAGES_FAVOURITE
                + "(" + CATEGORY_ID + " INTEGER," + MESSAGE_ID
                + " INTEGER," + TABLE_NAME +" TEXT,"+COLUMN_FAVOURITE+" INTEGER,"+ MESSAGE + " TEXT)";

        db.execSQL(CREATE_MESSAGE_TABLE_FAVOURITE);
    }

    /**
     * Empty: a version change does not alter or migrate the existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ------------------------ "categories" table methods ----------------//

    /**
     * getting all categories
     * */
    public List<Category> getAllCategory(String tableName,String language) {
        List<Category> categoryList=new ArrayList<Category>();
        Category category;
        // tableName is placed into the SQL text as given, so it must be a real table name such as
        // one of the TABLE_CATEGORY_ constants.
        String selectQuery = "SELECT  * FROM " + tableName;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                category = new Category();
                category.setId(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID)));
                category.setName(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));
                // language picks the status table used for the count, and compareTo returns 0 only
                // on an exact, case-sensitive match. Any other value leaves setTotal uncalled.
                // Each row costs one extra query, so 10 categories mean 11 queries.
                if(language.compareTo("English")==0)
                {
                    category.setTotal(getTotalMessageByCatId(TABLE_MESSAGES_ENGLISH, cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                }
                if(language.compareTo("Hindi")==0) {
                    category.setTotal(getTotalMessageByCatId(TABLE_MESSAGES_HINDI, cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                }
                if(language.compareTo("Shayari")==0)
                {
                    category.setTotal(getTotalMessageByCatId(TABLE_MESSAGES_SHAYARI, cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                }

                categoryList.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categoryList;
    }

    // ------------------------ "messages" table methods ----------------//

    /**
     * getting all message under single category
     * */
    public List<Message> getAllMessageByCategoryId(int categoryID,String tableName) {
        List<Message> messageList =new ArrayList<Message>();
        Message message;
        // Each row maps its id from cat_id, its heading from status_id read as a string, its
        // content from status and its favourite flag from the favourite column, so tableName must
        // have all four columns.
        String selectQuery = "SELECT  * FROM " + tableName + " WHERE "
                + CATEGORY_ID + " = " + categoryID;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                message = new Message();
                message.setId(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID)));
                message.setHeading(cursor.getString(cursor.getColumnIndex(MESSAGE_ID)));
                message.setContent(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                message.setFavourite(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVOURITE)));
                messageList.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return messageList;
    }

    public boolean insertIntoTable(String tableName,ContentValues contentValues){
        SQLiteDatabase database=this.getWritableDatabase();
        // insert returns -1 on failure, which is reported as false; any other row id counts as
        // success.
        long rowId= database.insert(tableName, null, contentValues);
        if(rowId!=-1)
        {
            return true;
        }else
        {
            return false;
        }
    }

	/**
	 * Needs openDataBase to have run first, because myDataBase is set only there.
	 */
	public Cursor query(String table, String[] columns, String selection,String[] selectionArgs, String groupBy, String having,String orderBy) {

        return myDataBase.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);


    }

    public List<Message> getAllFavourite(){
        List<Message> messageList=new ArrayList<Message>();
        Message message;
        // Sorting by cat_id groups favourites by category number; SQLite decides the order among
        // rows of the same category.
        String selectQuery="SELECT  * FROM " +TABLE_MESSAGES_FAVOURITE +" ORDER BY  " +CATEGORY_ID;
        SQLiteDatabase database=this.getWritableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do{
                message = new Message();
                message.setId(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID)));
                message.setHeading(cursor.getString(cursor.getColumnIndex(MESSAGE_ID)));
                message.setContent(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                message.setFavourite(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVOURITE)));
                // Keeping the source table name lets callers tell which status table each
                // favourite came from.
                message.setTableName(cursor.getString(cursor.getColumnIndex(TABLE_NAME)));
                messageList.add(message);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return messageList;
    }
    public void removefromFavourite(ContentValues contentValues){
        SQLiteDatabase db=this.getWritableDatabase();
        // Both ids are turned into strings by concatenation, so a missing key becomes the text
        // "null".
        db.delete(DatabaseHelper.TABLE_MESSAGES_FAVOURITE,"cat_id=? and status_id=?",
                new String[]{""+contentValues.get(CATEGORY_ID),
                        ""+contentValues.get(MESSAGE_ID)});
    }

    public void  updateTable(String tableName,ContentValues ob){

        SQLiteDatabase db=this.getWritableDatabase();

        // Rows are matched by the cat_id and status_id held in ob itself, so ob must carry both
        // keys; they are also written back unchanged along with the other values.
        db.update(tableName, ob, "cat_id=? and status_id=?",
                new String[]{""+ob.get(CATEGORY_ID),
                        ""+ob.get(MESSAGE_ID)});
    }
    public int getTotalMessageByCatId(String tableName,int cat_id){
        SQLiteDatabase db=this.getWritableDatabase();
        int count;
        String selectQuery = "SELECT  * FROM " + tableName + " WHERE "
                + CATEGORY_ID + " = " + cat_id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The count is the size of a full SELECT rather than COUNT(*), so every matching row is
        // read.
        count=cursor.getCount();
        cursor.close();
        return count;
    }

}
