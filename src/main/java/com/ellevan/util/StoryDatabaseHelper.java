/*
 * Makes sure the story database file exists before SQLiteOpenHelper opens it. The constructor
 * checks the app's databases folder, and if story.db is absent it copies the bundled story.zip
 * asset there, unpacks it into story.db and deletes the zip. Any failure in that chain surfaces as
 * a RuntimeException from the constructor, and the work runs on the calling thread.
 */
package com.ellevan.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

/**
 * Opens story.db, unpacking it from the bundled zip asset when it does not exist yet.
 */
public class StoryDatabaseHelper extends SQLiteOpenHelper {
    private static String DATABASE_NAME = "story.db";
    private static int DATABASE_VERSION = 1;
    private static String ARCHIVE_NAME = "story.zip";

    private Context context;

    public String TAG = "DatabaseHandler";

    public StoryDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Runs before any getReadableDatabase or getWritableDatabase call, so the file is in place
        // when SQLite first opens it.
        createDatabaseIfMissing();
    }

    /**
     * Empty, because the schema and data come from the unpacked file; nothing is created when
     * SQLiteOpenHelper calls this.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty, so a version change leaves the existing file as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private boolean unzip(File archive, File outputFile) {
        boolean res = false;
        try {
            FileInputStream fileInputStream = new FileInputStream(archive);
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            int size;
            byte[] buffer = new byte[1024];
            // Every entry is written to the same outputFile, and each new FileOutputStream
            // truncates it, so only the last entry's bytes remain; with a single-entry archive the
            // result is that entry.
            while (zipInputStream.getNextEntry() != null) {
                FileOutputStream fout = new FileOutputStream(outputFile);
                while ((size = zipInputStream.read(buffer)) != -1) {
                    fout.write(buffer, 0, size);
                }
                fout.close();
                zipInputStream.closeEntry();
            }
            // The zip copy is deleted once extraction finishes, so only story.db remains in the
            // databases folder.
            if (archive.exists()) {
                archive.delete();
            }
            zipInputStream.close();
            Log.d(TAG, "janedoe");
            // True only when no IOException was thrown while reading, writing or closing.
            res = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public void createDatabaseIfMissing() {
        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        if (!databaseFile.exists()) {
            try {
                // Copy database from asset to databases folder.
                File archive = context.getDatabasePath(ARCHIVE_NAME);
                copyArchiveFromAssets(archive);
                if (!unzip(archive, databaseFile)) {
                    // A partial story.db would be kept and never extracted again.
                    databaseFile.delete();
                    throw new IOException("Could not unpack " + ARCHIVE_NAME);
                }
                Log.d(TAG, "Create db success!");
            } catch (Exception e) {
                throw new RuntimeException("Error creating database ...", e);
            }
        }
    }

    /**
     * Copies database files from assets directory to the respective
     * application folders.
     */
    public void copyArchiveFromAssets(File archive) {
        try {
            Log.d(TAG, "File database not exits!");
            String fileNames[] = {ARCHIVE_NAME};
            // Parent directory of zip file storing database
            if (!archive.getParentFile().exists()) {
                Log.d(TAG, "create file parent ...");
                archive.getParentFile().mkdirs();
            }

            OutputStream myOutput = new FileOutputStream(archive);
            int i = 0;
            // Each listed asset is appended to the one output file; with a single name this is a
            // plain copy.
            while (i < fileNames.length) {
                InputStream myInput = context.getAssets().open(fileNames[i++]);
                byte[] buffer = new byte[1024];
                int length;
                // Reads to the end of the stream in blocks of up to 1024 bytes.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myInput.close();
            }

            myOutput.flush();
            myOutput.close();
        } catch (Exception e) {
            // createDatabaseIfMissing must not go on to unzip a missing or partial archive.
            throw new RuntimeException("Error copying " + ARCHIVE_NAME, e);
        }
    }
}
