/*
 * A fixed channel name; it appears as channelId in the policy request's form.
 */
package com.torteren.guan.jia.entity;

public class ChannelIdConfig {
    private static final String CHANNEL_ID = "official";

    public static String getValue() {
        return CHANNEL_ID;
    }
}
