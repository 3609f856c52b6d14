/*
 * Lists the eleven kinds of model that can be edited, as enum constants.
 */
package org.obvotec.jpit.model;

/**
 * 編集できるモデルのtype.<br>
 * 
 */
public enum ModifiableModelType {
	FIRST_ORDER,
  SECOND_ORDER,
  PHASE_LEAD,
  PHASE_LAG,
  PROPORTION,
  PID,
  PI,
  PD,
  PHASE_LEAD_SQUARE,
  FIRST_STEP,
  SECOND_STEP;
}
