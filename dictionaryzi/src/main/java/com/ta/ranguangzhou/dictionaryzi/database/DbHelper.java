/*
 * Keeps one shared SQLite helper for note.db, whose notes table stores idiom strings, and offers
 * static calls to read and add rows. Each static call gets the shared instance through getInstance
 * and opens the database itself, so callers only pass a Context. save inserts a row with only
 * idiom set, which leaves _id at its default 0 and ctime null. getAll and getAllList read every
 * row with the KEY_INFO columns, in table order.
 */
package com.ta.ranguangzhou.dictionaryzi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbHelper";
    public static final int Encrypted = 1;//加密状态
    public static final int NoEncrypted = 0;
    public static final String DATABASE_NAME = "note.db";//数据库的名字
    public static final int DATABASE_VERSION = 1;//数据库的版本号
    public static final String NAME_TABLE_NOTE = "notes";// 表的名字

    public static final String ID = "_id";
    public static final String ROWID = "rowid";
    public static final String IDIOM = "idiom";
    public static final String CTIME = "ctime";

    /**
     * Column order used by both queries; rowid is SQLite's implicit row key, since the table
     * declares no primary key of its own.
     */
    public static final String[] KEY_INFO = new String[]{ROWID, ID, IDIOM, CTIME};

    /**
     * Created lazily by getInstance and then shared by every static call in this class.
     */
    private static DbHelper mDbhelper = null;
    /**
     * 该方法在表第一次建立之后调用
     * 主要用于执行table的创建操作
     */
    //创建一个新的表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when note.db does not exist yet; these column names must match the ID, IDIOM
        // and CTIME constants used by the queries.
        db.execSQL("create table notes" +
                "(" +
                "idiom varchar," +    //word
                "_id num default 0," +  //id
                "ctime integer" +
                ")");
    }

    /**
     * Left empty, so raising DATABASE_VERSION without adding steps here keeps the existing table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one helper;
     * the Context of the first caller is the one passed to the helper.
     */
    public static DbHelper getInstance(Context context) {
        if (mDbhelper == null) {
            synchronized (DbHelper.class) {
                if (mDbhelper == null) {
                    mDbhelper = new DbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
                }
            }
        }
        return mDbhelper;
    }

    /**
     * Returns an open cursor already moved to the first row, so the caller can read it at once; on
     * an empty table the move returns false and the cursor sits past the end. The caller must
     * close it.
     */
    public static Cursor getAll(Context context) {
        DbHelper helper = DbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(NAME_TABLE_NOTE, DbHelper.KEY_INFO, null, null, null, null, null);
        cursor.moveToNext();
        return cursor;
    }

    public static List<String> getAllList(Context context) {
        List<String> list = new ArrayList<>();
        DbHelper helper = DbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(NAME_TABLE_NOTE, DbHelper.KEY_INFO, null, null, null, null, null);
        // Only the idiom column is collected; an empty table gives an empty list.
        while (cursor.moveToNext()){
            list.add(cursor.getString(cursor.getColumnIndex(IDIOM)));
        }
        cursor.close();
        return list;
    }

    public static void save(Context context, String word) {
        DbHelper helper = DbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.IDIOM, word);
        // insertOrThrow raises SQLException on failure instead of returning -1.
        db.insertOrThrow(NAME_TABLE_NOTE, null, values);
        // Closes the shared database after each insert; the helper opens it again on the next
        // getReadableDatabase or getWritableDatabase call.
        db.close();
    }
}
