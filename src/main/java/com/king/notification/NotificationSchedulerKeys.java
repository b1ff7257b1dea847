/*
 * The fields of a notification message; toString gives the field's name in the message bundle.
 */
package com.king.notification;

public enum NotificationSchedulerKeys {
    KEY_TITLE("title"),
    KEY_MESSAGE("message"),
    KEY_ID("id"),
    KEY_TT("tt"),
    KEY_PAYLOAD("pl"),
    KEY_IMAGE("image"),
    KEY_VISUAL_NOTIFICATION("visual"),
    KEY_MESSAGE2("message2"),
    KEY_LINK("link"),
    KEY_BACKGROUND("background"),
    KEY_TEXT_COLOR_CODE("textColor"),
    KEY_MESSAGE_ID2("msgid");

    private final String mName;

    NotificationSchedulerKeys(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
