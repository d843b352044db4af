/*
 * Serializable holder of two public int fields, x and y.
 */
package com.belnolix.devicelib.jump.api.entity;

import java.io.Serializable;

public class JumpPrimitivData implements Serializable {


    public int x;
    public int y;
}
