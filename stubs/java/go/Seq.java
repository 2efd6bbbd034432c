/* Stand-in for gomobile's Java runtime (go.Seq), which the jalriren bindings call. As the real
 * runtime does, it loads the native library gojni (built from stubs/c/gojni.c); it also numbers the
 * objects of the Go library's stand-in (go.jalriren.GoApiClient) and releases them when their Java
 * proxies are collected. */
package go;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Cleaner;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class Seq {
    static {
        try {
            System.loadLibrary("gojni");
        } catch (UnsatisfiedLinkError e) {
            // A JVM binds a library file to one class loader; a second Robolectric sandbox (a new
            // class loader) loads a private copy instead. On Android this never happens.
            if (e.getMessage() == null || !e.getMessage().contains("already loaded in another classloader")) {
                throw e;
            }
            loadPrivateCopy(e);
        }
    }

    /** A Java proxy of a Go object. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Cleaner cleaner = Cleaner.create();
    private static final Map<Integer, Object> goObjects = new HashMap<>();
    private static final Map<Integer, Integer> refCounts = new HashMap<>();
    private static int nextRefnum = 1;

    public static void touch() {
    }

    /** Numbers a new object of the Go side. */
    public static synchronized int register(Object goObject) {
        int refnum = nextRefnum++;
        goObjects.put(refnum, goObject);
        return refnum;
    }

    /** One more Java proxy holds the Go object. */
    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        refCounts.merge(refnum, 1, Integer::sum);
    }

    /** The Go object lives while the proxy does. */
    public static void trackGoRef(int refnum, Proxy proxy) {
        incGoRef(refnum, proxy);
        cleaner.register(proxy, () -> decGoRef(refnum));
    }

    private static synchronized void decGoRef(int refnum) {
        if (refCounts.merge(refnum, -1, Integer::sum) <= 0) {
            refCounts.remove(refnum);
            goObjects.remove(refnum);
        }
    }

    private static void loadPrivateCopy(UnsatisfiedLinkError cause) {
        String file = System.mapLibraryName("gojni");
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            Path lib = Path.of(dir.isEmpty() ? "." : dir, file);
            if (Files.isRegularFile(lib)) {
                try {
                    Path copy = Files.createTempFile("gojni-", "-" + file);
                    copy.toFile().deleteOnExit();
                    Files.copy(lib, copy, StandardCopyOption.REPLACE_EXISTING);
                    System.load(copy.toAbsolutePath().toString());
                    return;
                } catch (IOException io) {
                    cause.addSuppressed(io);
                    throw cause;
                }
            }
        }
        throw cause;
    }
}
