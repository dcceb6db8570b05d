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

    private static final Provider<Set<Object>> EMPTY_PROVIDER = () -> Collections.emptySet();

    private final EventBus eventBus;

    private final Map<Component<?>, Lazy<?>> components = new HashMap<>();

    private final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();

    private final Map<Class<?>, Lazy<Set<?>>> lazySetMap = new HashMap<>();

    public i(Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... createdComponents) {
        this.eventBus = new EventBus(executor);
        List<Component<?>> componentList = new ArrayList<>();
        // The runtime's own EventBus instance is listed first, under EventBus.class and two more interfaces, so
        // components can depend on it like on any other.
        componentList.add(Component.of(this.eventBus, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            componentList.addAll(registrar.getComponents());
        }
        Collections.addAll(componentList, createdComponents);
        CycleDetector.detect(componentList);
        for (final Component<?> component : componentList) {
            this.components.put(component, new Lazy<>(() -> createInstance(this, component)));
        }
        // processInstanceComponents() must run before processSetComponents(). Its check in
        // validateDependencies() only looks at lazyInstanceMap, so a required dependency on an
        // interface that only set components offer fails with MissingDependencyException.
        processInstanceComponents();
        processSetComponents();
    }

    // Creates a component's instance through its factory; called from the provider classes.
    static Object createInstance(i runtime, Component component) {
        return component.getFactory().create(new RestrictedComponentContainer(component, runtime));
    }

    // Collects the values of the given providers into an unmodifiable set.
    static Set collectValues(Set providers) {
        // A HashSet, so equal values from different providers collapse into one element.
        Set values = new HashSet<>();
        for (Lazy provider : (Set<Lazy>) providers) {
            values.add(provider.get());
        }
        return Collections.unmodifiableSet(values);
    }

    // Registers the provider of every single-value component under each of its interfaces.
    private void processInstanceComponents() {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.components.entrySet()) {
            Component<?> component = entry.getKey();
            if (component.isValue()) {
                Lazy<?> value = entry.getValue();
                for (Class<?> c : component.getProvidedInterfaces()) {
                    // When two single-value components share an interface, the later one in
                    // HashMap order overwrites the earlier.
                    this.lazyInstanceMap.put(c, value);
                }
            }
        }
        validateDependencies();
    }

    // Groups the providers of the remaining components into one set provider per interface.
    private void processSetComponents() {
        Map<Class<?>, Lazy<Set<?>>> setProviders = new HashMap<>();
        Map<Class<?>, Set<Lazy<?>>> providersByInterface = new HashMap<>();
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.components.entrySet()) {
            final Component<?> component = entry.getKey();
            if (!component.isValue()) {
                Lazy<?> value = entry.getValue();
                for (Class<?> c : component.getProvidedInterfaces()) {
                    if (!providersByInterface.containsKey(c)) {
                        providersByInterface.put(c, new HashSet<>());
                    }
                    providersByInterface.get(c).add(value);
                }
            }
        }
        for (final Map.Entry<Class<?>, Set<Lazy<?>>> entry2 : providersByInterface.entrySet()) {
            setProviders.put(entry2.getKey(), new Lazy<>(() -> collectValues(entry2.getValue())));
        }
        this.lazySetMap.putAll(setProviders);
    }

    private void validateDependencies() {
        for (final Component<?> component : this.components.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                // Only required dependencies must be present. Others may be missing, and
                // getProvider(Class) then returns null.
                if (dependency.isRequired() && !this.lazyInstanceMap.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
                }
            }
        }
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // An interface with no single-value component yields null, not an empty provider.
        return (Provider<T>) this.lazyInstanceMap.get(anInterface);
    }

    @Override
    public <T> Provider<Set<T>> setOfProvider(Class<T> cls) {
        Provider<Set<T>> provider = (Lazy) this.lazySetMap.get(cls);
        // An interface with no set components gets the shared EMPTY_PROVIDER instead of null.
        return provider != null ? provider : (Provider<Set<T>>) (Provider) EMPTY_PROVIDER;
    }

    public void initializeEagerComponents(boolean isDefaultApp) {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.components.entrySet()) {
            Component<?> component = entry.getKey();
            Lazy<?> value = entry.getValue();
            // Always-eager components are created here; eager-in-default-app ones only for the
            // default app. Publishing is enabled only after all of them.
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && isDefaultApp)) {
                value.get();
            }
        }
        this.eventBus.enablePublishingAndFlushPending();
    }
}
