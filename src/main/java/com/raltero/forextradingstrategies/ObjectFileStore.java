/*
 * Keeps one Java-serialized object per file in the app's files directory, with load, save and
 * delete by file name. Each call builds the full path from the application context's files
 * directory. The stream and path fields are reused by every call on an instance, so calls on one
 * instance must not overlap.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileStore {

    private Context context;
    private String filePath;
    private FileOutputStream outputStream;
    private FileInputStream inputStream;
    private ObjectOutputStream objectOutput;
    private ObjectInputStream objectInput;
    private Object loaded;

    public ObjectFileStore(Context context) {
        this.context = context;
    }

    /**
     * Returns the deserialized object, or null when the file is missing, unreadable or holds an
     * unknown class; errors are only printed.
     */
    public Object loadObject(String fileName) {
        try {
            loaded = null;
            filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fileName;
            inputStream = new FileInputStream(filePath);
            objectInput = new ObjectInputStream(inputStream);
            loaded = objectInput.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream, so the second close has
            // nothing left to do.
            if (objectInput != null) try {
                objectInput.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (inputStream != null) try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return loaded;
    }

    /**
     * Overwrites any existing file with that name.
     */
    public void saveObject(Object object, String fileName) {
        try {
            filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fileName;
            outputStream = new FileOutputStream(filePath);
            objectOutput = new ObjectOutputStream(outputStream);
            objectOutput.writeObject(object);
            outputStream.getFD().sync();
        } catch (IOException i) {
            i.printStackTrace();
        } finally {
            // Closing the object stream flushes it and closes the underlying file stream.
            if (objectOutput != null) try {
                objectOutput.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Errors are ignored: a missing file only makes File.delete return false.
     */
    public void deleteFile(String fileName) {
        File dir = new File(context.getApplicationContext().getFilesDir().getAbsolutePath());
        File file = new File(dir, fileName);
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
