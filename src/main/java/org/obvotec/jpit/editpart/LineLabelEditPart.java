/*
 * Maintains a LineLabel figure purely from change events. createFigure builds the label without
 * reading the model, so it stays empty until events supply its lines, font size, position, scale
 * and graph rectangle. Each event then ends in a repaint.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;
import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.obvotec.jpit.view.LineLabel;

/**
 * 線ラベル編集パート．
 */
public class LineLabelEditPart extends AbstractEditPart {

	/**
	 * 新しいLineLabelEditPartを生成します．
	 */
	public LineLabelEditPart() {
		// NOP
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public IFigure createFigure() {
		LineLabel lineLabel = new LineLabel();
		this.setFigure(lineLabel);
		return lineLabel;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		LineLabel lineLabel = (LineLabel) this.getFigure();
		String propertyName = e.getPropertyName();

		if (propertyName.equals("_name")) { //$NON-NLS-1$
			// The name, color, visibility and line-width events each carry a whole Map, and each
			// replaces the label's lines through setLines. Each of these events must therefore
			// deliver the full map, not only the changed entry.
			lineLabel.setLines((Map) e.getNewValue());
		} else if (propertyName.equals("_color")) { //$NON-NLS-1$
			lineLabel.setLines((Map) e.getNewValue());
		} else if (propertyName.equals("_font")) { //$NON-NLS-1$
			lineLabel.setFontSize(((Integer) e.getNewValue()).intValue());
		} else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			lineLabel.setLines((Map) e.getNewValue());
		} else if (propertyName.equals("_line_width")) { //$NON-NLS-1$
			lineLabel.setLines((Map) e.getNewValue());
		} else if (propertyName.equals("_move")) { //$NON-NLS-1$
			lineLabel.setPosition((Point) e.getNewValue());
		} else if (propertyName.equals("_scale")) { //$NON-NLS-1$
			lineLabel.setScale((double[]) e.getNewValue());
		} else if (propertyName.equals("_repaint")) { //$NON-NLS-1$
			// The "_repaint" event passes the graph's outline as a PointList, which becomes the
			// label's graph rectangle.
			lineLabel.setGraphRectangle((PointList) e.getNewValue());
		}
		lineLabel.repaint();
	}
}
