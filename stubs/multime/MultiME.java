/*
 * Replacement for the porting runtime the app's classes were made with (outside code that no
 * registry serves): it records the names of loaded classes and hands out class-path resources.
 */
package multime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class MultiME {
    private static Vector loaded = new Vector();

    public static void classLoaded(String name) {
        loaded.addElement(name);
    }

    /**
     * Reads the resource whole, so a single read of n bytes gets all n of them.
     */
    public static InputStream getResourceAsStream(Class c, String path, String name) {
        InputStream in = c.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            return null;
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
