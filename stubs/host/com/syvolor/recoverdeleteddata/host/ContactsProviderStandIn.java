// Stand-in for the system contacts provider, which these machines lack: a small SQLite-backed
// ContentProvider for ContactsContract.AUTHORITY. It serves raw contacts (_id, display_name and the
// deleted flag), their data rows (raw_contact_id, mimetype, data1) under Data, and under
// RawContactsEntity each raw contact's _id with the mimetype and data1 of each of its data rows.
// Like the real provider, it refuses callers without READ_CONTACTS or WRITE_CONTACTS.
package com.syvolor.recoverdeleteddata.host;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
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
                + " deleted INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER,"
                + " mimetype TEXT, data1 TEXT)");
        db.execSQL("CREATE VIEW entities AS SELECT raw_contacts._id AS _id, mimetype, data1"
                + " FROM raw_contacts LEFT JOIN data ON raw_contact_id = raw_contacts._id");
        return true;
    }

    private String table(Uri uri, String permission) {
        if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: requires " + permission);
        }
        if (uri.equals(ContactsContract.RawContactsEntity.CONTENT_URI)) {
            return "entities";
        }
        return uri.equals(ContactsContract.Data.CONTENT_URI) ? "data" : "raw_contacts";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query(table(uri, Manifest.permission.READ_CONTACTS), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri,
                db.insert(table(uri, Manifest.permission.WRITE_CONTACTS), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri, Manifest.permission.WRITE_CONTACTS), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This stub removes the rows outright, whereas the real provider only sets the deleted
        // flag for a caller that is not a sync adapter.
        return db.delete(table(uri, Manifest.permission.WRITE_CONTACTS), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
