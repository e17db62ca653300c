package com.example;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

/** Drives the mod through the host in stubs/, as a player would through the game, in a folder of its own. */
class AutoFisherClientTest {

    /**
     * Each test gets a fresh folder, so no settings file exists until a run writes one.
     */
    @TempDir Path dir;

    private String run(String... lines) throws Exception {
        // A new JVM per run, because the settings are static state; the working directory puts
        // config/autofisher.json inside the temp folder.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.GameHost")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing standard input ends the host's read loop, so the process exits after the last
        // line.
        try (OutputStream in = process.getOutputStream()) { in.write((String.join("\n", lines) + "\n").getBytes(UTF_8)); }
        // Standard error is merged in, so load and save failures show up in this text.
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        process.waitFor();
        return out;
    }

    private String settings() throws Exception { return Files.readString(dir.resolve("config/autofisher.json")); }

    private void writeSettings(String json) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/autofisher.json"), json);
    }

    /**
     * The -1 keeps trailing empty pieces, so a part at the very end still counts: "a[use]b[use]"
     * splits into 3 pieces, giving 2.
     */
    private static int count(String text, String part) { return text.split(Pattern.quote(part), -1).length - 1; }

    /**
     * Returns the first group of the first match and fails the test with the whole output when
     * there is none.
     */
    private static int number(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find(), regex + " in\n" + text);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void startLoadsSettingsAndShowsStatusAndHelp() throws Exception {
        String out = run("/autofisher", "/autofisher help");
        assertTrue(out.contains("[AutoFisher] Initializing..."));
        assertTrue(out.contains("§fСостояние: §7Ожидание"));
        assertTrue(out.contains("§fВключён: §c✘ Выкл"));
        assertTrue(out.contains("§fHUD: §a✔ Вкл §7(medium)"));
        assertTrue(out.contains("§e/autofisher fishlimit off §7— убрать лимит"));
        assertTrue(settings().contains("\"fireveilMessages\": []"));
    }

    @Test
    void onStartsSessionAndOffStopsItAndDropsPendingHook() throws Exception {
        String out = run("/autofisher on", "/autofisher stats");
        assertTrue(out.contains("§fСессия: §e0с"));
        assertTrue(settings().contains("\"enabled\": true"));

        // With std 0 the hook waits exactly 250 ms, and "off" is the very next line after the
        // bite.
        writeSettings("{\"hookDelayMean\": 250, \"hookDelayStd\": 0}");   // no tick between bite and off can reach the hook
        out = run("/autofisher hookalways on", "/autofisher on", "cast", "bite", "/autofisher off", "wait 600", "/autofisher stats");
        assertEquals(1, count(out, "[use]"), out);   // the cast only
        assertTrue(out.contains("§7Включите мод для начала сессии"));
        assertTrue(settings().contains("\"enabled\": false"));
    }

    @Test
    void onOffOptionsSetAndSave() throws Exception {
        String out = run("/autofisher debug on", "/autofisher recast off", "/autofisher fireveil on", "/autofisher ignoregui on",
                "/autofisher randommiss on", "/autofisher hookalways on", "/autofisher doubleclick on", "/autofisher hud off");
        assertTrue(out.contains("§6[AutoFisher] §fАвтозаброс: §c✘ Выкл"));
        String settings = settings();
        for (String on : new String[] {"debugMode", "fireveilEnabled", "ignoreGui", "randomMiss", "hookAlways", "doubleClick"})
            assertTrue(settings.contains("\"" + on + "\": true"), on);
        assertTrue(settings.contains("\"enableRecast\": false"));
        assertTrue(settings.contains("\"hudEnabled\": false"));
    }

    @Test
    void valueCommandsShowSetClearAndRefuseOutOfRange() throws Exception {
        String out = run("/autofisher fireveil slot", "/autofisher fireveil slot 5", "/autofisher fireveil slot 10",
                "/autofisher hud size", "/autofisher hud size large",
                "/autofisher timelimit 30", "/autofisher timelimit", "/autofisher timelimit off", "/autofisher timelimit 0",
                "/autofisher fishlimit 7", "/autofisher fishlimit off", "/autofisher fishlimit", "/autofisher dance");
        assertTrue(out.contains("§6[AutoFisher] §fFireveil слот: §e3"));
        assertTrue(out.contains("§6[AutoFisher] §fРазмер HUD: §emedium"));
        assertTrue(out.contains("§6[AutoFisher] §fЛимит времени: §a✔ 30 мин\n"));
        assertTrue(out.contains("§6[AutoFisher] §fЛимит уловов: §c✘ Выкл\n§7Пример"));
        // The three refusals are slot 10, timelimit 0 and the unknown word "dance".
        assertEquals(3, count(out, "[error]"), out);
        String settings = settings();
        assertTrue(settings.contains("\"fireveilSlot\": 5"));
        assertTrue(settings.contains("\"hudSize\": \"large\""));
        assertTrue(settings.contains("\"timeLimitEnabled\": false"));
        assertTrue(settings.contains("\"timeLimitMinutes\": 30"));
        assertTrue(settings.contains("\"fishLimitValue\": 7"));
    }

    @Test
    void castBobberWaitsForBite() throws Exception {
        String out = run("/autofisher on", "cast", "wait 150", "/autofisher");
        assertTrue(out.contains("§fСостояние: §bЖду поклёвку"), out);
    }

    @Test
    void biteIsHookedOnceAndRecastAndCounted() throws Exception {
        String out = run("/autofisher hookalways on", "/autofisher hud size large", "/autofisher on",
                "cast", "bite", "bite", "wait 2500", "hud", "/autofisher stats", "/autofisher resetstats", "/autofisher stats");
        // Reeling in and recasting must appear back to back, in this order.
        assertTrue(out.contains("[use] fishing_rod (reeled in)\n[use] fishing_rod (cast)"), out);
        assertEquals(1, count(out, "Поклёвка!"), out);   // the second bite came within the dedup window
        int hook = number(out, "Поклёвка! →(\\d+)мс");
        int recast = number(out, "Заброс →(\\d+)мс");
        // The bounds are loose around the default mean of 120 and std of 30, because the delay is
        // random.
        assertTrue(hook >= 40 && hook <= 250, "hook " + hook);
        assertTrue(recast >= 300 && recast <= 1500, "recast " + recast);
        assertTrue(out.contains("§fПоймано: §a1\n§fПропущено: §e0\n§fЗабросов: §b1"), out);
        assertTrue(out.contains("§fСтатистика сброшена\n§6=== Статистика ===\n§fПоймано: §a0"), out);
    }

    @Test
    void noHookWhileOffMissedOrBlockedAndNoRecastWhenOff() throws Exception {
        // hookChance 0 makes every bite missed unless hookAlways is on; no recast keeps one cast
        // per bite.
        writeSettings("{\"hookChance\": 0.0, \"enableRecast\": false}");
        String out = run("cast",
                "bite", "wait 450",                                                  // the mod is off
                "/autofisher on", "bite", "wait 450",                                // missed by hookChance
                "/autofisher hookalways on", "screen open", "bite", "wait 450",      // a screen is open
                "select 2", "screen close", "bite", "wait 450", "select 1",          // no rod in hand
                "/autofisher ignoregui on", "screen open", "bite", "wait 1600",      // hooked; recast is off
                "/autofisher stats");
        assertEquals(2, count(out, "[use]"), out);   // the hand cast and the one hook
        assertTrue(out.contains("[use] fishing_rod (reeled in)"), out);
        assertTrue(out.contains("§fПоймано: §a1\n§fПропущено: §e1\n§fЗабросов: §b0"), out);
    }

    @Test
    void catchLimitTurnsModOff() throws Exception {
        String out = run("/autofisher fishlimit 1", "/autofisher recast off", "/autofisher hookalways on", "/autofisher on",
                "cast", "bite", "wait 600", "/autofisher");
        assertTrue(out.contains("[chat] §6[AutoFisher] §fЛимит уловов достигнут: §e1"), out);
        assertTrue(out.contains("§fВключён: §c✘ Выкл"), out);

        writeSettings("{\"enabled\": true, \"fishLimitEnabled\": true, \"fishLimitValue\": 1, \"hookAlways\": true}");
        // The limit must also apply when the mod starts already enabled from the file.
        out = run("cast", "bite", "wait 600", "/autofisher");   // left on at the last exit
        assertTrue(out.contains("[chat] §6[AutoFisher] §fЛимит уловов достигнут: §e1"), out);
        assertTrue(out.contains("§fВключён: §c✘ Выкл"), out);
    }

    @Test
    void timeLimitTurnsModOff() throws Exception {
        // The 1-minute limit is 60000 ms: nothing at 59 s, reached by about 61 s, so this test
        // runs for over a minute.
        String out = run("/autofisher timelimit 1", "/autofisher on", "wait 59000", "/autofisher stats", "wait 2000");
        assertFalse(out.substring(0, out.indexOf("=== Статистика")).contains("[chat]"), out);
        assertTrue(out.contains("[chat] §6[AutoFisher] §fЛимит времени достигнут: §e1 мин"), out);
        assertTrue(settings().contains("\"enabled\": false"));
    }

    @Test
    void fireveilSwitchesUsesSwitchesBackAndRecasts() throws Exception {
        writeSettings("{\"enabled\": true, \"fireveilEnabled\": true, \"hudSize\": \"large\", \"fireveilMessages\": [\"Огненная завеса\"]}");
        // Slot 3 holds the sword, since fireveilSlot defaults to 3.
        String out = run("give 3 sword", "cast",
                "chat §6[AutoFisher] Огненная завеса",   // the mod's own line
                "chat §cОгненная §cзавеса", "wait 3000",  // found once § codes go
                "chat Огненная завеса", "wait 1500",      // within the cooldown
                "hud");
        assertTrue(out.contains("[use] fishing_rod (cast)\n[packet] selected slot 3\n[use] sword\n"
                + "[packet] selected slot 1\n[use] fishing_rod (cast)\n"), out);
        assertEquals(1, count(out, "[use] sword"), out);
        // Both lines not from the mod log a trigger, but only the first acts; the second falls
        // within the cooldown.
        assertEquals(2, count(out, "Fireveil триггер!"), out);

        // The second run loads the saved settings but starts with only the rod in slot 1, so slot
        // 3 is empty.
        out = run("chat Огненная завеса", "hud");
        assertTrue(out.contains("[hud] §cСлот 3 пуст!"), out);
    }

    @Test
    void hudDrawsBySizeAndNothingWhenOff() throws Exception {
        String out = run("/autofisher resetstats", "/autofisher hud size small", "hud", "/autofisher hud size medium", "hud",
                "/autofisher hud size large", "hud", "/autofisher hud off", "hud");
        // The slices rely on the size confirmation lines containing "§asmall", "§amedium" and
        // "§alarge".
        String small = out.substring(out.indexOf("§asmall"), out.indexOf("§amedium"));
        String medium = out.substring(out.indexOf("§amedium"), out.indexOf("§alarge"));
        String large = out.substring(out.indexOf("§alarge"), out.indexOf("HUD: §c✘ Выкл"));
        // skip(1) passes over the confirmation line; the mod is off by default, so the state reads
        // Выкл.
        assertEquals("[hud] §6AutoFisher §c✘ Выкл", small.lines().skip(1).findFirst().orElseThrow());
        assertEquals(1, count(small, "[hud]"));
        assertTrue(medium.contains("[hud] §fПоймано: §a0 §fПропущено: §e0 §fЗабросов: §b0"), medium);
        assertFalse(medium.contains("Статистика сброшена"), medium);
        assertTrue(large.contains("[hud] §7Статистика сброшена"), large);
        assertFalse(out.substring(out.indexOf("HUD: §c✘ Выкл")).contains("[hud]"), out);
    }

    @Test
    void settingsSurviveRestartAndUnreadableFileLeavesDefaults() throws Exception {
        run("/autofisher fishlimit 7");
        assertTrue(run("/autofisher fishlimit").contains("§fЛимит уловов: §a✔ 7 шт"));

        // Truncated JSON makes the parse throw, so every setting keeps its default.
        writeSettings("{\"fishLimitEnabled\": true, \"hudSize\": ");
        String out = run("/autofisher");
        assertTrue(out.contains("[AutoFisher] Could not read"), out);
        assertTrue(out.contains("§fЛимит уловов: §c✘ Выкл"), out);
    }
}
