// Stand-in for the maker's disk cache library (BinaryCacheStore, which the code imports under
// several package names; every import points here): each key is one file in the app's cache
// directory holding the bytes of a Java-serialised object; the Rx getters emit the object, or null
// when there is none. Written from this project's callers.
package storage.cache.disk.rx;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.concurrent.Callable;

import rx.Observable;

public class BinaryCacheStore {
    private static BinaryCacheStore instance;

    private final File dir;

    private BinaryCacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized BinaryCacheStore get(Context context) {
        if (instance == null) {
            instance = new BinaryCacheStore(new File(context.getApplicationContext().getCacheDir(), "BinaryCacheStore"));
        }
        return instance;
    }

    public static BinaryCacheStore getInstance(Context context) {
        return get(context);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            OutputStream file = new FileOutputStream(file(key));
            try {
                file.write(bytes.toByteArray());
            } finally {
                file.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The stored bytes of key, or null when nothing is stored. */
    public synchronized byte[] getBytes(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The object stored under key, or null when none is stored or it can't be read. Declares the
     * FileNotFoundException that its callers catch.
     */
    public Object getAsObject(String key) throws FileNotFoundException {
        byte[] data = getBytes(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** On subscription, emits the object stored under key (null when none) and completes. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> getAsObservable(final String key) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws FileNotFoundException {
                return (T) getAsObject(key);
            }
        });
    }

    public Observable<Object> get(String key) {
        return getAsObservable(key);
    }
}
