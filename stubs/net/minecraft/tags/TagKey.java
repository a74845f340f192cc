// Stand-in for Minecraft 1.20.1 (stubs/): a block tag, read from every data/<ns>/tags/blocks/<path>.json on
// the class path (the block ids in "values").
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public record TagKey<T>(ResourceLocation location) {
    private static final Map<ResourceLocation, Set<String>> VALUES = new HashMap<>();

    public boolean contains(@Nullable ResourceLocation id) {
        return id != null && VALUES.computeIfAbsent(location, TagKey::read).contains(id.toString());
    }

    private static Set<String> read(ResourceLocation tag) {
        Set<String> ids = new HashSet<>();
        String file = "data/" + tag.getNamespace() + "/tags/blocks/" + tag.getPath() + ".json";
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // Entries stay literal ids: "#" tag references are not expanded and "replace"
                    // is ignored, unlike the game, which expands references and lets replace drop
                    // earlier files.
                    for (JsonElement value : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("values"))
                        ids.add(value.getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
