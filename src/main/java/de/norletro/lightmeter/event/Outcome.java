/*
 * Two-constant enum, NOTHING and FINISH, with no fields or methods.
 */
package de.norletro.lightmeter.event;

public enum Outcome {
    NOTHING,
    FINISH
}
