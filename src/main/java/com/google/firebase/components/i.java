package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Builds the component graph once: gathers components, creates one provider per component, then
 * indexes providers by interface as single values or as sets.
 */
public class i extends a_2 {

    private static final com.google.firebase.b.a_2<Set<Object>> a = l.b();

    private final q e;

    private final Map<b<?>, s<?>> b_3 = new HashMap();

    private final Map<Class<?>, s<?>> c = new HashMap();

    private final Map<Class<?>, s<Set<?>>> d = new HashMap();

    public i(Executor executor, Iterable<h> registrars, b<?>... createdComponents) {
        this.e = new q(executor);
        ArrayList arrayList = new ArrayList();
        // The runtime's own q instance is listed first, under q.class and two more interfaces, so
        // components can depend on it like on any other.
        arrayList.add(b.a(this.e, q.class, com.google.firebase.a.d.class, com.google.firebase.a.c.class));
        for (h registrar : registrars) {
            arrayList.addAll(registrar.getComponents());
        }
        Collections.addAll(arrayList, createdComponents);
        m.a(arrayList);
        for (final b<?> component : (List<b<?>>) arrayList) {
            this.b_3.put(component, new s<>(j.a(this, component)));
        }
        // a() must run before b(). Its check in c() only looks at this.c, so a required dependency
        // on an interface that only set components offer fails with t.
        a();
        b();
    }

    // Creates a component's instance through its factory; called from the provider classes.
    static Object access$000(i runtime, b component) {
        return component.c().a(new u(component, runtime));
    }

    // Collects the values of the given providers into an unmodifiable set.
    static Set access$500(Set providers) {
        // A HashSet, so equal values from different providers collapse into one element.
        Set values = new HashSet<>();
        for (s provider : (Set<s>) providers) {
            values.add(provider.a());
        }
        return Collections.unmodifiableSet(values);
    }

    // Registers the provider of every single-value component under each of its interfaces.
    private void a() {
        for (Map.Entry<b<?>, s<?>> entry : this.b_3.entrySet()) {
            b<?> component = entry.getKey();
            if (component.g()) {
                s<?> value = entry.getValue();
                for (Class<?> c : component.a()) {
                    // When two single-value components share an interface, the later one in
                    // HashMap order overwrites the earlier.
                    this.c.put(c, value);
                }
            }
        }
        c();
    }

    // Groups the providers of the remaining components into one set provider per interface.
    private void b() {
        HashMap hashMap = new HashMap();
        HashMap<Class<?>, Set<s<?>>> hashMap2 = new HashMap<>();
        for (Map.Entry<b<?>, s<?>> entry : this.b_3.entrySet()) {
            final b<?> component = entry.getKey();
            if (!component.g()) {
                s<?> value = entry.getValue();
                for (Class<?> c : component.a()) {
                    if (!hashMap2.containsKey(c)) {
                        hashMap2.put(c, new HashSet());
                    }
                    ((Set) hashMap2.get(c)).add(value);
                }
            }
        }
        for (final Map.Entry<Class<?>, Set<s<?>>> entry2 : hashMap2.entrySet()) {
            hashMap.put(entry2.getKey(), new s(k.a(entry2.getValue())));
        }
        this.d.putAll(hashMap);
    }

    private void c() {
        for (final b<?> component : this.b_3.keySet()) {
            for (n dependency : component.b()) {
                // Only dependencies whose b() is true must be present. Others may be missing, and
                // c(Class) then returns null.
                if (dependency.b() && !this.c.containsKey(dependency.a())) {
                    throw new t(String.format("Unsatisfied dependency for component %s: %s", component, dependency.a()));
                }
            }
        }
    }

    @Override
    public <T> com.google.firebase.b.a_2<T> c(Class<T> anInterface) {
        com.google.android.gms.common.internal.o.a(anInterface, "Null interface requested.");
        // An interface with no single-value component yields null, not an empty provider.
        return (com.google.firebase.b.a_2<T>) this.c.get(anInterface);
    }

    @Override
    public <T> com.google.firebase.b.a_2<Set<T>> d(Class<T> cls) {
        com.google.firebase.b.a_2<Set<T>> provider = (s) this.d.get(cls);
        // An interface with no set components gets the shared provider a instead of null.
        return provider != null ? provider : (com.google.firebase.b.a_2<Set<T>>) (com.google.firebase.b.a_2) a;
    }

    public void a(boolean isDefaultApp) {
        for (Map.Entry<b<?>, s<?>> entry : this.b_3.entrySet()) {
            b<?> component = entry.getKey();
            s<?> value = entry.getValue();
            // e() components are always created here; f() components only for the default app.
            // e.a() runs only after all of them.
            if (component.e() || (component.f() && isDefaultApp)) {
                value.a();
            }
        }
        this.e.a();
    }
}
