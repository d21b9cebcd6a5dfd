/*
 * Test helpers. fake builds a dynamic proxy for an interface whose methods answer from a map keyed
 * by method name. entry builds a phonebook entry that way. waitFor polls a condition while running
 * the main looper's queued work.
 */
package com.brivitra.patientengagement.authentication.login;

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IPhonebookEntry;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Interfaces answered by method name (else false, 0 or null), and waiting on the main looper. */
final class Fakes {
    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Function<Object[], Object> answer = answers.get(method.getName());
            Class<?> r = method.getReturnType();
            // Methods with no entry in the map return false for boolean, 0 for int and null for
            // every other type.
            return answer != null ? answer.apply(args) : r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : null;
        });
    }

    static IPhonebookEntry entry(String id, String url, String name) {
        return fake(IPhonebookEntry.class, Map.of("getId", a -> id, "getUrl", a -> url, "getName", a -> name, "getAllowedHosts", a -> List.of()));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 500 rounds of 10 ms, about five seconds, so callers must check
        // the result themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
