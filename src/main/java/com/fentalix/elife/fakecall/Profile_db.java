/*
 * Each call opens the database, does one insert or query, and closes it again, so no connection is
 * kept between calls. Rows are turned into Contact objects by column position.
 */
package com.fentalix.elife.fakecall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the saved callers in one SQLite table of the app's database.
 */
public class Profile_db extends SQLiteOpenHelper {
    /**
     * onUpgrade does nothing, so raising this number would keep the old table as it is.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "contactsManager";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_COUNT = "count";
    private static final String KEY_PHOTO = "photo";
    /**
     * toContact reads columns by index, so this order must match the argument order of Contact's
     * six-argument constructor: id, name, phone, vibration, count, photo.
     */
    private static final String[] COLUMNS = {KEY_ID, KEY_NAME, KEY_PH_NO, KEY_VIBRATION, KEY_COUNT, KEY_PHOTO};

    public Profile_db(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is an INTEGER PRIMARY KEY, SQLite fills it with the next row id whenever an
        // insert leaves it out.
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_PH_NO + " TEXT," + KEY_VIBRATION + " TEXT," + KEY_COUNT + " TEXT," + KEY_PHOTO + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * The contact's id is not written, so SQLite assigns a new key. Adding the same contact twice
     * gives two rows.
     */
    public void addContact(Contact contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PH_NO, contact.getPhoneNumber());
        values.put(KEY_VIBRATION, contact.getVibration());
        values.put(KEY_COUNT, contact.getCountTime());
        values.put(KEY_PHOTO, contact.getPhoto());
        SQLiteDatabase db = getWritableDatabase();
        // A failed insert is not reported to the caller, because the return value of insert is not
        // checked.
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    public Contact getContact(int id) {
        SQLiteDatabase db = getReadableDatabase();
        // The id is bound as a "?" argument instead of being joined into the SQL. Since id is the
        // primary key, at most one row matches.
        Cursor cursor = db.query(TABLE_CONTACTS, COLUMNS, KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        // If no row has this id, the method returns null, so callers must check for it.
        Contact contact = cursor.moveToFirst() ? toContact(cursor) : null;
        cursor.close();
        db.close();
        return contact;
    }

    public ArrayList<Contact> getAllContacts() {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by id lists contacts in the order they were inserted. An empty table gives an
        // empty list, never null.
        Cursor cursor = db.query(TABLE_CONTACTS, COLUMNS, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            contacts.add(toContact(cursor));
        }
        cursor.close();
        db.close();
        return contacts;
    }

    /**
     * Column 5 is read as a blob, so a NULL photo comes back as null, and dataAdapter cannot
     * decode that.
     */
    private Contact toContact(Cursor cursor) {
        return new Contact(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getBlob(5));
    }
}
