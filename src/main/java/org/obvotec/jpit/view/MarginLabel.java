/*
 * Paints two white panels at fixed pixel positions: the left one shows the gain margin and its
 * crossover frequency, and the right one shows the phase margin and its crossover frequency, each
 * value after a localized prefix from Messages. setMargin only stores the four values, which
 * appear on the next paint.
 */
package org.obvotec.jpit.view;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * ゲイン余裕と位相余裕を表示するLabel
 * 
 *
 */
public class MarginLabel extends Shape {
	private int gainMargin;
	private int phaseMargin;
	private double wgc;
	private double wpc;

	
	public MarginLabel() {
		this.setBounds(new Rectangle(0,0,800,400));
	}
	
	@Override
	public void setBounds(Rectangle rect){
		super.setBounds(rect);
	}
	
	@Override
	protected void fillShape(Graphics g) {
		g.setBackgroundColor(ColorConstants.white);
		g.fillRectangle(50,180,140,220);
		g.setForegroundColor(ColorConstants.black);

		// Keeps the first three characters of the decimal text, so 12.5 becomes "12.", 0.345
		// becomes "0.3" and 1.0E-5 becomes "1.0"; String.valueOf of a double always yields at
		// least three characters.
		String frequency=String.valueOf(wgc).substring(0,3);
		g.drawString(Messages.getString("MarginLabel.0")+gainMargin, new Point(52,180)); //$NON-NLS-1$
		g.drawString(Messages.getString("MarginLabel.1")+frequency, new Point(52,200)); //$NON-NLS-1$

		g.setBackgroundColor(ColorConstants.white);
		// The second panel starts at x 190, where the first one ends.
		g.fillRectangle(190,180,140,220);
		g.setForegroundColor(ColorConstants.black);
		frequency=String.valueOf(wpc).substring(0,3);
		g.drawString(Messages.getString("MarginLabel.2")+phaseMargin, new Point(192,180)); //$NON-NLS-1$
		g.drawString(Messages.getString("MarginLabel.3")+frequency, new Point(192,200)); //$NON-NLS-1$

	}

	
		@Override
	protected void outlineShape(Graphics g) {
	}

	/**
	 * ゲイン余裕、位相余裕とそれぞれの交差周波数を設定します。
	 * @param gainMargin ゲイン余裕
	 * @param phaseMargin 位相余裕
	 * @param wgc ゲイン交差周波数
	 * @param wpc 位相交差周波数
	 */
	public void setMargin(int gainMargin, int phaseMargin, double wgc, double wpc) {
		this.gainMargin = gainMargin;
		this.phaseMargin = phaseMargin;
		this.wgc = wgc;
		this.wpc = wpc;
	}
}
