// Stand-in for the game and Fabric Loader (neither is rebuilt here): starts the mod named in fabric.mod.json, ticks the
// client 20 times a second and plays the player's and the server's part, one action a line of standard input (see README).
package host;

import com.example.AutoFisherClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GameHost {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, UTF_8));
        class_310 client = class_310.method_1551();

        try (Reader reader = new InputStreamReader(GameHost.class.getResourceAsStream("/fabric.mod.json"), UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client"))
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        FabricClientCommandSource source = message -> System.out.println(message.getString());

        class_746 player = new class_746();
        player.method_31548().hotbar[0] = new class_1799(new class_1787());
        client.field_1724 = player;
        client.field_1761 = new class_636();

        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);   // the game ticks before the player can act
        Thread ticker = new Thread(() -> {
            while (true) {
                // Sleeps 50 ms after each tick, so ticks come slightly less often than the game's
                // 20 a second.
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                synchronized (client) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client); }
            }
        });
        ticker.setDaemon(true);
        ticker.start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] words = line.split(" +");
            try {
                if (words[0].equals("wait")) { Thread.sleep(Long.parseLong(words[1])); continue; }
                synchronized (client) {
                    switch (words[0]) {
                        case "give" -> player.method_31548().hotbar[Integer.parseInt(words[1]) - 1] =
                                new class_1799(words[2].equals("rod") ? new class_1787() : new class_1792(words[2]));
                        case "select" -> player.method_31548().field_7545 = Integer.parseInt(words[1]) - 1;
                        case "cast" -> { if (player.field_7513 == null) client.field_1761.method_2919(player, class_1268.field_5808); }
                        case "bite" -> {   // what the bite mixin calls in the game
                            if (player.field_7513 == null) System.out.println("no bobber out");
                            else AutoFisherClient.onBite();
                        }
                        case "chat" -> ClientReceiveMessageEvents.GAME.invoker()
                                .onReceiveGameMessage(class_2561.method_43470(line.substring(4).trim()), false);
                        case "screen" -> client.field_1755 = words[1].equals("open") ? new class_437() : null;
                        case "hud" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779());
                        default -> {
                            if (!line.startsWith("/")) System.out.println("unknown line: " + line);
                            else dispatcher.execute(line.substring(1), source);
                        }
                    }
                }
            } catch (CommandSyntaxException e) {
                System.out.println("[error] " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("bad line: " + line + " (" + e + ")");
            }
        }
    }
}
