/*
 * Creates one Gson when the class loads and hands it out; the class has no instances.
 */
package app.json;

import com.google.gson.Gson;

/** The one Gson instance the app shares. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
