/*
 * Stand-in for the TV box platform's content provider that tells the com.Sdk payment SDK where its
 * app server is (content://com.cloud.androidserviceauto.AndroidSdkProvider/ipaddr/1, column
 * ip_addr). It answers one row with the address in the system property "sdk.server" (runs and tests
 * set it to a CbmpServer on 127.0.0.1), or no row when the property is unset.
 */
package com.cloud.androidserviceauto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class AndroidSdkProvider extends ContentProvider {
    public static final String AUTHORITY = "com.cloud.androidserviceauto.AndroidSdkProvider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "ip_addr" });
        String address = System.getProperty("sdk.server");
        if (address != null && !address.isEmpty()) {
            cursor.addRow(new Object[] { address });
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
