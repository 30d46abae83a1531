// Stands in for com.briroto.android.core.Logger, the SDK's logger under the name some of its files use;
// it hands every call on to Logger2, the logger the first commit holds.
package com.briroto.android.core;

public interface Logger {
    static void addPacket(BrirotoSession session) { Logger2.addPacket(session); }
    static void init(com.briroto.android.hal.Platform platform) { Logger2.init(platform); }
    static void log(int level, String entry) { Logger2.log(level, entry); }
    static void logPacket(String json) { Logger2.logPacket(json); }
    static void removePacket(BrirotoSession session) { Logger2.removePacket(session); }
    static void setLevels(int uploadLevel, int consoleLevel) { Logger2.setLevels(uploadLevel, consoleLevel); }
}
