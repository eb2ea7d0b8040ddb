// Stand-in for the system contacts provider, which these machines lack: a small SQLite-backed
// ContentProvider for ContactsContract.AUTHORITY. It serves raw contacts (_id, display_name, the
// deleted flag, and the phone number as data1) and, under RawContactsEntity, each raw contact's
// _id with its data1.
package com.syvolor.recoverdeleteddata.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT,"
                + " deleted INTEGER NOT NULL DEFAULT 0, data1 TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (uri.equals(ContactsContract.RawContactsEntity.CONTENT_URI)) {
            projection = new String[]{"_id", "data1"};
        }
        return db.query("raw_contacts", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("raw_contacts", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("raw_contacts", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("raw_contacts", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
