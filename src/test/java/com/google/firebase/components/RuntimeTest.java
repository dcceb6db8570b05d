/*
 * Checks three behaviours of the component runtime built by the runtime helper. A missing required
 * dependency is refused at construction, while a lookup of an absent type gives null. Set
 * components are grouped by their interface. Eager components are created according to the
 * default-app flag. Each assertion builds a fresh runtime, so no state carries between cases
 * except the made list inside one test.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The component runtime i that the analytics instance is made through.
 */
public class RuntimeTest {

    private static i runtime(Component<?>... components) {
        // Runnable::run runs any task handed to it at once on the calling thread.
        return new i(Runnable::run, Collections.emptyList(), components);
    }

    @Test
    public void aMissingRequiredDependencyIsRefusedAndAnOptionalOneIsNull() {
        Component<String> needsNumber = Component.builder(String.class)
                .add(Dependency.required(Integer.class))
                .factory(container -> "n" + container.get(Integer.class))
                .build();
        assertThrows(MissingDependencyException.class, () -> runtime(needsNumber));

        // With an Integer component of 7 available, the factory gets 7 and returns "n7".
        assertEquals("n7", runtime(needsNumber, Component.of(7, Integer.class)).get(String.class));
        assertNull(runtime().getProvider(Long.class));
    }

    @Test
    public void setComponentsAreGatheredPerInterface() {
        i runtime = runtime(Component.intoSet("a", String.class), Component.intoSet("b", String.class));
        assertEquals(Set.of("a", "b"), runtime.setOf(String.class));
        assertEquals(Set.of(), runtime.setOf(Integer.class));
    }

    @Test
    public void eagerComponentsAreMadeOnStartAndEagerInDefaultAppOnlyForTheDefaultApp() {
        List<String> made = new ArrayList<>();
        Component<String> always = Component.builder(String.class)
                .factory(container -> { made.add("always"); return "always"; }).alwaysEager().build();
        Component<Integer> defaultApp = Component.builder(Integer.class)
                .factory(container -> { made.add("default"); return 1; }).eagerInDefaultApp().build();
        Component<Long> lazy = Component.builder(Long.class)
                .factory(container -> { made.add("lazy"); return 1L; }).build();

        // The same three components serve both runs; the lazy one is not made in either, since
        // nothing asks for Long.
        runtime(always, defaultApp, lazy).initializeEagerComponents(false);
        assertEquals(List.of("always"), made);
        made.clear();
        runtime(always, defaultApp, lazy).initializeEagerComponents(true);
        // Compared as a set because the order in which eager components are made is not asserted.
        assertEquals(Set.of("always", "default"), Set.copyOf(made));
    }
}
