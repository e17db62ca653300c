// Stand-in for Minecraft's class_332, the HUD's draw context (the game is not rebuilt here, nor a renderer): each text drawn is printed.
package net.minecraft;

public class class_332 {
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        System.out.println("[hud] " + text);
        return x + renderer.method_1727(text);
    }

    /**
     * Draws nothing here, unlike the game, which fills this rectangle with the color.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { }
}
