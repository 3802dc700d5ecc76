package com.renvitor.somethingisntright;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the mod the way the README does: the loader stand-in in a fresh JVM with its own game dir,
 * then talks to its console.
 */
final class ModRun implements AutoCloseable {
    private static final Pattern AT = Pattern.compile(" at (\\S+) (\\S+) (\\S+)");
    /** A line the console does not know prints an error: it marks where a command's output ends. */
    private static final String SYNC = "-- sync";

    final Path gameDir;
    private final Process process;
    private final PrintStream in;
    private final BufferedReader out;

    private ModRun(Path gameDir, Process process) {
        this.gameDir = gameDir;
        this.process = process;
        this.in = new PrintStream(process.getOutputStream(), true);
        this.out = new BufferedReader(new InputStreamReader(process.getInputStream()));
    }

    /**
     * Starts with a config that turns every effect off except what the settings turn on; settings are
     * "field=value" pairs split by spaces, e.g. "blinkEnabled=true blinkChance=1".
     */
    static ModRun start(String settings) throws IOException {
        JsonObject config = defaults();
        config.keySet().stream().filter(key -> key.endsWith("Enabled") && !key.equals("masterEnabled"))
                .forEach(key -> config.addProperty(key, false));
        for (String setting : settings.split(" ")) {
            if (setting.isEmpty()) continue;
            String[] pair = setting.split("=");
            config.add(pair[0], JsonParser.parseString(pair[1]));
        }
        return startWithFile(config.toString());
    }

    /** The default config, as the file holds it. */
    static JsonObject defaults() {
        return new Gson().toJsonTree(new ParanoiaConfig()).getAsJsonObject();
    }

    /** Starts with this text as the config file, or with none when it is null. */
    static ModRun startWithFile(String configFile) throws IOException {
        Path gameDir = Files.createTempDirectory("paranoia");
        if (configFile != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/mermotecs-paranoia.json"), configFile);
        }
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher",
                "--gameDir", gameDir.toString()).redirectError(gameDir.resolve("log.txt").toFile()).start();
        ModRun run = new ModRun(gameDir, process);
        run.send();
        return run;
    }

    /** Sends console commands; returns the lines they printed. */
    List<String> send(String... commands) throws IOException {
        for (String command : commands) in.println(command);
        in.println(SYNC);
        List<String> lines = new ArrayList<>();
        for (String line; (line = out.readLine()) != null; lines.add(line)) {
            if (line.startsWith("error: " + SYNC)) return lines;
        }
        throw new AssertionError("the server stopped: " + lines + "\n" + log());
    }

    /** The lines that start with this prefix. */
    static List<String> starting(List<String> lines, String prefix) {
        return lines.stream().filter(line -> line.startsWith(prefix)).toList();
    }

    /** The one line that starts with this prefix. */
    static String only(List<String> lines, String prefix) {
        List<String> found = starting(lines, prefix);
        if (found.size() != 1) throw new AssertionError("not one " + prefix + " in " + lines);
        return found.get(0);
    }

    /** The x y z after " at " in a printed line. */
    static double[] position(String line) {
        Matcher m = AT.matcher(line);
        if (!m.find()) throw new AssertionError("no position in " + line);
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }

    String log() throws IOException {
        return Files.readString(gameDir.resolve("log.txt"));
    }

    String config() throws IOException {
        return Files.readString(gameDir.resolve("config/mermotecs-paranoia.json"));
    }

    @Override
    public void close() throws InterruptedException {
        in.close();
        if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly();
    }
}
