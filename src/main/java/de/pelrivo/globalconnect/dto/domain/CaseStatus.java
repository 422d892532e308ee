package de.pelrivo.globalconnect.dto.domain;

/**
 * All possible status values for a case.
 */
public enum CaseStatus {
    /**
     * getState returns the lowercase value, so ACCEPT yields "accept", not the constant name.
     */
    ACCEPT("accept"),
    DECLINE("decline");

    /**
     * Initialize the enum with its state value.
     */
    CaseStatus(String incomingState) {
        state = incomingState;
    }

    private final String state;

    /**
     * Represents the state of the enum as string.
     *
     * @return The state of the enum.
     */
    public String getState() {
        return state;
    }
}
