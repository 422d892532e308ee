package de.pelrivo.globalconnect.dto.domain;

/**
 * All possible parameter data types.
 */
public enum ParameterType {

    /**
     * A character string.
     */
    STRING,

    /**
     * An integer number.
     */
    INTEGER,

    /**
     * A decimal number.
     */
    DECIMAL,

    /**
     * A true / false value.
     */
    BOOLEAN,

    /**
     * A text value.
     */
    TEXT,

    /**
     * An option list.
     */
    SELECT,

    /**
     * No data type.
     */
    NONE,

    /**
     * An image.
     */
    IMAGE
}
