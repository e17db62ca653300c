// Stand-in for Fabric Loader's @Environment (not served by any registry reached here): marks client-only code.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
