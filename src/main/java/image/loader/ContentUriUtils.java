/*
 * Queries a content URI for its _data column and returns the first row's value. It returns null
 * when the query gives no cursor or no rows. The cursor is closed on every path, including when
 * the query or read throws, and the exception is then rethrown.
 */
package image.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentUriUtils {

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";
        String[] projection = {column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks the
                // column, and the catch below closes the cursor.
                String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
                cursor.close();
                return value;
            } else if (cursor == null) {
                return null;
            } else {
                cursor.close();
                return null;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}
