/*
 * The single kind of initialization failure a bridge can report.
 */
package com.garvito.oops;

public enum InitializeFailureType {
    DataUnavailable
}
