package com.garvito.oops;

/**
 * The failure that a bridge hands to Unity as JSON when its initialization fails.
 */
public class InitializeFailure {
    public String message;
    public InitializeFailureType reason;
}
