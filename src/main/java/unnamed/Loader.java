/*
 * Loads pictures by name from the current resource set, /res/<set>/<name>.png, keeps them in a
 * cache, and builds layers from their text definitions in /res/layers/.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class Loader {
    private static int resourceSet = 1;
    private static Hashtable cache = new Hashtable();

    public static void setResourceSet(int set) {
        resourceSet = set;
    }

    private static String path(String name) {
        return "/res/" + resourceSet + "/" + name + ".png";
    }

    /**
     * A new animation each time, cached under its path; null when there is no such picture.
     */
    public static Animation loadAnimation(String name) {
        String path = path(name);
        InputStream in = MultiME.getResourceAsStream(Loader.class, path, "Loader");
        if (in == null) {
            return null;
        }
        try {
            Animation animation = new Animation(Image.createImage(in), name);
            cache.put(path, animation);
            return animation;
        } catch (IOException e) {
            return null;
        }
    }

    public static Animation findAnimation(String name, boolean cached, boolean load) {
        Animation animation = null;
        if (cached) {
            animation = (Animation) cache.get(path(name));
        }
        if (animation == null && load) {
            animation = loadAnimation(name);
        }
        return animation;
    }

    /**
     * Layers read their pictures from set 1.
     */
    public static Layer createLayer(int id) {
        setResourceSet(1);
        InputStream in = MultiME.getResourceAsStream(Loader.class, "/res/layers/" + id, "Loader");
        try {
            byte[] text = new byte[in.available()];
            new DataInputStream(in).readFully(text);
            return new Layer(new AttributeList(new String(text, "UTF-8")));
        } catch (IOException e) {
            return null;
        }
    }
}
