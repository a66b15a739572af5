import android.app.Activity;

import com.garvito.aa.adapters.GarvitoAAAdaptersSDK;
import com.garvito.aa.adapters.UnityAAAdaptersListener;
import com.garvito.testing.Sdk;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays Unity's part: starts the game's server stand-in, builds an activity, then makes the calls
 * of a calls file (-Dcalls=..., example/calls.txt by default), one `Class.method arg ...` a line,
 * by reflection as AndroidJavaClass.CallStatic does. The activity and every listener (a printing
 * proxy, as AndroidJavaProxy) are handed in where a method takes them; `wait N` lets N seconds of
 * play pass on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private Activity activity;
    private GarvitoAAAdaptersSDK adapter;

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        activity = Sdk.freshActivity();
        adapter = new GarvitoAAAdaptersSDK(activity, (UnityAAAdaptersListener) listener(UnityAAAdaptersListener.class));
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    call(line);
                } catch (InvocationTargetException e) {
                    System.out.println("  ! " + e.getCause());
                } catch (Exception e) {
                    System.out.println("  ! " + e);
                }
            }
        } finally {
            server.stop();
        }
    }

    private void call(String line) throws Exception {
        String[] words = line.split("\\s+");
        if (words[0].equals("wait")) {
            Sdk.play(Long.parseLong(words[1]));
            return;
        }
        int dot = words[0].lastIndexOf('.');
        Class<?> type = Class.forName(words[0].substring(0, dot));
        // Only the plug-in's own classes: the stand-ins' test switches stay out of reach.
        if (!type.getName().startsWith("com.garvito.")) throw new ClassNotFoundException(type.getName() + " is not the plug-in's");
        String name = words[0].substring(dot + 1);
        List<String> args = new ArrayList<>(Arrays.asList(words).subList(1, words.length));
        for (Method method : type.getMethods()) {
            List<Object> values = new ArrayList<>();
            if (!method.getName().equals(name) || !fill(method.getParameterTypes(), args, values)) continue;
            Object result = method.invoke(type == GarvitoAAAdaptersSDK.class ? adapter : null, values.toArray());
            Sdk.settle();
            Thread.sleep(50);
            Sdk.settle();
            if (method.getReturnType() != void.class) System.out.println("  = " + result);
            return;
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " taking " + args);
    }

    /** The arguments for these parameters: the activity, listeners, then the line's words. */
    private boolean fill(Class<?>[] parameters, List<String> args, List<Object> values) {
        int next = 0;
        for (Class<?> p : parameters) {
            if (p == Activity.class) values.add(activity);
            else if (p.isInterface()) values.add(listener(p));
            else if (next == args.size()) return false;
            else if (p == int.class) values.add(Integer.parseInt(args.get(next++)));
            else if (p == boolean.class) values.add(Boolean.parseBoolean(args.get(next++)));
            else if (p == String.class) values.add(args.get(next++));
            else return false;
        }
        return next == args.size();
    }

    private Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, a);
            System.out.println("  <- " + type.getSimpleName() + "." + method.getName() + (a == null ? "()" : Arrays.toString(a)));
            return null;
        });
    }
}
