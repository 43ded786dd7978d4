// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush), which no registry serves. It connects to no
// push server: it keeps the tags it is given, and names the broadcast a pushed custom message
// arrives with.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    /** The broadcast that carries a pushed custom message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** The extra of that broadcast holding the message text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final Set<String> tags = new HashSet<>();

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }
}
