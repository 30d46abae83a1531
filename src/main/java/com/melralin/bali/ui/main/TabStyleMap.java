/*
 * Maps each display style constant, minus one, to the case number used in
 * BbmTablayout.setViewPager: 1 for icon with text, 2 for text only, 3 for icon only. Entries left
 * unset stay 0, which takes the icon-only default, and each assignment catches its own
 * NoSuchFieldError.
 */
package com.melralin.bali.ui.main;

final class TabStyleMap {
    static final int[] styleIndexMap = new int[ConversationRepository.values().length];

    static {
    	try {
            styleIndexMap[ConversationRepository.ICON_WITH_TEXT - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            styleIndexMap[ConversationRepository.TEXT_ONLY - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            styleIndexMap[ConversationRepository.ICON_ONLY - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
