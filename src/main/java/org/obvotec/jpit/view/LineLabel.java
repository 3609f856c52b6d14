/*
 * Draws a legend box for a graph: for each visible entry with a non-empty name it paints a short
 * colored sample line followed by the name in black on a white background. On every paint,
 * fillShape first measures the box with calculateLabelSize. Unless setPosition has accepted a
 * fixed position, it then places the box inside graphRectangle using xScale and yScale, and
 * finally resizes the figure's own bounds to the box. graphRectangle must be set through
 * setGraphRectangle before painting or calling setPosition or calculateLabelMargineScale, because
 * all of them read it.
 */
package org.obvotec.jpit.view;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.obvotec.jpit.model.LineLabelModel;
import org.obvotec.tool.control.SystemInputOutputKey;

/**
 * Graphの線の名前を表示するLabel
 * 
 *
 */
public class LineLabel extends Shape {
	/**
	 * Entries are drawn in this map's iteration order, and setLines replaces the map object
	 * itself.
	 */
	private Map<SystemInputOutputKey, LineLabelModel> lines = new TreeMap<SystemInputOutputKey, LineLabelModel>();
	/**
	 * Holds the row height for each key and is refreshed by calculateLabelSize; entries for hidden
	 * keys are not removed, but only visible keys are ever read.
	 */
	private Map<SystemInputOutputKey, Integer> labelHeights = new TreeMap<SystemInputOutputKey, Integer>();

	private Point position=new Point();
	private int fontSize=12;
	
	private int rectWidth;
	private int rectHeight;
	/**
	 * Stays true while the box is placed from the scales, and becomes false only when setPosition
	 * accepts a fixed position.
	 */
	private boolean needCalculateLabelPosition=true;
	/**
	 * Holds the margin from the graph corner as a fraction of the graph's width (x) or of the
	 * vertical span between points 2 and 3 (y).
	 */
	private double xScale=0.03;
	private double yScale=0.03;
	private PointList graphRectangle;
	
	/**
	 * Gives the pixel length of the sample line and the gap between it and the name; both are
	 * added to the box width.
	 */
	final int lineLength=20;
	final int lineNameGap=5;

	public LineLabel() {
		this.setBounds(new Rectangle(0,0,800,400));
	}
	
	@Override
	public void setBounds(Rectangle rect){
		super.setBounds(rect);
	}
	
	@Override
	protected void fillShape(Graphics g) {
		FontData[] data = g.getFont().getFontData();
		data[0].setHeight(fontSize);
		data[0].setStyle(SWT.NORMAL);
		Font lineNameFont = new Font(Display.getCurrent(), data);
		g.setFont(lineNameFont);

		g.setLineStyle(Graphics.LINE_SOLID);
		
		this.calculateLabelSize(g);
		this.calculateLabelLocation();
		
		Rectangle labelRectangle=new Rectangle(
			position.x,
			position.y,
			rectWidth,
			rectHeight);
		// The figure's bounds follow the measured box, so the 800x400 set by the constructor holds
		// only until the first paint.
		this.setBounds(labelRectangle);
		
		g.setBackgroundColor(ColorConstants.white);
		g.fillRectangle(labelRectangle);

		int count = 0;
		for (SystemInputOutputKey key : this.lines.keySet()) {
			LineLabelModel lineLabel = this.lines.get(key);
			String lineName = lineLabel.getName();			
			if (lineLabel.isVisible()&&!lineName.equals("")) {
				g.setForegroundColor(ColorConstants.black);
				// The row offset is count times this entry's own height, so rows stack evenly when
				// all names share one height.
				g.drawString(lineName,new Point(position.x+lineLength+lineNameGap, position.y+count*this.labelHeights.get(key)));
				g.setForegroundColor(lineLabel.getColor());
				g.setLineWidth(lineLabel.getLineWidth());
				// The sample line sits halfway down its row.
				double lineY=position.y+(count+0.5)*this.labelHeights.get(key);
				Point point=new Point(position.x,(int)lineY);
				g.drawLine(point, new Point(position.x+lineLength,(int)lineY));
				count++;
			}
		}
		lineNameFont.dispose();
	}

	
	/**
	 * Places the box by its right edge. With point 0 at x 0, point 3 at (800, 10), point 2 at y
	 * 410, the default scales of 0.03 and rectWidth 85, the margins are 24 and -12, which gives x
	 * = 800 - 109 = 691 and y = 10 + 12 = 22.
	 */
	private void calculateLabelLocation() {
		if(needCalculateLabelPosition){
			Point graphRightTop=graphRectangle.getPoint(3);
			Point graphMargine=new Point(
					(int)((graphRightTop.x-graphRectangle.getPoint(0).x)*xScale),
					(int)((graphRightTop.y-graphRectangle.getPoint(2).y)*yScale));
			position.x=graphRightTop.x-(rectWidth+graphMargine.x);
			position.y=graphRightTop.y-graphMargine.y;
		}
	}

	/**
	 * Figureの右上からLabelの右上の頂点までの距離をFigureの長さで割ったスケールを計算する．
	 * @param x　LabelのX座標
	 * @param y LabelのY座標
	 */
	public void calculateLabelMargineScale(int x, int y) {
		Point graphRightTop=graphRectangle.getPoint(3);
		// Inverts calculateLabelLocation using rectWidth from the last paint: for x 691 with
		// rectWidth 85 and a graph width of 800, xScale = (800 - 776) / 800 = 0.03, so the next
		// paint puts the box back at the same spot.
		xScale=(double)(graphRightTop.x-(x+rectWidth))/(graphRightTop.x-graphRectangle.getPoint(0).x);
		yScale=(double)(y-graphRightTop.y)/(graphRectangle.getPoint(2).y-graphRightTop.y);
		needCalculateLabelPosition=true;
	}

	/**
	 * LabelのSizeを計算し、rectWidth, rectHeight変数に格納する．
	 * LabelのSizeを計算した後、labelHeightsの中に名前ごとの高さを代入する．
	 * 
	 * @param g Graphics
	 */
	private void calculateLabelSize(Graphics g) {
		// Both sizes start at 1, so an empty or fully hidden map still gives a 1x1 box, and the
		// total height is 1 plus the sum of the row heights.
		rectWidth=1;
		rectHeight=1;	
		Font f=g.getFont();

		for (SystemInputOutputKey key : this.lines.keySet()) {
			LineLabelModel lineLabel = this.lines.get(key);
			String name = lineLabel.getName();
			if(lineLabel.isVisible()&&!name.equals("")){
				Dimension extents = FigureUtilities.getStringExtents(name,f);
				if(extents.width>rectWidth){
					rectWidth=extents.width;
				}
				labelHeights.put(key, extents.height);
				rectHeight+=extents.height;
			} 
		}
		// Example: visible names 40 and 60 pixels wide and 15 high each give rectWidth 60 + 25 =
		// 85 and rectHeight 1 + 30 = 31.
		rectWidth+=lineLength+lineNameGap;
	}
	
		@Override
	protected void outlineShape(Graphics g) {
	}

	
	/**
	 * 表示する線のラベルを設定する．
	 * 
	 * @param lines Line_Label
	 */
	public void setLines(Map<SystemInputOutputKey, LineLabelModel> lines) {
		this.lines = lines;
	}
	
	/**
	 * 文字のポイントを設定する．
	 * 
	 * @param fontSize　文字のポイント
	 */
	public void setFontSize(Integer fontSize) {
		this.fontSize=fontSize;
	}
	
	/**
	 * 左上の頂点の座標を設定する．
	 * 
	 * @param position
	 */
	public void setPosition(Point position) {		
		// The box keeps its size from the last paint; a position whose box would leave the graph's
		// bounding rectangle is ignored, and automatic placement stays on.
		if(graphRectangle.getBounds().contains(
				new Rectangle(position.x, position.y, rectWidth, rectHeight))){
			// Stores the caller's Point object itself, which automatic placement writes into once
			// it is switched back on.
			this.position = position;
			needCalculateLabelPosition=false;
		}
	}

	public Point getPosition() {
		return this.position;
	}

	/**
	 * @return　Labelの領域
	 */
	public Rectangle getArea() {
		return new Rectangle(position.x, position.y, rectWidth, rectHeight);
	}
	
	/**
	 * GraphShapeの座標を代入する.
	 * 
	 * @param graphShapeRectangle
	 */
	public void setGraphRectangle(PointList graphShapeRectangle){
		this.graphRectangle = graphShapeRectangle;
	}

	/**
	 * Expects at least two values, the x scale and then the y scale, and switches back to
	 * automatic placement.
	 */
	public void setScale(double[] scale){
		xScale=scale[0];
		yScale=scale[1];
		needCalculateLabelPosition=true;
	}
}
