package com.example.autofisher.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The mod's settings, kept in config/autofisher.json under the folder the game runs in. */
@Environment(EnvType.CLIENT)
public class AutoFisherConfig {

    /**
     * Pretty printing keeps the file readable, since fireveilMessages is only set by editing it by
     * hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Relative, so it resolves against the working directory; each test runs the host in its own
     * folder and gets its own file.
     */
    private static final Path PATH = Path.of("config", "autofisher.json");

    /**
     * Every static non-final field here is saved and loaded under its own name, so renaming one
     * leaves its old key unread in existing files.
     */
    public static boolean enabled         = false;
    public static boolean debugMode       = false;
    public static boolean hudEnabled      = true;
    public static String  hudSize         = "medium"; // small / medium / large
    public static boolean enableRecast    = true;
    public static boolean fireveilEnabled = false;
    public static int     fireveilSlot    = 3;        // 1-9
    public static boolean ignoreGui       = false;
    public static boolean randomMiss      = false;
    public static boolean hookAlways      = false;
    public static boolean doubleClick     = false;

    public static double hookChance   = 0.95;
    public static double recastChance = 0.95;

    public static int hookDelayMean   = 120;
    public static int hookDelayStd    = 30;
    public static int recastDelayMean = 700;
    public static int recastDelayStd  = 150;

    public static int fireveilDelayToSlot2_base           = 80;
    public static int fireveilDelayToSlot2_random         = 60;
    public static int fireveilDelayToRightClick_base      = 100;
    public static int fireveilDelayToRightClick_random    = 80;
    public static int fireveilDelayToOriginalSlot_base    = 150;
    public static int fireveilDelayToOriginalSlot_random  = 100;

    public static boolean timeLimitEnabled = false;
    public static int     timeLimitMinutes = 60;
    public static boolean fishLimitEnabled = false;
    public static int     fishLimitValue   = 200;

    /** Server lines that trigger Fireveil: a line triggers when it contains one of them. Edited in the file. */
    private static List<String> fireveilMessages = new ArrayList<>();

    public static List<String> getFireveilMessages() { return fireveilMessages; }

    /** Reads the file, or writes one with the defaults where there is none; an unreadable file leaves the defaults. */
    public static void load() {
        // A missing file is written with the current values, so a first start leaves a file
        // listing every setting.
        if (!Files.exists(PATH)) { save(); return; }
        try (Reader reader = Files.newBufferedReader(PATH)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Values are parsed into this map first and assigned afterwards, so a value of the
            // wrong type fails before any field is set.
            Map<Field, Object> values = new HashMap<>();
            for (Field field : settings())
                if (json.has(field.getName()))
                    values.put(field, GSON.fromJson(json.get(field.getName()), field.getGenericType()));
            for (Map.Entry<Field, Object> value : values.entrySet()) value.getKey().set(null, value.getValue());
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the game keeps running on the values already
            // set.
            System.err.println("[AutoFisher] Could not read " + PATH + ", using defaults: " + e);
        }
    }

    public static void save() {
        try {
            JsonObject json = new JsonObject();
            for (Field field : settings()) json.add(field.getName(), GSON.toJsonTree(field.get(null)));
            // The config folder may not exist on a first run.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(json));
        } catch (Exception e) {
            System.err.println("[AutoFisher] Could not save " + PATH + ": " + e);
        }
    }

    /**
     * Final fields such as GSON and PATH are left out; instance fields would be too.
     */
    private static List<Field> settings() {
        return Arrays.stream(AutoFisherConfig.class.getDeclaredFields())
                .filter(f -> Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
                .toList();
    }
}
