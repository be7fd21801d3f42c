/*
 * Registers itself with Robolectric's content resolver under the media store's authority, so that
 * every query made there, whatever its selection or order, returns the same single row; all its
 * write methods change nothing.
 */
package cn.zendalia.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

/** The phone's media library, holding one song of 2 MB: Song.mp3, of the given length and file. */
final class MediaLibrary extends ContentProvider {
    private final long millis;
    private final String path;

    private MediaLibrary(long millis, String path) {
        this.millis = millis;
        this.path = path;
    }

    /** Puts the library in place of the phone's media store. */
    static void install(long millis, String path) {
        // A provider registered under an authority takes the place of any provider that was
        // registered under it before.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaLibrary(millis, path));
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] arguments, String order) {
        MatrixCursor songs = new MatrixCursor(columns);
        // Values are placed by position, so a query must ask for exactly five columns, or
        // MatrixCursor's addRow throws; they land in those columns in the order in which the
        // caller lists them.
        songs.addRow(new Object[] {"Song.mp3", millis, 2000000L, "某人", path});
        return songs;
    }

    @Override
    public boolean onCreate() {
        // True reports the provider as created; it holds no other state to set up.
        return true;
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
    public int delete(Uri uri, String selection, String[] arguments) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
        return 0;
    }
}
