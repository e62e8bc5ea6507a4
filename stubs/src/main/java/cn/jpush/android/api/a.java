// Plain stand-in for the JPush SDK (a push service, not rebuilt): a pending alias/tags request and its callback.
package cn.jpush.android.api;

import java.util.Set;

public class a {
    public String a;
    public Set<String> b;
    public TagAliasCallback c;
}
