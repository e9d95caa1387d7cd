package com.brasatia.gateway;

/**
 * Enum used to identify the tracker that needs to be used for tracking.
 */
public enum TrackerType {
    /**
     * Each constant names one tracker to use for tracking.
     */
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
