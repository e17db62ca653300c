package com.example.autofisher.hud;

import com.example.AutoFisherClient;
import com.example.autofisher.config.AutoFisherConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** The mini-HUD: small shows the state, medium also the counters, large also the newest log lines. */
@Environment(EnvType.CLIENT)
public class AutoFisherHud {

    private static final int MAX_LOG = 5;
    /**
     * render copies the log with addAll; copy-on-write makes that copy a whole snapshot even if
     * addLog runs at the same time.
     */
    private final CopyOnWriteArrayList<String> log = new CopyOnWriteArrayList<>();

    /**
     * Only the newest MAX_LOG lines are kept, and the oldest go first.
     */
    public void addLog(String msg) {
        log.add(msg);
        while (log.size() > MAX_LOG) log.remove(0);
    }

    public void render(class_332 drawContext, class_9779 tickCounter) {
        if (!AutoFisherConfig.hudEnabled) return;
        List<String> lines = new ArrayList<>();
        lines.add("§6AutoFisher " + (AutoFisherConfig.enabled ? AutoFisherClient.stateStr() : "§c✘ Выкл"));
        // Any size other than "small" shows the counters, so an unknown value draws like medium
        // without the log.
        if (!AutoFisherConfig.hudSize.equals("small")) {
            lines.add("§fПоймано: §a" + AutoFisherClient.getTotalCatches()
                    + " §fПропущено: §e" + AutoFisherClient.getMissedBites()
                    + " §fЗабросов: §b" + AutoFisherClient.getTotalRecasts());
            if (AutoFisherClient.isSessionActive())
                lines.add("§fСессия: §e" + AutoFisherClient.formatDuration(System.currentTimeMillis() - AutoFisherClient.getSessionStartTime()));
        }
        if (AutoFisherConfig.hudSize.equals("large")) lines.addAll(log);

        class_327 font = class_310.method_1551().field_1772;
        int width = 0;
        for (String line : lines) width = Math.max(width, font.method_1727(line));
        int lineHeight = font.field_2000 + 1;
        // Two pixels of padding around text drawn from 4; with a font height of 9 and three lines
        // the box ends at 6 + 3 × 10 = 36.
        drawContext.method_25294(2, 2, 6 + width, 6 + lines.size() * lineHeight, 0x80000000);
        for (int i = 0; i < lines.size(); i++)
            drawContext.method_51433(font, lines.get(i), 4, 4 + i * lineHeight, 0xFFFFFFFF, true);
    }
}
