/*
 * Categories that FileUtils assigns to file extensions for icons and type checks.
 */
package com.melralin.util;

public enum FileType {
    Unknown,
    Image,
    Audio,
    VoiceNote,
    Video,
    MsWord,
    MsExcel,
    MsPowerPoint,
    AdobeReader,
    Text,
    ContactCard,
    Calendar,
    DRM
}
