// Stand-in for Brigadier's CommandSyntaxException (not served by any registry reached here): input that the tree refuses.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
