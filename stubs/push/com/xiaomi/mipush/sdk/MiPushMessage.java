/* Stand-in for the Xiaomi MiPush SDK, which no registry here serves: only the members DongSDK calls. */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String title;
    private final String content;

    public MiPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
