/*
 * Holds the display state of one plotted curve: axis ranges, grid width, colour, visibility, line
 * width, font size, sample count and the ExpressionModel it draws. Each setter reports its change
 * through firePropertyChange, using one of the P_ constants as the property name, so listeners
 * tell attributes apart by that string. Ranges move in and out as two-element arrays {min, max},
 * while the scalar getters and the array getters read the same four fields.
 */
package org.obvotec.jpit.model;

import org.eclipse.swt.graphics.Color;

/**
 * 曲線をあらわすモデルです．<br>
 * 
 * 
 */
public class LineModel extends AbstractModel {

  /** プロパティ*/
  public static final String P_VISIBLE = "_visible";
  public static final String P_X = "_line_x";  
  public static final String P_Y = "_line_y";
  public static final String P_COLOR = "_line_color";
  private boolean isVisible;
  public static final String P_GRID = "_line_grid";
  public static final String P_MODEL = "_line_model";
  
  /** 最大値と最小値 */
  protected double xMin, xMax, yMin, yMax;
  
  public  double getXMax(){
   return xMax;
  }
  
  public double getXMin(){
   return xMin;
  }

  public double[] getXRange() {
    return new double[] { xMin, xMax };
  }

  /** 塗る幅 */
  private double yGridWidth;

  /**
   * Only the upper bound is stored and the lower bound always reads as 0, so after
   * setGridWidth(new double[]{3, 5}) this returns {0, 5}.
   */
  public double[] getGridWidth() {
    return new double[] { 0, yGridWidth };
  }

  public  double getYMax(){
   return yMax;
  }
  
  public double getYMin(){
   return yMin;
  }

  public double[] getYRange() {
    return new double[] { yMin, yMax };
  }

  /**
   * Both arrays need at least two elements; x is applied and announced before y, so listeners
   * receive two separate events.
   */
  public void setRanges(double[] xRange, double[] yRange) {
    setXRange(xRange[0], xRange[1]);
    setYRange(yRange[0], yRange[1]);
  }

  private Color color;

  public Color getColor() {
    return color;
  }
  
  /**
   * The event fires before the field is assigned, so a listener calling getColor() during
   * notification still sees the old colour; setVisible works the same way.
   */
  public void setColor(Color color){
    firePropertyChange(P_COLOR, this.color, color);
    this.color = color;
  }

  public boolean isVisible() {
    return isVisible;
  }
  
  public void setVisible(boolean check){
    firePropertyChange(P_VISIBLE, this.isVisible, check);
    this.isVisible = check;
  }

  public void setXRange(double[] xRange) {
    setXRange(xRange[0], xRange[1]);
  }

  /**
   * Here the fields are assigned before the event fires, so a listener reading getXMin() sees the
   * new value; the old and new ranges travel as new arrays.
   */
  public void setXRange(double xMin, double xMax) {
    final double[] old = new double[] { this.xMin, this.xMax };
    this.xMin = xMin;
    this.xMax = xMax;
    firePropertyChange(P_X, old, new double[] { xMin, xMax });
  }
  
  /**
   * Only grid[1] is kept, so grid must hold at least two elements.
   */
  public void setGridWidth(double[] grid){
    firePropertyChange(P_GRID, this.yGridWidth, grid);
    this.yGridWidth =grid[1];
  }

  public void setYRange(double[] yRange) {
    setYRange(yRange[0], yRange[1]);
  };

  /**
   * The event fires with the old and new ranges before assignment, so getters return the old range
   * while listeners run.
   */
  public void setYRange(double yMin, double yMax) {
    firePropertyChange(P_Y, new double[] { this.yMin, this.yMax },
        new double[] { yMin, yMax });
    this.yMin = yMin;
    this.yMax = yMax;
  }

  /** 式のモデル */
  protected ExpressionModel model;

  public ExpressionModel getExpressionModel() {
    return model;
  }

  public void setExpressionModel(ExpressionModel model) {
    final ExpressionModel old = this.model;
    this.model = model;
    firePropertyChange(P_MODEL, old, model);
  }

  /**
   * 数値計算をするときの分割数．
   */
  protected int dataSize = 1000;

  /**
   * {@link LineModel#dataSize} のプロパティ．<br>
   * 値は数値計算をするときの変数．
   */
  public static final String P_DATA = "_line_data";

  /**
   * The number of divisions used for numeric evaluation starts at 1000; no range check is made
   * here.
   */
  public void setDataSize(int dataSize) {
    firePropertyChange(P_DATA, this.dataSize, dataSize);
    this.dataSize = dataSize;
  }

  protected int lineWidth;
  public static final String P_LINE = "_line_width";

  public void setLineWidth(int width) {
    firePropertyChange(P_LINE, this.lineWidth, width);
    this.lineWidth = width;
  }

  protected int fontSize;
  public static final String P_FONT = "_font_size";

  public void setFontSize(int size) {
    firePropertyChange(P_FONT, this.fontSize, size);
    this.fontSize = size;
  }

  public int getFontSize() {
    return fontSize;
  }

  public int getDataSize() {
    return dataSize;
  }


}
