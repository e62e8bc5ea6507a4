// Plain stand-in for the JPush SDK (a push service, not rebuilt): the table of pending tag/alias requests.
package cn.jpush.android.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class d {

    private static final d INSTANCE = new d();
    private final Map<Long, cn.jpush.android.api.a> pending = new HashMap<>();

    public static d a() {
        return INSTANCE;
    }

    public synchronized int b() {
        return pending.size();
    }

    public synchronized cn.jpush.android.api.a a(long sequence) {
        return pending.get(sequence);
    }

    public synchronized void b(long sequence) {
        pending.remove(sequence);
    }

    public void b(Context context) {
    }
}
