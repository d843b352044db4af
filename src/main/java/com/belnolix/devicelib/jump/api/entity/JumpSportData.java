/*
 * Serializable jump result holding a rate, a count and a time; toString lists all three, including
 * jumpTime, which is declared after it.
 */
package com.belnolix.devicelib.jump.api.entity;

import java.io.Serializable;

public class JumpSportData implements Serializable {
    public float jumpDataRate;
    public int jumpNumbers;

    @Override public final String toString() {
        return "JumpSportData{" +
            "jumpDataRate=" + jumpDataRate +
            ", jumpNumbers=" + jumpNumbers +
            ", jumpTime=" + jumpTime +
            '}';
    }

    public int jumpTime;
}
