/*
 * When the closed-loop constraint model is visible, paints a white 60x40 box at fixed pixel
 * position (70,180) with the "Mp >" and "Wb =" values on two lines. `fillShape` sets the graphics
 * state but draws nothing.
 */
package org.obvotec.jpit.view;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class ClosedLoopConstraint extends Constraint {
	@Override
	protected void fillShape(Graphics g) {
		if (closedLoopConstraintModel.isVisible()) {
			//フォント設定
			Font font = g.getFont();
			FontData[] data = g.getFont().getFontData();
			data[0].setHeight(fontHeight);
			data[0].setStyle(SWT.NORMAL);
			Font lineNameFont = new Font(Display.getCurrent(), data);
			g.setFont(lineNameFont);
			g.setLineStyle(SWT.LINE_SOLID);
			g.setBackgroundColor(ColorConstants.lightGreen);
			g.setAlpha(100);
			// The original font is restored before the temporary one is disposed, so `g` is not
			// left holding a disposed font.
			g.setFont(font);
			lineNameFont.dispose();
		}
	}

	@Override
	protected void outlineShape(Graphics g) {
		if (closedLoopConstraintModel.isVisible()) {
			//フォント設定
			FontData[] data = g.getFont().getFontData();
			data[0].setHeight(fontHeight);
			data[0].setStyle(SWT.NORMAL);
			Font lineNameFont = new Font(Display.getCurrent(), data);
			g.setFont(lineNameFont);
			g.setLineStyle(SWT.LINE_SOLID);
			// Resets alpha to fully opaque.
			g.setAlpha(255);
			g.setBackgroundColor(ColorConstants.white);
			//塗りつぶし
			g.fillRectangle(70, 180, 60, 40);
			g.setForegroundColor(ColorConstants.black);

			g.drawString("Mp > " + closedLoopConstraintModel.getMp(), new Point(70, 180));
			g.drawString("Wb = " + closedLoopConstraintModel.getWb(), new Point(70, 200));
			lineNameFont.dispose();
		}
	}
}
