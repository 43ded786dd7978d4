// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush), which no registry serves. It connects to no
// push server, so there is nothing to register tags with; it names the broadcast a pushed custom
// message arrives with.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** The broadcast that carries a pushed custom message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** The extra of that broadcast holding the message text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** On a device this registers the tags with the push server; there is none here. */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
    }
}
