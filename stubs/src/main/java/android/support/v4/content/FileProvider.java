// Stand-in for the Android Support Library FileProvider: serves the app's own files (internal, cache
// and external app dirs) read-only through content://<authority>/files/<absolute path>.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    private static final String ROOT = "files";

    /**
     * Unlike the library, no paths meta-data is read; roots are fixed and uris hold the absolute
     * path.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        File canonical = canonical(file);
        if (!isServed(context, canonical)) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + canonical);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath(ROOT).appendEncodedPath(Uri.encode(canonical.getPath().substring(1), "/")).build();
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    private static boolean isServed(Context context, File file) {
        File external = context.getExternalFilesDir(null);
        File[] roots = {context.getFilesDir(), context.getCacheDir(), external == null ? null : external.getParentFile()};
        for (File root : roots) {
            if (root != null && file.getPath().startsWith(canonical(root).getPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        if (uri.getPathSegments().size() < 2 || !ROOT.equals(uri.getPathSegments().get(0))) {
            throw new FileNotFoundException("Unknown uri " + uri);
        }
        File file = canonical(new File("/" + Uri.decode(uri.getEncodedPath().substring(ROOT.length() + 2))));
        if (!isServed(getContext(), file)) {
            throw new SecurityException("Resolved path is outside the configured roots");
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // mode is ignored: always read-only, unlike the library, which honours write modes.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
            if (mime != null) return mime;
        }
        return "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The library deletes the file here; this stub throws.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
