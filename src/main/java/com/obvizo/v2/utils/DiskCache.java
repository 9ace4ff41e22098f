/*
 * Stores and reads bytes, streams, text, bitmaps and serialized objects as files under one private
 * app directory, and can seed that directory from the bundled asset folder cache/settings. Every
 * cache path goes through getFile, which by default stores the name as CryptoHelper.toMD5 of the
 * caller's name, so a file must be read with the same isNameHashed flag it was written with.
 * Public methods other than initCache are synchronized on the instance, so one DiskCache
 * serializes its own reads and writes; two instances over the same folder do not share that lock.
 * Failures are caught and logged rather than thrown: save methods return a boolean and load
 * methods return null when a file is missing or unreadable.
 */
package com.obvizo.v2.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.ImageResizer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DiskCache {

    private static final String TAG = DiskCache.class.getSimpleName();

    /**
     * Root of every cache path; set once in the constructor and never reassigned.
     */
    private File rootDir;

    public DiskCache(String cacheFolder) {
        // Context.getDir returns a private app directory for this name, creating it if it does not
        // exist yet.
        this.rootDir = GBApplication.getAppContext().getDir(cacheFolder, Context.MODE_PRIVATE);
    }

    /**
     * True only when the root has at least one entry, file or folder; File.list returns null when
     * the directory cannot be read, which also counts as no cache.
     */
    public synchronized boolean cacheExists() {
        String[] children = rootDir.list();
        if (children != null && children.length > 0)
            return true;
        else
            return false;
    }

    /**
     * Removes everything under the root but keeps the root directory itself, so the cache can be
     * written again without re-creating it; returns true when every entry was deleted, including
     * when there was nothing to delete.
     */
    public synchronized boolean emptyCache() {
        return deleteFilesInDirectory(rootDir);
    }

    /**
     * Returns false for a path that is already gone, so deleting the same entry twice reports
     * failure the second time.
     */
    private static boolean deleteFileOrDirectory(File file) {

        if (!file.exists())
            return false;

        if (file.isDirectory()) {
            // Every child of a directory is deleted first, then the directory itself
            boolean childrenDeleted = deleteFilesInDirectory(file);
            GBLog.v(TAG, "Try to delete " + file.getAbsolutePath());
            // File.delete is evaluated first, so removing the directory is always attempted even
            // when a child could not be deleted; it fails on its own while any child remains.
            return file.delete() && childrenDeleted;
        }
        GBLog.v(TAG, "Try to delete " + file.getAbsolutePath());
        return file.delete();
    }

    /**
     * Returns false when the argument is not a directory; otherwise starts at true and ANDs in
     * each child's result, so one failure makes the result false while the loop still deletes the
     * remaining children.
     */
    private static boolean deleteFilesInDirectory(File directory) {

        boolean success = false;
        if (directory.isDirectory()) {
            success = true;
            for (File childFile : directory.listFiles()) {
                success &= deleteFileOrDirectory(childFile);
            }
        }
        return success;
    }

    /**
     * Makes the path as a directory with any missing parents; returns the same File when it exists
     * or was created, or null when mkdirs fails.
     */
    private static File createFileIfNeeded(File f) {
        if (!f.exists()) {
            boolean ret = f.mkdirs();
            if (!ret) {
                GBLog.e(TAG, "Cannot create directory " + f.getAbsolutePath());
                f = null;
            }

        }
        return f;
    }

    // SAVE
    public synchronized boolean saveData(byte[] data, String filename) {
        return saveData(data, filename, true);
    }

    /**
     * Writes the array as the file's whole contents, replacing any earlier file of that name;
     * getFile with isForCreation true first creates missing parent folders for a plain name
     * containing slashes.
     */
    public synchronized boolean saveData(byte[] data, String filename, boolean isNameHashed) {
        boolean r = true;

        try {
            File f = getFile(filename, true, isNameHashed);
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(data);
            fos.close();

            GBLog.i(TAG, "File written to disk (" + f.getAbsolutePath() + ")");
        } catch (Exception e) {
            r = false;
            GBLog.e(TAG, "Impossible to save  " + filename, e);
        }

        return r;
    }

    public synchronized boolean saveDataStream(InputStream dataStream, String filename) {
        return saveDataStream(dataStream, filename, true);
    }

    /**
     * Copies the stream in 8 KiB chunks until read returns -1. Once the target file is resolved,
     * the caller's stream is consumed and closed by the outer finally whether the copy succeeds or
     * fails, so it must not be reused afterwards.
     */
    public synchronized boolean saveDataStream(InputStream dataStream, String filename, boolean isNameHashed) {
        boolean r = true;

        try {
            File f = getFile(filename, true, isNameHashed);

            byte[] buffer = new byte[8 * 1024];
            try {
                OutputStream out = new FileOutputStream(f.getAbsolutePath());

                try {
                    int bytesRead;
                    while ((bytesRead = dataStream.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                } finally {
                    out.close();
                }
            } finally {
                dataStream.close();
            }

            GBLog.i(TAG, "Stream written to disk (" + f.getAbsolutePath() + ")");
        } catch (Exception e) {
            r = false;
            GBLog.e(TAG, "Impossible to save  " + filename);
        }

        return r;
    }

    /**
     * The result is whatever Bitmap.compress returns, so an encoder that cannot write the bitmap
     * yields false without an exception; the file stream is closed in finally either way.
     */
    public synchronized boolean saveBitmap(Bitmap b, String filename, boolean isNameHashed, Bitmap.CompressFormat cf, int quality) {
        boolean r = true;
        try {
            File f = getFile(filename, true, isNameHashed);
            FileOutputStream fos = new FileOutputStream(f);
            try {
                r = b.compress(cf, quality, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            r = false;
            GBLog.e(TAG, "Impossible to save  " + filename);
        }
        return r;
    }

    public synchronized boolean saveBitmap(Bitmap b, String filename, boolean isNameHashed, Bitmap.CompressFormat cf) {
        // Defaults quality to 100, the top of the 0 to 100 range Bitmap.compress accepts.
        return saveBitmap(b, filename, isNameHashed, cf, 100);
    }

    public synchronized boolean saveText(String json, String filename) {
        return saveText(json, filename, true);
    }

    /**
     * Encodes the string as UTF-8 and stores the bytes through saveData under the same name and
     * flag.
     */
    public synchronized boolean saveText(String json, String filename, boolean isNameHashed) {
        boolean r = true;

        try {
            r = saveData(json.getBytes("UTF-8"), filename, isNameHashed);
        } catch (UnsupportedEncodingException e) {
            GBLog.e(TAG, "Impossible to save  " + filename);
        }
        return r;

    }

    public synchronized boolean saveObject(Object o, String filename) {
        return saveObject(o, filename, true);
    }

    /**
     * Uses Java serialization, so o and everything it references must be Serializable; otherwise
     * writeObject throws, the exception is caught and false is returned. Closing the
     * ObjectOutputStream also closes the FileOutputStream it wraps.
     */
    public synchronized boolean saveObject(Object o, String filename, boolean isNameHashed) {
        boolean r = true;

        try {
            File f = getFile(filename, true, isNameHashed);
            FileOutputStream fos = new FileOutputStream(f);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(o);
            oos.close();
            fos.close();

            GBLog.i(TAG, "Object written to disk (" + f.getAbsolutePath() + ")");
        } catch (Exception e) {
            r = false;
            GBLog.e(TAG, "Impossible to save  " + filename);
        }

        return r;

    }


    public synchronized File getFile(String filename, boolean isForCreation) {
        return getFile(filename, isForCreation, true);
    }

    /**
     * With isNameHashed the stored name is CryptoHelper.toMD5(filename), so the original name
     * cannot be read back from the directory; without it, slashes in filename make nested paths
     * under rootDir. The returned File may not exist; parent folders are made only when
     * isForCreation is true.
     */
    public synchronized File getFile(String filename, boolean isForCreation, boolean isNameHashed) {
        File f = new File(rootDir, isNameHashed ? CryptoHelper.toMD5(filename) : filename);
        if (isForCreation && !f.getParentFile().exists())
            f.getParentFile().mkdirs();

        return f;
    }


    /**
     * Walks the whole tree and returns file paths relative to the root joined with '/', leaving
     * out directories themselves; a root holding a.txt and settings/x.json gives [a.txt,
     * settings/x.json]. Hashed entries appear under their stored names, not the names they were
     * saved with.
     */
    public synchronized ArrayList<String> getAllFilesNamesInCacheRootDirectory() {
        ArrayList<String> filesname = new ArrayList<String>();
        File dirWhereToCheck = getRootDir();
        File[] files = dirWhereToCheck.listFiles();

        for (File f : files) {
            if (f.isDirectory())
                filesname.addAll(getAllFilesNamesDirectory(f.getName()));
            else
                filesname.add(f.getName());

        }

        return filesname;
    }

    private synchronized ArrayList<String> getAllFilesNamesDirectory(String filename) {
        // The relative path is resolved with isNameHashed false because it is built from names
        // already on disk and must not be hashed again.
        File dirWhereToCheck = getFile(filename, false, false);
        ArrayList<String> filesname = new ArrayList<String>();
        File[] files = dirWhereToCheck.listFiles();

        for (File f : files) {
            if (f.isDirectory())
                filesname.addAll(getAllFilesNamesDirectory(filename + "/" + f.getName()));
            else
                filesname.add(filename + "/" + f.getName());

        }
        return filesname;
    }

    /**
     * Copies the bundled asset tree cache/settings into the root under plain names, so those files
     * must be read with isNameHashed false; existing files with the same names are overwritten.
     */
    public boolean initCache() {
        //copy data from assets to cache
        return copyAssetFolderInCache("cache/settings", getRootDir());
    }

    private boolean copyAssetFolderInCache(String assetsFolder, File cacheFolder) {
        boolean r = false;
        AssetManager assetManager = GBApplication.getAppAssetManager();

        try {
            createFileIfNeeded(cacheFolder);
            for (String file : assetManager.list(assetsFolder)) {
                String assetFileName = assetsFolder + "/" + file;

                // AssetManager.list returns no entries for a plain file, so an entry without
                // children is copied as a file in 1 KiB chunks and any other entry is handled by
                // recursing into a matching subfolder.
                if (assetManager.list(assetFileName).length == 0) {

                    InputStream in = assetManager.open(assetFileName);
                    File f = new File(cacheFolder, file);
                    OutputStream out = new FileOutputStream(f);

                    //copy file
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    // write the output file
                    out.flush();
                    out.close();

                    GBLog.d(TAG, f.getAbsolutePath() + " copy done");

                } else {
                    copyAssetFolderInCache(assetFileName, new File(cacheFolder, file));
                }
            }
            r = true;

        } catch (Exception e) {
            r = false;
            GBLog.e(TAG, "Failed to copy asset folder " + assetsFolder, e);
        }

        return r;
    }

    // LOAD

    public synchronized byte[] getData(String filename, boolean isNameHashed) {
        // Unlike the other loaders this has no overload, so the caller always states whether the
        // name was hashed; null is returned both for a missing file and for a read failure.
        File f = getFile(filename, false, isNameHashed);
        byte[] content = null;
        if (f.exists()) {
            try {
                InputStream is = new FileInputStream(f);
                content = Utils.getBinaryFromStream(is);
            } catch (Exception e) {
                GBLog.e(TAG, "Error while opening to open data file in cache :" + filename);
            }
        } else {
            GBLog.e(TAG, "Binary file does not exist in cache :" + filename);
        }
        return content;
    }

    public synchronized String getText(String filename) {
        return getText(filename, true);
    }

    public synchronized String getText(String filename, boolean isNameHashed) {
        File f = getFile(filename, false, isNameHashed);
        String content = null;
        if (f != null && f.exists()) {
            try {
                InputStream is = new FileInputStream(f);
                content = Utils.getTextFromStream(is);
            } catch (Exception e) {
                GBLog.e(TAG, "Error while opening to open text file in cache :" + filename);
            }
        } else {
            GBLog.e(TAG, "Text file does not exist in cache :" + filename);
        }
        return content;
    }

    public synchronized Object getObject(String filename) {
        return getObject(filename, true);
    }

    /**
     * Returns the deserialized object, which the caller must cast, or null when the file is
     * missing or cannot be read, including when its class cannot be found; a stored null also
     * comes back as null.
     */
    public synchronized Object getObject(String filename, boolean isNameHashed) {
        File f = getFile(filename, false, isNameHashed);
        Object content = null;
        if (f.exists()) {
            try {
                ObjectInputStream ois = null;
                try {
                    // Buffering avoids many small reads while deserializing; the finally closes
                    // the whole chain even when readObject throws.
                    ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
                    content = ois.readObject();
                } finally {
                    if (ois != null) {
                        ois.close();
                    }
                }
            } catch (Exception e) {
                GBLog.e(TAG, "Error while opening to open object in cache :" + filename);
            }
        } else {
            GBLog.e(TAG, "Object does not exist in cache :" + filename);
        }
        return content;
    }

    public synchronized Bitmap getBitmap(String filename, int width, int height) {
        return getBitmap(filename, true, width, height);
    }

    /**
     * Decoding is delegated to ImageResizer.decodeSampledBitmapFromFile with the requested width
     * and height; a missing file or a decode error gives null.
     */
    public synchronized Bitmap getBitmap(String filename, boolean isNameHashed, int width, int height) {
        File f = getFile(filename, false, isNameHashed);
        Bitmap bmp = null;
        if (f.exists()) {
            try {
                bmp = ImageResizer.decodeSampledBitmapFromFile(f.getAbsolutePath(), width, height);
            } catch (Exception e) {
                GBLog.e(TAG, "Error while opening bitmap file in cache :" + filename);
            }
        } else {
            GBLog.e(TAG, "Bitmap file does not exist in cache :" + filename);
        }
        return bmp;
    }

    /**
     * Removes one entry by name and returns nothing; a missing entry is only logged at verbose
     * level.
     */
    public synchronized void deleteFile(String filename, boolean isNameHashed) {
        File f = getFile(filename, false, isNameHashed);
        if (f.exists()) {
            try {
                f.delete();
            } catch (Exception e) {
                GBLog.e(TAG, "Error while deleting object in cache :" + filename);
            }
        } else {
            GBLog.v(TAG, "Object does not exist in cache :" + filename);
        }
    }

    // GETTERS

    private File getRootDir() {
        return rootDir;
    }

}
