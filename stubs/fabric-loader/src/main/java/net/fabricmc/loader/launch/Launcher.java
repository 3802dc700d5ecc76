// Fabric Loader stand-in: the launcher. Reads every fabric.mod.json on the class path, sets the game
// dir, applies the mods' mixin configs with the real Mixin library, calls each main entrypoint's
// onInitialize(), then starts the game's server main with the remaining arguments.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private static final String SERVER_MAIN = "net.minecraft.server.Main";

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(List.of(args));
        int gameDirArg = rest.indexOf("--gameDir");
        if (gameDirArg >= 0) {
            FabricLoader.getInstance().setGameDir(Path.of(rest.get(gameDirArg + 1)));
            rest.subList(gameDirArg, gameDirArg + 2).clear();
        }

        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }

        // Game classes, and the mods' own, load through the transforming class loader.
        List<String> gamePackages = new ArrayList<>(List.of("net.minecraft.", "net.fabricmc.fabric."));
        List<String> entrypoints = new ArrayList<>();
        MixinBootstrap.init();
        for (JsonObject mod : mods) {
            // Each mixins entry is read as a plain string here; Fabric Loader also accepts an
            // object with config and environment keys, and this stub throws on one.
            for (JsonElement config : array(mod, "mixins")) Mixins.addConfiguration(config.getAsString());
            JsonObject points = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
            // Only main entrypoints given as plain strings are run; Fabric Loader also accepts
            // objects naming a language adapter, and on a dedicated server it runs server
            // entrypoints too.
            for (JsonElement entrypoint : array(points, "main")) {
                String name = entrypoint.getAsString();
                entrypoints.add(name);
                gamePackages.add(name.substring(0, name.lastIndexOf('.') + 1));
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        LauncherMixinService service = (LauncherMixinService) MixinService.getService();
        service.enterDefaultPhase();

        GameClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader(), gamePackages, service.createTransformer());
        LauncherMixinService.gameLoader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        for (String entrypoint : entrypoints) {
            ((ModInitializer) loader.loadClass(entrypoint).getConstructor().newInstance()).onInitialize();
        }
        loader.loadClass(SERVER_MAIN).getMethod("main", String[].class).invoke(null, (Object) rest.toArray(new String[0]));
    }

    private static Iterable<JsonElement> array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : List.of();
    }
}
