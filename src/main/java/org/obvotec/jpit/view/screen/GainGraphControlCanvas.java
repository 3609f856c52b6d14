/*
 * Gain-plot version of the phase-plot axis control. It keeps the parent's controls and changes
 * only the y-axis texts and the rule for a valid y grid width.
 */
package org.obvotec.jpit.view.screen;

import org.eclipse.swt.widgets.Composite;

/**
 * ゲイン線図Canvasの軸の制御を行うクラスです。<br>
 * 位相線図と同じ制御部を，ゲインの表示で作成します。
 */
public class GainGraphControlCanvas extends PhaseGraphControlCanvas {

  /**
   * 親及び制御するグラフCanvasからゲイン線図GraphControlCanvasオブジェクトを初期化します。
   * 
   * @param parent 親
   * @param canvas グラフCanvas
   */
  public GainGraphControlCanvas(Composite parent, GraphCanvas canvas) {
    super(parent, canvas);
  }

  @Override
  protected String getYRangeText() {
    return Messages.getString("GainGraphControlCanvas.4"); //$NON-NLS-1$
  }

  @Override
  protected String getYLabelText() {
    // The label reads "≦ |G ( jω )| ≦", with the entered limits placed around it.
    return " \u2266 |G ( j\u03c9 )| \u2266 "; //$NON-NLS-1$
  }

  @Override
  protected String getYGridText() {
    return Messages.getString("GainGraphControlCanvas.7"); //$NON-NLS-1$
  }

  @Override
  protected boolean isYGridWidth(double value) {
    // Only a strictly positive grid width is accepted; for example 20 passes, and 0 or -5 are
    // rejected.
    return 0 < value;
  }
}
