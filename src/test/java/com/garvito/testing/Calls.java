package com.garvito.testing;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A listener of any Unity*Listener interface, as Unity hands one in: logs "Method[args]" per callback. */
public class Calls {
    public final List<String> log = new CopyOnWriteArrayList<>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            log.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    /** The first callback whose entry starts with the prefix, or null. */
    public String find(String prefix) {
        for (String entry : log) {
            if (entry.startsWith(prefix)) return entry;
        }
        return null;
    }
}
