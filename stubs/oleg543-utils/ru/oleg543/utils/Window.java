// Stand-in for ru.oleg543.utils.Window (an unknown, unserved helper library): static forms of
// android.view.Window.addFlags and setFlags.
package ru.oleg543.utils;

public final class Window {
    private Window() {
    }

    public static void addFlags(android.view.Window window, int flags) {
        window.addFlags(flags);
    }

    public static void setFlags(android.view.Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }
}
