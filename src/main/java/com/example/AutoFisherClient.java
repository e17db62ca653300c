package com.example;

import com.example.autofisher.config.AutoFisherConfig;
import com.example.autofisher.hud.AutoFisherHud;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1787;
import net.minecraft.class_2561;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class AutoFisherClient implements ClientModInitializer {

    private static final Random RANDOM = new Random();
    private static final TickScheduler SCHEDULER = new TickScheduler();

    @Environment(EnvType.CLIENT)
    public enum State { IDLE, WAITING_BITE, HOOKING, RECASTING }

    private static State state = State.IDLE;

    private static long lastBiteTriggerTime = 0;
    private static final long BITE_DEDUP_MS = 400;

    private static long lastFireveilTime = 0;

    private static int  totalCatches    = 0;
    private static int  missedBites     = 0;
    private static int  totalRecasts    = 0;
    private static long sessionStartTime = 0;
    private static boolean sessionActive = false;

    private static int lastHookDelay   = 0;
    private static int lastRecastDelay = 0;

    private static AutoFisherHud hud;

    @Override
    public void onInitializeClient() {
        System.out.println("[AutoFisher] Initializing...");
        AutoFisherConfig.load();
        registerCommands();

        hud = new AutoFisherHud();
        HudRenderCallback.EVENT.register((drawContext, renderTickCounter) ->
                hud.render(drawContext, renderTickCounter));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            SCHEDULER.tick();
            trackBobber(client);
            checkLimits(client);
        });
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> handleChatMessage(message));
    }

    public static void logHud(String msg) {
        if (hud != null) hud.addLog(msg);
    }

    private static void debugLog(class_310 client, String msg) {
        if (AutoFisherConfig.debugMode) logHud(msg);
    }

    public static void startSession() {
        if (!sessionActive) {
            sessionStartTime = System.currentTimeMillis();
            totalCatches = 0; missedBites = 0; totalRecasts = 0;
            sessionActive = true;
        }
    }

    public static void stopSession() {
        SCHEDULER.cancelAll();
        state = State.IDLE;
        sessionActive = false;
    }

    private static void trackBobber(class_310 client) {
        if (!AutoFisherConfig.enabled || client.field_1724 == null) return;
        if (!isHoldingRod(client)) return;

        boolean hasBobber = client.field_1724.field_7513 != null;

        if (hasBobber && state == State.IDLE) {
            state = State.WAITING_BITE;
            debugLog(client, "§bПоплавок в воде, жду...");
        } else if (!hasBobber && state == State.WAITING_BITE) {
            state = State.IDLE;
        }
    }

    private static void checkLimits(class_310 client) {
        if (!AutoFisherConfig.enabled || client.field_1724 == null) return;
        startSession();
        if (AutoFisherConfig.fishLimitEnabled && AutoFisherConfig.fishLimitValue > 0
                && totalCatches >= AutoFisherConfig.fishLimitValue) {
            AutoFisherConfig.enabled = false; AutoFisherConfig.save(); stopSession();
            logHud("§6Лимит уловов: " + totalCatches + ". Выключен.");
            client.field_1724.method_7353(class_2561.method_43470("§6[AutoFisher] §fЛимит уловов достигнут: §e" + totalCatches), false);
            return;
        }
        if (AutoFisherConfig.timeLimitEnabled && AutoFisherConfig.timeLimitMinutes > 0) {
            long elapsed = System.currentTimeMillis() - sessionStartTime;
            long limitMs = AutoFisherConfig.timeLimitMinutes * 60_000L;
            if (elapsed >= limitMs) {
                AutoFisherConfig.enabled = false; AutoFisherConfig.save(); stopSession();
                logHud("§6Лимит времени: " + AutoFisherConfig.timeLimitMinutes + " мин. Выключен.");
                client.field_1724.method_7353(class_2561.method_43470("§6[AutoFisher] §fЛимит времени достигнут: §e"
                        + AutoFisherConfig.timeLimitMinutes + " мин"), false);
            }
        }
    }

    public static void onBite() {
        long now = System.currentTimeMillis();
        if (now - lastBiteTriggerTime < BITE_DEDUP_MS) return;
        lastBiteTriggerTime = now;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1761 == null) return;
        if (!AutoFisherConfig.enabled) return;
        if (!isHoldingRod(client)) return;
        if (!AutoFisherConfig.ignoreGui && client.field_1755 != null) return;

        if (client.field_1724.field_7513 == null) return;

        if (state == State.HOOKING || state == State.RECASTING) {
            SCHEDULER.cancelAll();
            debugLog(client, "§eПрерывание → новая поклёвка!");
        }

        if (!AutoFisherConfig.hookAlways && RANDOM.nextDouble() > AutoFisherConfig.hookChance) {
            missedBites++;
            debugLog(client, "§7Пропуск (" + String.format("%.0f%%", AutoFisherConfig.hookChance * 100) + ")");
            return;
        }

        state = State.HOOKING;

        int hookDelay = generateSafeDelay(
                AutoFisherConfig.hookDelayMean,
                AutoFisherConfig.hookDelayStd,
                40, 250, lastHookDelay);
        lastHookDelay = hookDelay;

        logHud("§aПоклёвка! →" + hookDelay + "мс");

        SCHEDULER.schedule(hookDelay, () -> client.execute(() -> {
            if (!canAct(client)) { state = State.IDLE; return; }

            client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
            totalCatches++;
            logHud("§aПодсечка #" + totalCatches);

            if (AutoFisherConfig.doubleClick && RANDOM.nextDouble() < 0.02) {
                int dblDelay = 25 + RANDOM.nextInt(35);
                SCHEDULER.schedule(dblDelay, () -> client.execute(() -> {
                    if (canAct(client))
                        client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
                }));
            }

            if (AutoFisherConfig.enableRecast) {
                boolean shouldRecast = !AutoFisherConfig.randomMiss
                        || RANDOM.nextDouble() <= AutoFisherConfig.recastChance;
                if (shouldRecast) {
                    scheduleRecast(client);
                } else {
                    debugLog(client, "§7Заброс пропущен");
                    state = State.IDLE;
                }
            } else {
                state = State.IDLE;
            }
        }));
    }

    private static void scheduleRecast(class_310 client) {
        state = State.RECASTING;
        int recastDelay = generateSafeDelay(
                AutoFisherConfig.recastDelayMean,
                AutoFisherConfig.recastDelayStd,
                300, 1500, lastRecastDelay);
        lastRecastDelay = recastDelay;

        SCHEDULER.schedule(recastDelay, () -> client.execute(() -> {
            if (!canAct(client)) { state = State.IDLE; return; }
            client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
            totalRecasts++;
            logHud("§bЗаброс →" + recastDelay + "мс");
            state = State.IDLE;
        }));
    }

    public static void handleChatMessage(class_2561 message) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        if (!AutoFisherConfig.enabled || !AutoFisherConfig.fireveilEnabled) return;

        String raw = message.getString();
        if (raw.contains("[AutoFisher]")) return;
        String clean = raw.replaceAll("§[0-9a-fk-or]", "").trim();
        if (clean.isEmpty()) return;
        boolean isTrigger = AutoFisherConfig.getFireveilMessages()
                .stream().anyMatch(clean::contains);
        if (isTrigger) {
            logHud("§dFireveil триггер!");
            triggerFireveil(client);
        }
    }

    private static void triggerFireveil(class_310 client) {
        if (client.field_1724 == null || client.field_1761 == null) return;
        long now = System.currentTimeMillis();
        if (now - lastFireveilTime < 5000) return;
        lastFireveilTime = now;
        int fireveilSlotIndex = AutoFisherConfig.fireveilSlot - 1; // 0-8
        if (client.field_1724.method_31548().method_5438(fireveilSlotIndex).method_7960()) {
            logHud("§cСлот " + AutoFisherConfig.fireveilSlot + " пуст!"); return;
        }
        SCHEDULER.cancelAll(); state = State.HOOKING;
        int originalSlot = client.field_1724.method_31548().field_7545;
        int slotDelay = AutoFisherConfig.fireveilDelayToSlot2_base
                + RANDOM.nextInt(Math.max(1, AutoFisherConfig.fireveilDelayToSlot2_random));
        SCHEDULER.schedule(slotDelay, () -> client.execute(() -> {
            if (client.field_1724 == null) { state = State.IDLE; return; }
            client.field_1724.method_31548().field_7545 = fireveilSlotIndex;
            client.field_1724.field_3944.method_52787(new class_2868(fireveilSlotIndex));
            debugLog(client, "§dFireveil → слот " + AutoFisherConfig.fireveilSlot);
            int useDelay = AutoFisherConfig.fireveilDelayToRightClick_base
                    + RANDOM.nextInt(Math.max(1, AutoFisherConfig.fireveilDelayToRightClick_random));
            SCHEDULER.schedule(useDelay, () -> client.execute(() -> {
                if (client.field_1724 == null || client.field_1761 == null) { state = State.IDLE; return; }
                client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
                debugLog(client, "§dFireveil → ПКМ");
                int returnDelay = AutoFisherConfig.fireveilDelayToOriginalSlot_base
                        + RANDOM.nextInt(Math.max(1, AutoFisherConfig.fireveilDelayToOriginalSlot_random));
                SCHEDULER.schedule(returnDelay, () -> client.execute(() -> {
                    if (client.field_1724 == null) { state = State.IDLE; return; }
                    client.field_1724.method_31548().field_7545 = originalSlot;
                    client.field_1724.field_3944.method_52787(new class_2868(originalSlot));
                    logHud("§dFireveil выполнен");
                    if (AutoFisherConfig.enableRecast && isHoldingRod(client)) scheduleRecast(client);
                    else state = State.IDLE;
                }));
            }));
        }));
    }

    private static int generateSafeDelay(int mean, int std, int min, int max, int lastDelay) {
        int delay = (int)(mean + RANDOM.nextGaussian() * std);
        delay = class_3532.method_15340(delay, min, max);
        if (Math.abs(delay - lastDelay) < 5 && lastDelay > 0) {
            delay += 10 + RANDOM.nextInt(30);
            delay = class_3532.method_15340(delay, min, max);
        }
        return delay;
    }

    private static boolean canAct(class_310 client) {
        if (client.field_1724 == null || client.field_1761 == null) return false;
        if (!AutoFisherConfig.enabled) return false;
        if (!AutoFisherConfig.ignoreGui && client.field_1755 != null) return false;
        return isHoldingRod(client);
    }

    private static boolean isHoldingRod(class_310 client) {
        return client.field_1724 != null && client.field_1724.method_6047().method_7909() instanceof class_1787;
    }

    public static String formatDuration(long ms) {
        long sec = ms / 1000;
        long min = sec / 60;
        long hr  = min / 60;
        if (hr > 0)  return hr + "ч " + min % 60 + "м";
        if (min > 0) return min + "м " + sec % 60 + "с";
        return sec + "с";
    }

    public static State getState()            { return state; }
    public static int   getTotalCatches()     { return totalCatches; }
    public static int   getMissedBites()      { return missedBites; }
    public static int   getTotalRecasts()     { return totalRecasts; }
    public static long  getSessionStartTime() { return sessionStartTime; }
    public static boolean isSessionActive()   { return sessionActive; }

    private void registerCommands() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommandManager.literal("autofisher")

                                .executes(ctx -> showStatus(ctx.getSource()))
                                .then(ClientCommandManager.literal("help")  .executes(ctx -> showHelp(ctx.getSource())))
                                .then(ClientCommandManager.literal("stats") .executes(ctx -> showStats(ctx.getSource())))
                                .then(ClientCommandManager.literal("resetstats").executes(ctx -> {
                                    totalCatches = 0; missedBites = 0; totalRecasts = 0;
                                    sessionStartTime = System.currentTimeMillis();
                                    ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fСтатистика сброшена"));
                                    logHud("§7Статистика сброшена");
                                    return 1;
                                }))

                                .then(ClientCommandManager.literal("on").executes(ctx -> { startSession(); return toggle(ctx.getSource(),"AutoFisher",v->AutoFisherConfig.enabled=v,true); }))
                                .then(ClientCommandManager.literal("off").executes(ctx -> { stopSession(); return toggle(ctx.getSource(),"AutoFisher",v->AutoFisherConfig.enabled=v,false); }))

                                .then(ClientCommandManager.literal("debug")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"Отладка",v->AutoFisherConfig.debugMode=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"Отладка",v->AutoFisherConfig.debugMode=v,false))))

                                .then(ClientCommandManager.literal("recast")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"Автозаброс",v->AutoFisherConfig.enableRecast=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"Автозаброс",v->AutoFisherConfig.enableRecast=v,false))))

                                .then(ClientCommandManager.literal("fireveil")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"Fireveil",v->AutoFisherConfig.fireveilEnabled=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"Fireveil",v->AutoFisherConfig.fireveilEnabled=v,false)))
                                        .then(ClientCommandManager.literal("slot")
                                                .executes(ctx -> {
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fFireveil слот: §e" + AutoFisherConfig.fireveilSlot));
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§7Пример: §e/autofisher fireveil slot 3 §7— оружие в 3 слоте"));
                                                    return 1;
                                                })
                                                .then(ClientCommandManager.argument("slot", IntegerArgumentType.integer(1, 9))
                                                        .executes(ctx -> {
                                                            int slot = IntegerArgumentType.getInteger(ctx, "slot");
                                                            AutoFisherConfig.fireveilSlot = slot;
                                                            AutoFisherConfig.save();
                                                            ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fFireveil слот: §a" + slot + " §7(оружие/предмет в слоте " + slot + ")"));
                                                            return 1;
                                                        }))))

                                .then(ClientCommandManager.literal("ignoregui")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"Игнор GUI",v->AutoFisherConfig.ignoreGui=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"Игнор GUI",v->AutoFisherConfig.ignoreGui=v,false))))

                                .then(ClientCommandManager.literal("randommiss")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"Случайные пропуски",v->AutoFisherConfig.randomMiss=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"Случайные пропуски",v->AutoFisherConfig.randomMiss=v,false))))

                                .then(ClientCommandManager.literal("hookalways")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"Всегда подсекать",v->AutoFisherConfig.hookAlways=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"Всегда подсекать",v->AutoFisherConfig.hookAlways=v,false))))

                                .then(ClientCommandManager.literal("doubleclick")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"Двойной клик",v->AutoFisherConfig.doubleClick=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"Двойной клик",v->AutoFisherConfig.doubleClick=v,false))))

                                .then(ClientCommandManager.literal("hud")
                                        .then(ClientCommandManager.literal("on") .executes(ctx -> toggle(ctx.getSource(),"HUD",v->AutoFisherConfig.hudEnabled=v,true)))
                                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx.getSource(),"HUD",v->AutoFisherConfig.hudEnabled=v,false)))
                                        .then(ClientCommandManager.literal("size")
                                                .executes(ctx -> {
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fРазмер HUD: §e" + AutoFisherConfig.hudSize));
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§7Варианты: §e/autofisher hud size small/medium/large"));
                                                    return 1;
                                                })
                                                .then(ClientCommandManager.literal("small")
                                                        .executes(ctx -> {
                                                            AutoFisherConfig.hudSize = "small";
                                                            AutoFisherConfig.save();
                                                            ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fРазмер HUD: §asmall §7(минимальный)"));
                                                            return 1;
                                                        }))
                                                .then(ClientCommandManager.literal("medium")
                                                        .executes(ctx -> {
                                                            AutoFisherConfig.hudSize = "medium";
                                                            AutoFisherConfig.save();
                                                            ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fРазмер HUD: §amedium §7(средний)"));
                                                            return 1;
                                                        }))
                                                .then(ClientCommandManager.literal("large")
                                                        .executes(ctx -> {
                                                            AutoFisherConfig.hudSize = "large";
                                                            AutoFisherConfig.save();
                                                            ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fРазмер HUD: §alarge §7(полный)"));
                                                            return 1;
                                                        }))))

                                .then(ClientCommandManager.literal("timelimit")
                                        .executes(ctx -> {
                                            if (AutoFisherConfig.timeLimitEnabled) {
                                                ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит времени: §a✔ " + AutoFisherConfig.timeLimitMinutes + " мин"));
                                            } else {
                                                ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит времени: §c✘ Выкл"));
                                            }
                                            ctx.getSource().sendFeedback(class_2561.method_43470("§7Пример: §e/autofisher timelimit 60 §7— выключится через 60 минут"));
                                            ctx.getSource().sendFeedback(class_2561.method_43470("§7Убрать: §e/autofisher timelimit off"));
                                            return 1;
                                        })
                                        .then(ClientCommandManager.literal("off")
                                                .executes(ctx -> {
                                                    AutoFisherConfig.timeLimitEnabled = false;
                                                    AutoFisherConfig.save();
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит времени: §c✘ Выкл"));
                                                    return 1;
                                                }))
                                        .then(ClientCommandManager.argument("minutes", IntegerArgumentType.integer(1, 1440))
                                                .executes(ctx -> {
                                                    int mins = IntegerArgumentType.getInteger(ctx, "minutes");
                                                    AutoFisherConfig.timeLimitMinutes = mins;
                                                    AutoFisherConfig.timeLimitEnabled = true;
                                                    AutoFisherConfig.save();
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит времени: §a✔ " + mins + " мин §7(выключится через " + mins + " минут)"));
                                                    return 1;
                                                })))

                                .then(ClientCommandManager.literal("fishlimit")
                                        .executes(ctx -> {
                                            if (AutoFisherConfig.fishLimitEnabled) {
                                                ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит уловов: §a✔ " + AutoFisherConfig.fishLimitValue + " шт"));
                                            } else {
                                                ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит уловов: §c✘ Выкл"));
                                            }
                                            ctx.getSource().sendFeedback(class_2561.method_43470("§7Пример: §e/autofisher fishlimit 200 §7— выключится после 200 пойманных"));
                                            ctx.getSource().sendFeedback(class_2561.method_43470("§7Убрать: §e/autofisher fishlimit off"));
                                            return 1;
                                        })
                                        .then(ClientCommandManager.literal("off")
                                                .executes(ctx -> {
                                                    AutoFisherConfig.fishLimitEnabled = false;
                                                    AutoFisherConfig.save();
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит уловов: §c✘ Выкл"));
                                                    return 1;
                                                }))
                                        .then(ClientCommandManager.argument("count", IntegerArgumentType.integer(1, 10000))
                                                .executes(ctx -> {
                                                    int count = IntegerArgumentType.getInteger(ctx, "count");
                                                    AutoFisherConfig.fishLimitValue = count;
                                                    AutoFisherConfig.fishLimitEnabled = true;
                                                    AutoFisherConfig.save();
                                                    ctx.getSource().sendFeedback(class_2561.method_43470("§6[AutoFisher] §fЛимит уловов: §a✔ " + count + " шт §7(выключится после " + count + " пойманных)"));
                                                    return 1;
                                                })))
        ));
    }

    private static int toggle(FabricClientCommandSource src, String name, Consumer<Boolean> setter, boolean val) {
        setter.accept(val); AutoFisherConfig.save();
        src.sendFeedback(class_2561.method_43470("§6[AutoFisher] §f" + name + ": " + boolStr(val)));
        return 1;
    }

    private static int showStatus(FabricClientCommandSource src) {
        src.sendFeedback(class_2561.method_43470("§6=== AutoFisher ==="));
        src.sendFeedback(class_2561.method_43470("§fСостояние: " + stateStr()));
        src.sendFeedback(class_2561.method_43470("§fВключён: " + boolStr(AutoFisherConfig.enabled)));
        src.sendFeedback(class_2561.method_43470("§fHUD: " + boolStr(AutoFisherConfig.hudEnabled) + " §7(" + AutoFisherConfig.hudSize + ")"));
        src.sendFeedback(class_2561.method_43470("§fОтладка: " + boolStr(AutoFisherConfig.debugMode)));
        src.sendFeedback(class_2561.method_43470("§fАвтозаброс: " + boolStr(AutoFisherConfig.enableRecast)));
        src.sendFeedback(class_2561.method_43470("§fFireveil: " + boolStr(AutoFisherConfig.fireveilEnabled) + " §7(слот " + AutoFisherConfig.fireveilSlot + ")"));
        src.sendFeedback(class_2561.method_43470("§fЛимит времени: " + limitStr(AutoFisherConfig.timeLimitEnabled, AutoFisherConfig.timeLimitMinutes + " мин")));
        src.sendFeedback(class_2561.method_43470("§fЛимит уловов: " + limitStr(AutoFisherConfig.fishLimitEnabled, AutoFisherConfig.fishLimitValue + " шт")));
        src.sendFeedback(class_2561.method_43470("§fШанс подсечки: §e" + String.format("%.0f%%", AutoFisherConfig.hookChance*100)));
        src.sendFeedback(class_2561.method_43470("§fПодсечка: §e" + AutoFisherConfig.hookDelayMean + "±" + AutoFisherConfig.hookDelayStd + " мс"));
        src.sendFeedback(class_2561.method_43470("§fЗаброс: §e" + AutoFisherConfig.recastDelayMean + "±" + AutoFisherConfig.recastDelayStd + " мс"));
        src.sendFeedback(class_2561.method_43470("§fИгнор GUI: " + boolStr(AutoFisherConfig.ignoreGui)));
        src.sendFeedback(class_2561.method_43470("§fСлуч. пропуски: " + boolStr(AutoFisherConfig.randomMiss)));
        src.sendFeedback(class_2561.method_43470("§fВсегда подсекать: " + boolStr(AutoFisherConfig.hookAlways)));
        src.sendFeedback(class_2561.method_43470("§fДвойной клик: " + boolStr(AutoFisherConfig.doubleClick)));
        return 1;
    }

    private static int showStats(FabricClientCommandSource src) {
        src.sendFeedback(class_2561.method_43470("§6=== Статистика ==="));
        src.sendFeedback(class_2561.method_43470("§fПоймано: §a" + totalCatches));
        src.sendFeedback(class_2561.method_43470("§fПропущено: §e" + missedBites));
        src.sendFeedback(class_2561.method_43470("§fЗабросов: §b" + totalRecasts));
        if (sessionActive && sessionStartTime > 0) {
            long duration = System.currentTimeMillis() - sessionStartTime;
            src.sendFeedback(class_2561.method_43470("§fСессия: §e" + formatDuration(duration)));
            if (totalCatches > 0)
                src.sendFeedback(class_2561.method_43470("§fСредн. на улов: §e" + formatDuration(duration / totalCatches)));
        } else {
            src.sendFeedback(class_2561.method_43470("§7Включите мод для начала сессии"));
        }
        return 1;
    }

    private static int showHelp(FabricClientCommandSource src) {
        src.sendFeedback(class_2561.method_43470("§6=== AutoFisher Help ==="));
        src.sendFeedback(class_2561.method_43470("§e/autofisher §7— текущие настройки"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher on/off §7— вкл/выкл мод"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher stats §7— статистика сессии"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher resetstats §7— сбросить статистику"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher hud on/off §7— мини-HUD"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher hud size small/medium/large §7— размер HUD"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher debug on/off §7— отладка (лог в HUD)"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher recast on/off §7— автозаброс"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher fireveil on/off §7— Fireveil"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher fireveil slot <1-9> §7— слот оружия"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher timelimit <минуты> §7— лимит времени"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher timelimit off §7— убрать лимит"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher fishlimit <кол-во> §7— лимит уловов"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher fishlimit off §7— убрать лимит"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher ignoregui on/off §7— работать при GUI"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher randommiss on/off §7— случайные пропуски"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher hookalways on/off §7— всегда подсекать"));
        src.sendFeedback(class_2561.method_43470("§e/autofisher doubleclick on/off §7— двойной клик"));
        return 1;
    }

    private static String boolStr(boolean b) { return b ? "§a✔ Вкл" : "§c✘ Выкл"; }
    private static String limitStr(boolean enabled, String value) {
        return enabled ? "§a✔ " + value : "§c✘ Выкл";
    }
    public static String stateStr() {
        return switch (state) {
            case IDLE        -> "§7Ожидание";
            case WAITING_BITE-> "§bЖду поклёвку";
            case HOOKING     -> "§aПодсечка";
            case RECASTING   -> "§eЗаброс";
        };
    }

    @Environment(EnvType.CLIENT)
    private static class TickScheduler {
        private final CopyOnWriteArrayList<ScheduledTask> tasks = new CopyOnWriteArrayList<>();
        private long lastTickTime = System.currentTimeMillis();

        public void tick() {
            long now   = System.currentTimeMillis();
            long delta = now - lastTickTime;
            lastTickTime = now;
            for (ScheduledTask task : tasks) {
                task.remaining -= delta;
                if (task.remaining <= 0) {
                    tasks.remove(task);
                    try { task.action.run(); }
                    catch (Exception e) { System.err.println("[AutoFisher] Task error: " + e.getMessage()); }
                }
            }
        }
        public void schedule(long delayMs, Runnable action) { tasks.add(new ScheduledTask(delayMs, action)); }
        public void cancelAll() { tasks.clear(); }

        @Environment(EnvType.CLIENT)
        private static class ScheduledTask {
            long remaining; final Runnable action;
            ScheduledTask(long delayMs, Runnable action) { this.remaining = delayMs; this.action = action; }
        }
    }
}
