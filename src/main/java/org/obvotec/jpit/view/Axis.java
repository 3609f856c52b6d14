/*
 * Draws a chart's coordinate frame, dashed grid lines and numbered ticks onto a Draw2D Graphics.
 * outlineShape drives each paint: it applies the axis font and calls eval to derive margins, pixel
 * spacing between grid lines, the origin's pixel position and the tick values from the inherited
 * ranges and grid widths. It then makes the frame rectangle the figure's point list and draws the
 * grid and number sides that eval left enabled. Each draw method either computes positions and
 * stores them in that side's list while isCalculated is false, or redraws from the stored
 * positions once it is true. Every setter clears isCalculated, and so does a change in the
 * parent's client area size, so the next paint recomputes.
 */
package org.obvotec.jpit.view;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.widgets.Display;

/**
 * 軸を描画するFigureクラス。
 */
public class Axis extends PolylineObject {
  // 左の目盛り
  protected double[] leftGridList;

  // 右の目盛り
  protected double[] rightGridList;

  // 上下の目盛り
  protected double[] upGridList;
  /**
   * Tick values below the origin, filled by eval as downStart, downStart - yGridWidth, and so on.
   */
  protected double[] downGridList;

  /**
   * Formatted labels for upGridList, and the pixel offset left of leftMargin at which each label
   * starts; downGridListStr and downGridLength below work the same way.
   */
  protected String[] upGridListStr;
  protected double[] upGridLength;
  protected String[] downGridListStr;
  protected double[] downGridLength;

  // 目盛り間隔
  protected double xGrid;
  /**
   * Pixel distance between adjacent grid lines along y, set by eval.
   */
  protected double yGrid;

  /**
   * Stored positions from the last computing pass. An X entry is {x, top, bottom} and a Y entry is
   * {left, right, y}. The grid and number methods for a side clear and refill the same list, and
   * the number methods find a label by the entry's position in it.
   */
  private boolean isGridVisible = true;
  private PointList points = new PointList();
  private List<double[]> xLeftGrids = new ArrayList<double[]>();
  private List<double[]> xRightGrids = new ArrayList<double[]>();
  private List<double[]> yUpGrids = new ArrayList<double[]>();
  private List<double[]> yDownGrids = new ArrayList<double[]>();

  /**
   * The four frame corners, rebuilt on every paint and passed to setPoints and to L_REPAINT
   * listeners.
   */
  private PointList rectanglePoints = new PointList();
  /**
   * Applied to the Graphics at the start of grid drawing. setLineWidth only stores it here, so it
   * takes effect at the next paint.
   */
  private int axisLineWidth = 1;

  /**
   * 再描画を通知するためのプロパティー名。
   */
  public static final String L_REPAINT = "_repaint";

  /**
   * 軸を描画するインスタンスを作成します。
   */
  public Axis() {
    // Seeds the figure with a single point at the origin before any frame has been computed.
    this.addPoint(new Point(0, 0));
  }

  /**
   * X軸の左のグリッドを描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  @SuppressWarnings("boxing")
  protected void drawXLeftGrid(Graphics g) {
    // In the computing branch, vertical lines step left from x0 by xGrid, one per leftGridList
    // entry, and each spans the plot from upMargin to height - downMargin.
    if(!this.isCalculated) {
      this.xLeftGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.leftGridList.length; i++) {
        double x = this.x0 - i * this.xGrid;
        pt.addPoint(new PrecisionPoint(x, this.upMargin));
        pt.addPoint(new PrecisionPoint(x, this.height - this.downMargin));
        g.drawPolyline(pt);

        pt.removeAllPoints();
        this.xLeftGrids.add(new double[]{x, this.upMargin, this.height - this.downMargin});
      }
    } else {
      for(double[] localPoints : this.xLeftGrids) {
        // Redraws only the stored lines, so leftGridList and x0 are not read here.
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[1]), new PrecisionPoint(localPoints[0], localPoints[2]));
      }
    }
  }

  /**
   * X軸の左の目盛り数字を描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  @SuppressWarnings("boxing")
  protected void drawXLeftNumber(Graphics g) {
    // Called with isCalculated false, this also rebuilds xLeftGrids, so it gives the same
    // positions as drawXLeftGrid when both run in one pass.
    NumberFormat format = NumberFormat.getNumberInstance();
    Font f = g.getFont();
    if(!this.isCalculated) {
      this.xLeftGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.leftGridList.length; i++) {
        double x = this.x0 - i * this.xGrid;
        pt.addPoint(new PrecisionPoint(x, this.height - this.downMargin));
        // The tick rises from the bottom frame edge by one hundredth of the figure height.
        pt.addPoint(new PrecisionPoint(x, this.height - this.downMargin - this.height / 100.0));
        g.drawPolyline(pt);

        String num = format.format(this.leftGridList[i]);
        // Half the text width is subtracted so that the label is centred under its tick.
        double dx = FigureUtilities.getStringExtents(num, f).width / 2;
        // The label's top sits a quarter of upMargin (the font height) below the frame's bottom
        // edge.
        g.drawString(num, new PrecisionPoint(x - dx, this.height - this.downMargin + this.upMargin / 4.0));

        pt.removeAllPoints();
        this.xLeftGrids.add(new double[]{x, this.upMargin, this.height - this.downMargin});
      }
    } else {
      for(double[] localPoints : this.xLeftGrids) {
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[2]), new PrecisionPoint(localPoints[0], localPoints[2] - this.height / 100.0));
        // indexOf compares arrays by identity, so it returns this entry's position, which matches
        // the index of its value in leftGridList.
        String num = format.format(this.leftGridList[this.xLeftGrids.indexOf(localPoints)]);
        double dx = FigureUtilities.getStringExtents(num, f).width / 2;
        g.drawString(num, new PrecisionPoint(localPoints[0] - dx, localPoints[2] + this.upMargin / 4.0));
      }
    }
  }

  /**
   * X軸の右のグリッドを描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  @SuppressWarnings("boxing")
  protected void drawXRightGrid(Graphics g) {
    if(!this.isCalculated) {
      this.xRightGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.rightGridList.length; i++) {
        // Mirror of drawXLeftGrid: lines step right from x0, one per rightGridList entry.
        double x = this.x0 + i * this.xGrid;
        pt.addPoint(new PrecisionPoint(x, this.upMargin));
        pt.addPoint(new PrecisionPoint(x, this.height - this.downMargin));
        g.drawPolyline(pt);

        pt.removeAllPoints();
        this.xRightGrids.add(new double[]{x, this.upMargin, this.height - this.downMargin});
      }
    } else {
      for(double[] localPoints : this.xRightGrids) {
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[1]), new PrecisionPoint(localPoints[0], localPoints[2]));
      }
    }
  }

  /**
   * X軸の右目盛り数字を描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  @SuppressWarnings("boxing")
  protected void drawXRightNumber(Graphics g) {
    // Same layout as drawXLeftNumber, using rightGridList and positions to the right of x0.
    NumberFormat format = NumberFormat.getNumberInstance();
    Font f = g.getFont();
    if(!this.isCalculated) {
      this.xRightGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.rightGridList.length; i++) {
        double x = this.x0 + i * this.xGrid;
        pt.addPoint(new PrecisionPoint(x, this.height - this.downMargin));
        pt.addPoint(new PrecisionPoint(x, this.height - this.downMargin - this.height / 100.0));
        g.drawPolyline(pt);

        String num = format.format(this.rightGridList[i]);
        double dx = FigureUtilities.getStringExtents(num, f).width / 2;
        g.drawString(num, new PrecisionPoint(x - dx, this.height - this.downMargin + this.upMargin / 4.0));

        pt.removeAllPoints();
        this.xRightGrids.add(new double[]{x, this.upMargin, this.height - this.downMargin});
      }
    } else {
      for(double[] localPoints : this.xRightGrids) {
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[2]), new PrecisionPoint(localPoints[0], localPoints[2] - this.height / 100.0));

        String num = format.format(this.rightGridList[this.xRightGrids.indexOf(localPoints)]);
        double dx = FigureUtilities.getStringExtents(num, f).width / 2;
        g.drawString(num, new PrecisionPoint(localPoints[0] - dx, localPoints[2] + this.upMargin / 4.0));
      }
    }
  }

  /**
   * Y軸の下のグリッドを描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  @SuppressWarnings("boxing")
  protected void drawYDownGrid(Graphics g) {
    if(!this.isCalculated) {
      this.yDownGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.downGridList.length; i++) {
        // Screen y grows downward, so values below the origin are drawn at y0 plus multiples of
        // yGrid.
        double y = this.y0 + i * this.yGrid;
        pt.addPoint(new PrecisionPoint(this.leftMargin, y));
        pt.addPoint(new PrecisionPoint(this.width - this.rightMargin, y));
        g.drawPolyline(pt);

        pt.removeAllPoints();
        this.yDownGrids.add(new double[]{this.leftMargin, this.width - this.rightMargin, y});
      }
    } else {
      for(double[] localPoints : this.yDownGrids) {
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[2]), new PrecisionPoint(localPoints[1], localPoints[2]));
      }
    }
  }

  /**
   * Y軸の下の目盛り数字を描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  protected void drawYDownNumber(Graphics g) {
    // Labels come preformatted from eval, together with their pixel widths, rather than being
    // formatted here as the X labels are.
    if(!this.isCalculated) {
      this.yDownGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.downGridList.length; i++) {
        double y = this.y0 + i * this.yGrid;
        pt.addPoint(new PrecisionPoint(this.leftMargin, y));
        // The tick reaches into the plot from the left frame edge by one hundredth of the figure
        // width.
        pt.addPoint(new PrecisionPoint(this.leftMargin + this.width / 100.0, y));
        g.drawPolyline(pt);

        // The text starts downGridLength[i] left of the frame, so it ends half a "0" width before
        // the edge. Raising it by half the font height centres it on the line.
        g.drawString(this.downGridListStr[i], new PrecisionPoint(this.leftMargin - this.downGridLength[i], y - this.upMargin / 2.0));

        pt.removeAllPoints();
        this.yDownGrids.add(new double[]{this.leftMargin, this.width - this.rightMargin, y});
      }
    } else {
      for(double[] localPoints : this.yDownGrids) {
        // Only the stored y is used; the tick end is recomputed from the current leftMargin and
        // width.
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[2]), new PrecisionPoint(this.leftMargin + this.width / 100.0, localPoints[2]));
        int index = this.yDownGrids.indexOf(localPoints);
        g.drawString(this.downGridListStr[index], new PrecisionPoint(this.leftMargin - this.downGridLength[index], localPoints[2] - this.upMargin / 2.0));
      }
    }
  }

  /**
   * Y軸の上のグリッドを描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  @SuppressWarnings("boxing")
  protected void drawYUpGrid(Graphics g) {
    if(!this.isCalculated) {
      this.yUpGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.upGridList.length; i++) {
        // Values above the origin go upward on screen, so y0 minus multiples of yGrid.
        double y = this.y0 - i * this.yGrid;
        pt.addPoint(new PrecisionPoint(this.leftMargin, y));
        pt.addPoint(new PrecisionPoint(this.width - this.rightMargin, y));
        g.drawPolyline(pt);

        pt.removeAllPoints();
        this.yUpGrids.add(new double[]{this.leftMargin, this.width - this.rightMargin, y});
      }
    } else {
      for(double[] localPoints : this.yUpGrids) {
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[2]), new PrecisionPoint(localPoints[1], localPoints[2]));
      }
    }
  }

  /**
   * Y軸の上の目盛り数字を描きます。
   * @param g 親のスクリーンのグラフィックオブジェクト
   */
  @SuppressWarnings("boxing")
  protected void drawYUpNumber(Graphics g) {
    // Same layout as drawYDownNumber, using the labels of upGridList.
    if(!this.isCalculated) {
      this.yUpGrids.clear();
      PointList pt = new PointList();
      for(int i = 0; i < this.upGridList.length; i++) {
        double y = this.y0 - i * this.yGrid;
        pt.addPoint(new PrecisionPoint(this.leftMargin, y));
        pt.addPoint(new PrecisionPoint(this.leftMargin + this.width / 100.0, y));
        g.drawPolyline(pt);

        g.drawString(this.upGridListStr[i], new PrecisionPoint(this.leftMargin - this.upGridLength[i], y - this.upMargin / 2.0));

        pt.removeAllPoints();
        this.yUpGrids.add(new double[]{this.leftMargin, this.width - this.rightMargin, y});
      }
    } else {
      for(double[] localPoints : this.yUpGrids) {
        g.drawLine(new PrecisionPoint(localPoints[0], localPoints[2]), new PrecisionPoint(this.leftMargin + this.width / 100.0, localPoints[2]));
        int index = this.yUpGrids.indexOf(localPoints);
        g.drawString(this.upGridListStr[index], new PrecisionPoint(this.leftMargin - this.upGridLength[index], localPoints[2] - this.upMargin / 2.0));
      }
    }
  }

  /**
   * 座標軸の設定をします。
   * @param g Graphics クラスのインスタンス
   */
  protected void eval(Graphics g) {
    /* 最大値が最小値より小さい場合は何もしない */
    if(this.xMax < this.xMin || this.yMax < this.yMin) {
      // With an inverted range, the margins, origin and tick arrays all keep their previous
      // values.
      return;
    }

    this.width = this.getParent().getClientArea().width;
    this.height = this.getParent().getClientArea().height;

    /* 全ての軸を表示にし、開始値を 0 に初期化 */
    this.leftFlag = true;
    this.rightFlag = true;
    this.upFlag = true;
    this.downFlag = true;

    this.leftStart = 0.0;
    this.rightStart = 0.0;
    this.upStart = 0.0;
    this.downStart = 0.0;

    // Example: xMin = 2 and xMax = 10 give no left side, and right ticks start at 2.
    if(this.xMin >= 0.0) {
      this.rightStart = this.xMin;
      this.leftFlag = false;
    }

    if(this.xMax <= 0.0) {
      this.leftStart = this.xMax;
      this.rightFlag = false;
    }

    if(this.yMin >= 0.0) {
      this.upStart = this.yMin;
      this.downFlag = false;
    }

    if(this.yMax <= 0.0) {
      this.downStart = this.yMax;
      this.upFlag = false;
    }

    Font f = g.getFont();
    FontMetrics fm = g.getFontMetrics();

    // max collects the widest Y label, measured with two extra "00" characters, and becomes
    // leftMargin. This leaves room left of the frame for the longest label.
    double max = 0.0;
    int upLength;
    if(this.downFlag) {
      // If the range crosses zero the upper ticks cover 0..yMax; otherwise they cover yMin..yMax
      // from upStart. Example: yMax = 7 and yGridWidth = 2 give (int)3.5 = 3, so values 0, 2, 4,
      // 6. With yGridWidth zero the double division does not throw, and its result is only used
      // after the guard below.
      upLength = (int)(this.yMax / this.yGridWidth);
    } else {
      upLength = (int)((this.yMax - this.yMin) / this.yGridWidth);
    }

    int nameFrameGap = FigureUtilities.getStringExtents("0", f).width / 2;
    if(this.upFlag && this.yGridWidth != 0.0) {
      this.upGridList = new double[upLength + 1];
      this.upGridListStr = new String[upLength + 1];
      this.upGridLength = new double[upLength + 1];

      for(int i = 0; i <= upLength; i++) {
        this.upGridList[i] = this.yGridWidth * i + this.upStart;

        // Values of magnitude 1000 or more use scientific notation with one or two fraction
        // digits, for example 1500 becomes 1.5E3. Smaller values use the default locale pattern.
        if(this.upGridList[i] >= 1.0e+3 || this.upGridList[i] <= -1.0e+3) {
          this.upGridListStr[i] = new DecimalFormat("0.0#E0").format(this.upGridList[i]);
        } else {
          this.upGridListStr[i] = new DecimalFormat().format(this.upGridList[i]);
        }

        String num = "00" + this.upGridListStr[i];
        double current = FigureUtilities.getStringExtents(num, f).width;
        // The label's own width plus half a "0" width, used to place its right edge just left of
        // the frame.
        this.upGridLength[i] = FigureUtilities.getStringExtents(this.upGridListStr[i], f).width + nameFrameGap;

        if(max < current) {
          max = current;
        }
      }
    }

    int downLength;
    if(this.upFlag) {
      // Mirrors the upper count. When the range lies wholly below zero, it counts from yMax down
      // to yMin.
      downLength = (int)(-this.yMin / this.yGridWidth);
    } else {
      downLength = (int)(-(this.yMin - this.yMax) / this.yGridWidth);
    }

    if(this.downFlag && this.yGridWidth != 0.0) {
      this.downGridList = new double[downLength + 1];
      this.downGridListStr = new String[downLength + 1];
      this.downGridLength = new double[downLength + 1];

      for(int i = 0; i <= downLength; i++) {
        this.downGridList[i] = -this.yGridWidth * i + this.downStart;

        if(this.downGridList[i] >= 1.0e+3 || this.downGridList[i] <= -1.0e+3) {
          this.downGridListStr[i] = new DecimalFormat("0.0#E0").format(this.downGridList[i]);
        } else {
          this.downGridListStr[i] = new DecimalFormat().format(this.downGridList[i]);
        }

        String num = "00" + this.downGridListStr[i];
        double current = FigureUtilities.getStringExtents(num, f).width;
        this.downGridLength[i] = FigureUtilities.getStringExtents(this.downGridListStr[i], f).width + nameFrameGap;

        if(max < current) {
          max = current;
        }
      }
    }

    this.leftMargin = max;

    // Casting xMax to int and then formatting it as a double gives text such as "10.0" for 10.7.
    // Two thirds of its width is reserved on the right so the last X label is not cut off.
    String str = Double.toString((int)this.xMax);
    this.rightMargin = FigureUtilities.getStringExtents(str, f).width * 2 / 3;

    this.upMargin = fm.getHeight();
    // The bottom margin holds the X labels, which are drawn a quarter font height under the frame.
    this.downMargin = this.upMargin * 5.0 / 3.0;

    this.widthMargin = this.leftMargin + this.rightMargin;
    this.heightMargin = this.upMargin + this.downMargin;

    // A grid step converted to pixels. Example: width 500 with 100 px of margins and an x range of
    // 10 gives 40 px per unit, so xGridWidth 2 gives 80 px.
    this.xGrid = this.xGridWidth * ((this.width - this.widthMargin) / (this.xMax - this.xMin));
    this.yGrid = this.yGridWidth * ((this.height - this.heightMargin) / (this.yMax - this.yMin));

    // The pixel position of value zero, measured from the left margin. With xMin = -4, xMax = 6
    // and a 400 px plot it lands 160 px right of leftMargin. For y, |yMax| is measured down from
    // upMargin.
    this.x0 = (this.width - this.widthMargin) * Math.abs(this.xMin) / (this.xMax - this.xMin) + this.leftMargin;
    this.y0 = (this.height - this.heightMargin) * Math.abs(this.yMax) / (this.yMax - this.yMin) + this.upMargin;

    // When a side is absent the origin moves to the frame edge where the ticks start, because zero
    // is outside the range.
    if(!this.leftFlag) {
      this.x0 = this.leftMargin;
    }
    if(!this.rightFlag) {
      this.x0 = this.width - this.rightMargin;
    }
    if(!this.downFlag) {
      this.y0 = this.height - this.downMargin;
    }
    if(!this.upFlag) {
      this.y0 = this.upMargin;
    }

    // Example: xMin = -4, xMax = 6 and xGridWidth = 2 give rightLength 3 (0, 2, 4, 6) and
    // leftLength 2 (0, -2, -4). A zero grid width yields a single tick at the start value.
    int rightLength = this.xGridWidth == 0.0 ? 0 : (int)(Math.abs(this.leftFlag ? this.xMax : this.xMax - this.xMin) / this.xGridWidth);
    this.rightGridList = new double[rightLength + 1];
    for(int i = 0; i <= rightLength; i++) {
      this.rightGridList[i] = this.xGridWidth * i + this.rightStart;
    }

    int leftLength = this.xGridWidth == 0.0 ? 0 : (int)(Math.abs(this.rightFlag ? this.xMin : this.xMin - this.xMax) / this.xGridWidth);
    this.leftGridList = new double[leftLength + 1];
    for(int i = 0; i <= leftLength; i++) {
      this.leftGridList[i] = -this.xGridWidth * i + this.leftStart;
    }
  }

  /**
   * An axis has no filled area; all drawing happens in outlineShape.
   */
  protected void fillShape(Graphics g) {
  }

  @Override
  protected void outlineShape(Graphics g) {
    /* 軸のフォント設定 */
    FontData[] data = g.getFont().getFontData();
    // Only the first FontData entry is changed, but the whole array is used to build the font.
    FontData fontdata = data[0];
    fontdata.setHeight(this.fontHeight);
    fontdata.setStyle(this.fontStyle);
    // This Font is created on each paint, and released at the end of the method once drawing is
    // finished.
    Font axisFont = new Font(Display.getCurrent(), data);
    g.setFont(axisFont);

    /* 描画サイズが変化していれば、再計算 */
    boolean isResized = this.width != this.getParent().getClientArea().width || this.height != this.getParent().getClientArea().height;
    if(isResized) {
      this.isCalculated = false;
    }

    /* 最初に、各パラメータの計算を行う */
    this.eval(g);

    // The frame corners depend on the margins just derived by eval, so they must be built after
    // it.
    this.rectanglePoints.removeAllPoints();
    this.rectanglePoints.addPoint(new PrecisionPoint(this.leftMargin, this.upMargin));
    this.rectanglePoints.addPoint(new PrecisionPoint(this.leftMargin, this.height - this.downMargin));
    this.rectanglePoints.addPoint(new PrecisionPoint(this.width - this.rightMargin, this.height - this.downMargin));
    this.rectanglePoints.addPoint(new PrecisionPoint(this.width - this.rightMargin, this.upMargin));
    this.setPoints(this.rectanglePoints);

    // Listeners receive the new frame corners as the property's new value.
    this.firePropertyChange(Axis.L_REPAINT, null, this.rectanglePoints);

    g.setLineWidth(this.axisLineWidth);
    if(this.isGridVisible) {

      /* 次に、グリッドを描く */
      g.setForegroundColor(ColorConstants.lightBlue);
      g.setLineStyle(Graphics.LINE_DASH);

      // Grid lines are skipped when the pixel step is zero, for example when a grid width is zero.
      if(this.xGrid != 0.0) {
        if(this.leftFlag) {
          this.drawXLeftGrid(g);
        }

        if(this.rightFlag) {
          this.drawXRightGrid(g);
        }
      }

      if(this.yGrid != 0.0) {
        if(this.upFlag) {
          this.drawYUpGrid(g);
        }

        if(this.downFlag) {
          this.drawYDownGrid(g);
        }
      }
    }

    g.setForegroundColor(ColorConstants.black);
    g.setLineStyle(Graphics.LINE_SOLID);

    /* 各軸ごとに目盛を描く */
    if(this.leftFlag) {
      this.drawXLeftNumber(g);
    }

    if(this.rightFlag) {
      this.drawXRightNumber(g);
    }

    // The Y label arrays are only allocated when yGridWidth is non-zero, hence the extra guard
    // here.
    if(this.upFlag && this.yGridWidth != 0.0) {
      this.drawYUpNumber(g);
    }

    if(this.downFlag && this.yGridWidth != 0.0) {
      this.drawYDownNumber(g);
    }

    g.drawPolygon(this.rectanglePoints);
    // Set only after every draw method has stored its positions, so the next paint can redraw from
    // the stored lists unless something clears the flag first.
    this.isCalculated = true;

    axisFont.dispose();
  }

  /**
   * Gridの表示/非表示を設定します。
   * @param visible 表示の場合true
   */
  public void setGridVisible(boolean visible) {
    this.isGridVisible = visible;
    // Clearing the flag makes the next paint rebuild the stored positions along with the new
    // visibility.
    this.isCalculated = false;
  }

  /**
   * 指定した位置の点を設定します。
   * @param pt 点
   * @param index 点の位置
   */
  public void setPoint(Point pt, int index) {
    super.erase();
    // Replaces the point at index in this class's own list, then refreshes the bounds from the
    // parent's client area.
    this.points.setPoint(pt, index);
    this.bounds = this.getParent().getClientArea();
    this.isCalculated = false;
  }

  /**
   * 点列を設定します。
   * @param points 点列
   */
  @Override
  public void setPoints(PointList points) {
    super.erase();
    // The given list is kept as is, not copied. outlineShape passes rectanglePoints here and
    // clears and refills it on the next paint.
    this.points = points;
    this.bounds = this.getParent().getClientArea();
    this.firePropertyChange("points", null, points);
    this.isCalculated = false;
  }

  /**
   * 線の幅を設定します。
   * @param lineWidth 線の幅
   */
  @Override
  public void setLineWidth(Integer lineWidth) {
    // The Integer is unboxed, so a null argument throws a NullPointerException.
    this.axisLineWidth = lineWidth;
    this.isCalculated = false;
  }
}
