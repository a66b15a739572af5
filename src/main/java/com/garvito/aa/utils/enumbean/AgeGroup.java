/*
 * Age groups with integer types, unknown 0, adult 1 and nonage 2, exposed through getType.
 */
package com.garvito.aa.utils.enumbean;

/**
 * Age group enum class.
 */
public enum AgeGroup {

    unknown(0),
    adult(1),
    nonage(2);

    private int type;

    AgeGroup(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
