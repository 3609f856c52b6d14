/*
 * Extends the constraint manager with gain and phase margins, the two frequencies Wgc and Wpc, and
 * an on/off flag for the open-loop curve, which starts as true. Every setter shown only assigns
 * fields and fires no property change, so listeners learn nothing through this class when margins,
 * frequencies or visibility change.
 */
package org.obvotec.jpit.model;

/**
 * 一巡伝達関数と拘束条件のモデルです．<br>
 * 
 * 
 */
public class OpenLoopConstraintModel extends ConstraintManagerModel {

  /**一巡伝達関数のON/OFF*/
  private boolean openLoopVisible = true;

  /** gain margineのモデルをあらわすプロパティ */
  public static final String G_MARGINE = "_gain_margine";

  /** phase margineのモデルをあらわすプロパティ */
  public static final String P_MARGINE = "_phase_margine";
  
  /**
   * Sets both margins in one step, without any notification.
   */
  public void setMargin(double gainMargine, double phaseMargine) {
    this.gainMargine = gainMargine;
    this.phaseMargine = phaseMargine;
  }
  
  public void setW(double wgc, double wpc) {
    this.Wgc = wgc;
    this.Wpc = wpc;
  }
  
  public double getGainMargine(){
    return gainMargine;
  }
  
  public void setGainMargine(double gainMargine) {
    this.gainMargine = gainMargine;
  }

  public void setPhaseMargine(double phaseMargine) {
    this.phaseMargine = phaseMargine;
  }

  public double getPhaseMargine(){
    return phaseMargine;
  }
  
  public double getWgc(){
    return Wgc;
  }
  
  public double getWpc() {
    return Wpc;
  }
  
  public void setVisible(boolean openLoopVisible){
    this.openLoopVisible = openLoopVisible;
  }
  
  public boolean isVisible(){
    return this.openLoopVisible;
  }
}
