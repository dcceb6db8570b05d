package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

/**
 * Builds the component graph once: gathers components, creates one provider per component, then
 * indexes providers by interface as single values or as sets.
 */
public class i extends AbstractComponentContainer {

    private static final Provider<Set<Object>> a = () -> Collections.emptySet();

    private final EventBus e;

    private final Map<Component<?>, Lazy<?>> b_3 = new HashMap();

    private final Map<Class<?>, Lazy<?>> c = new HashMap();

    private final Map<Class<?>, Lazy<Set<?>>> d = new HashMap();

    public i(Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... createdComponents) {
        this.e = new EventBus(executor);
        ArrayList arrayList = new ArrayList();
        // The runtime's own EventBus instance is listed first, under EventBus.class and two more interfaces, so
        // components can depend on it like on any other.
        arrayList.add(Component.of(this.e, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            arrayList.addAll(registrar.getComponents());
        }
        Collections.addAll(arrayList, createdComponents);
        CycleDetector.detect(arrayList);
        for (final Component<?> component : (List<Component<?>>) arrayList) {
            this.b_3.put(component, new Lazy<>(() -> access$000(this, component)));
        }
        // a() must run before b(). Its check in c() only looks at this.c, so a required dependency
        // on an interface that only set components offer fails with MissingDependencyException.
        a();
        b();
    }

    // Creates a component's instance through its factory; called from the provider classes.
    static Object access$000(i runtime, Component component) {
        return component.getFactory().create(new RestrictedComponentContainer(component, runtime));
    }

    // Collects the values of the given providers into an unmodifiable set.
    static Set access$500(Set providers) {
        // A HashSet, so equal values from different providers collapse into one element.
        Set values = new HashSet<>();
        for (Lazy provider : (Set<Lazy>) providers) {
            values.add(provider.get());
        }
        return Collections.unmodifiableSet(values);
    }

    // Registers the provider of every single-value component under each of its interfaces.
    private void a() {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.b_3.entrySet()) {
            Component<?> component = entry.getKey();
            if (component.isValue()) {
                Lazy<?> value = entry.getValue();
                for (Class<?> c : component.getProvidedInterfaces()) {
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
        HashMap<Class<?>, Set<Lazy<?>>> hashMap2 = new HashMap<>();
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.b_3.entrySet()) {
            final Component<?> component = entry.getKey();
            if (!component.isValue()) {
                Lazy<?> value = entry.getValue();
                for (Class<?> c : component.getProvidedInterfaces()) {
                    if (!hashMap2.containsKey(c)) {
                        hashMap2.put(c, new HashSet());
                    }
                    ((Set) hashMap2.get(c)).add(value);
                }
            }
        }
        for (final Map.Entry<Class<?>, Set<Lazy<?>>> entry2 : hashMap2.entrySet()) {
            hashMap.put(entry2.getKey(), new Lazy<>(() -> access$500(entry2.getValue())));
        }
        this.d.putAll(hashMap);
    }

    private void c() {
        for (final Component<?> component : this.b_3.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                // Only required dependencies must be present. Others may be missing, and
                // getProvider(Class) then returns null.
                if (dependency.isRequired() && !this.c.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
                }
            }
        }
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // An interface with no single-value component yields null, not an empty provider.
        return (Provider<T>) this.c.get(anInterface);
    }

    @Override
    public <T> Provider<Set<T>> setOfProvider(Class<T> cls) {
        Provider<Set<T>> provider = (Lazy) this.d.get(cls);
        // An interface with no set components gets the shared provider a instead of null.
        return provider != null ? provider : (Provider<Set<T>>) (Provider) a;
    }

    public void a(boolean isDefaultApp) {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.b_3.entrySet()) {
            Component<?> component = entry.getKey();
            Lazy<?> value = entry.getValue();
            // Always-eager components are created here; eager-in-default-app ones only for the
            // default app. Publishing is enabled only after all of them.
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && isDefaultApp)) {
                value.get();
            }
        }
        this.e.enablePublishingAndFlushPending();
    }
}
