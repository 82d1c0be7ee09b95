package com.aldelio.notecal.model;

/**
 * Compares what two objects do rather than their identity.
 */
public interface EquivalenceComparable<T> {
    boolean isEquivalent(T other);
}
