package de.pelrivo.globalconnect.dto.domain;

/**
 * All possible status values for an object.
 */
public enum Status {

    /**
     * active
     */
    ACTIVE,
    /**
     * inactive
     */
    INACTIVE
}
