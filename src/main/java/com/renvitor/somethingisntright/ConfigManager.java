package com.renvitor.somethingisntright;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the ParanoiaConfig read from mermotecs-paranoia.json in the loader's config directory. A
 * missing file is written with the defaults so a player can edit them; a file that can't be read
 * leaves the defaults in place.
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ParanoiaConfig config = new ParanoiaConfig();

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(MermotecsParanoia.MOD_ID + ".json");
        config = new ParanoiaConfig();
        try {
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    ParanoiaConfig loaded = GSON.fromJson(reader, ParanoiaConfig.class);
                    if (loaded != null) config = loaded;
                }
            } else {
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(config));
            }
        } catch (IOException | JsonParseException e) {
            MermotecsParanoia.LOGGER.warn("Could not load the config {}, keeping the defaults", path, e);
        }
    }

    public static ParanoiaConfig get() {
        return config;
    }
}
