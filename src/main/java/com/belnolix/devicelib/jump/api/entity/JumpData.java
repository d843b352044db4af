/*
 * Serializable jump record; its constructor takes primitive and sport data but keeps neither.
 */
package com.belnolix.devicelib.jump.api.entity;

import java.io.Serializable;

public class JumpData implements Serializable {

  public JumpData(JumpPrimitivData jumpPrimitivData, JumpSportData jumpSportData) {
  }
}
