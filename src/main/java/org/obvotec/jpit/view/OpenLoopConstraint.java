/*
 * Shows the open-loop requirements as text when the model inherited from Constraint is visible.
 * outlineShape paints a white 60x60 box at a fixed pixel position. It writes the required gain
 * margin, phase margin and gain crossover frequency at y 180, 200 and 240, in a font of the
 * inherited fontHeight. fillShape sets a translucent light green background when either margin is
 * non-zero and then restores the original font.
 */
package org.obvotec.jpit.view;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * 開ループの制約（ゲイン余裕・位相余裕）を表示するFigure<br>
 * 
 *
 */
public class OpenLoopConstraint extends Constraint {

	
	@Override
	protected void fillShape(Graphics g) {
		if(openLoopConstraintModel.isVisible()){
			Font font = g.getFont();
			FontData[] data = g.getFont().getFontData();
			data[0].setHeight(this.fontHeight);
			data[0].setStyle(SWT.NORMAL);
			// A new font is built from the current font data with the configured height and plain
			// style, and it is disposed at the end of the call.
			Font lineNameFont = new Font(Display.getCurrent(), data);
			g.setFont(lineNameFont);
			
			g.setLineStyle(Graphics.LINE_SOLID);

			if(openLoopConstraintModel.getGainMargine() != 0){
				g.setBackgroundColor(ColorConstants.lightGreen);
				// Alpha 100 out of 255 makes later fills partly transparent.
				g.setAlpha(100);
			}
			if(openLoopConstraintModel.getPhaseMargine() != 0){
				g.setBackgroundColor(ColorConstants.lightGreen);
				g.setAlpha(100);
			}

			g.setFont(font);
			lineNameFont.dispose();
		}
	}

	@Override
	protected void outlineShape(Graphics g) {
		if(openLoopConstraintModel.isVisible()){
			FontData[] data = g.getFont().getFontData();
			data[0].setHeight(fontHeight);
			data[0].setStyle(SWT.NORMAL);
			Font lineNameFont = new Font(Display.getCurrent(), data);
			g.setFont(lineNameFont);
			
			g.setLineStyle(Graphics.LINE_SOLID);
			
				// Alpha is reset to opaque so the box and text cover whatever lies beneath them.
				g.setAlpha(255);
				g.setBackgroundColor(ColorConstants.white);
				g.fillRectangle(70,180,60,60);
				g.setForegroundColor(ColorConstants.black);

				g.drawString("GM >"+openLoopConstraintModel.getGainMargine(), new Point(70,180));
				g.drawString("PM > "+openLoopConstraintModel.getPhaseMargine(),new Point(70,200));
				g.drawString("Wgc = "+openLoopConstraintModel.getWgc(),new Point(70,240));
				lineNameFont.dispose();
			
		}
		
		
		
	}
}
