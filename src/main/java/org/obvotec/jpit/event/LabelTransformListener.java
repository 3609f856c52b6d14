/*
 * Lets a line label be dragged with the left button. A press inside the label's area stores the
 * offset between the pointer and the label's position. Each drag then sets the model position to
 * the pointer minus that offset, and the release hands the final position to the label to
 * recompute its margin scale. A non-null lastPoint marks an active drag, so drags and releases
 * without an accepted press are ignored.
 */
package org.obvotec.jpit.event;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Point;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.view.LineLabel;

/**
 * 描画Figureの移動をマウスイベントを検出して行うListenerです。
 * @see LineLabel
 * @see LineLabelModelContainer
 */
public class LabelTransformListener extends MouseMotionListener.Stub implements MouseListener{

	/**
	 * Only its null state is read: it is set by an accepted press and cleared on release.
	 */
	private Point lastPoint;
	/**
	 * For example, a press at (50,40) on a label at (45,30) gives (5,10), and a drag to (80,60)
	 * then places the label at (75,50).
	 */
	private Point pointMargine;
	private LineLabelModelContainer lineNameModel;
	
	/**
	 * リスナを設定するコンストラクタです。
	 * @param figure
	 * @param lineNameModel
	 */
	public LabelTransformListener(IFigure figure,LineLabelModelContainer lineNameModel) {
		figure.addMouseMotionListener(this);
		figure.addMouseListener(this);
		
		this.lineNameModel = lineNameModel;
	}
	
	public void mouseDragged(MouseEvent e){
		if(this.lastPoint==null) return;
		Point p = e.getLocation();
        lastPoint = p;
        this.lineNameModel.setPosition(new Point(p.x - pointMargine.x,p.y - pointMargine.y));
	}
	
	public void mouseDoubleClicked(MouseEvent me) {
		
	}

	public void mousePressed(MouseEvent event){
		if(event.button!=1)return;
		Point p = event.getLocation();
        LineLabel lineLabel = (LineLabel)event.getSource();
        
        if(lineLabel.getArea().contains(p)){
        	Point startPoint = lineLabel.getPosition();
        	pointMargine = new Point(p.x - startPoint.x,p.y - startPoint.y);
        	this.lastPoint = p;
        	// Consumed so that other listeners on the figure do not also handle the press that
        	// starts the drag.
        	event.consume();
        }
	}

	public void mouseReleased(MouseEvent e) {
		if(this.lastPoint==null) return;
		this.lastPoint = null;
		LineLabel lineName = (LineLabel)e.getSource();
		lineName.calculateLabelMargineScale(e.x - pointMargine.x, e.y - pointMargine.y);
	}
}
