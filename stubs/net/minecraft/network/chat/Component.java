// Stand-in for Minecraft 1.20.1 (stubs/): literal and translatable text. Translations come from every
// assets/<namespace>/lang/en_us.json on the class path, for the namespaces the stand-in loader knows.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    /** literal */
    public static Component m_237113_(String text) { return new Component(text, false); }

    /** translatable */
    public static Component m_237115_(String key) { return new Component(key, true); }

    /** The shown text: a translatable's key is looked up, falling back to the key itself. */
    public String getString() { return translatable ? LANGUAGE.getOrDefault(text, text) : text; }

    /** Reads assets/namespace/lang/en_us.json from the class path, if there is one. */
    public static void loadLanguage(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            new Gson().fromJson(reader, JsonObject.class).entrySet()
                    .forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override public String toString() { return getString(); }

    public static class Serializer {
        /** toJson: the plain text component as JSON. */
        public static String m_130703_(Component c) {
            JsonObject json = new JsonObject();
            json.addProperty(c.translatable ? "translate" : "text", c.text);
            return json.toString();
        }
    }
}
