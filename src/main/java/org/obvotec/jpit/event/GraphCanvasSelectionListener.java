/*
 * Tracks a list of registered figures and reacts to left-button double-clicks on the panel it
 * registers itself with. While nothing is selected, the first registered figure that contains the
 * click point becomes selected and marked as selected, and the canvas is asked to build an
 * approximate graph for it. While a figure is selected, a double-click outside it clears the
 * selection and asks the canvas to delete that graph. Registered figures are cast to
 * PolylineObject and the canvas to ApproximateGraphDrawable.
 */
package org.obvotec.jpit.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.Panel;
import org.obvotec.jpit.view.PolylineObject;
import org.obvotec.jpit.view.screen.ApproximateGraphDrawable;
import org.obvotec.jpit.view.screen.GraphCanvas;

/**
 * イベントのうち、マウスイベントを検出し、描画Figureを選択し、展開処理を行うリスナです。
 * @see MouseListener
 * @see PolylineObject 
 */
public class GraphCanvasSelectionListener extends MouseListener.Stub{

	/**
	 * Checked in insertion order, so the first figure containing the point wins when figures
	 * overlap.
	 */
	private List<IFigure> figureList = new ArrayList<IFigure>();
	
	/**
	 * null means nothing is selected; while it is set, double-clicks only test whether the pointer
	 * left this figure.
	 */
	private PolylineObject selectedFigure;
	protected GraphCanvas canvas;
	
	/**
	 * このリスナをフィギュアに登録するコンストラクタです。
	 * @param canvas
	 * @param panel
	 */
	public GraphCanvasSelectionListener(GraphCanvas canvas,Panel panel) {
		panel.addMouseListener(this);
		this.canvas = canvas;
	}
	
	/**
	 * 管理するフィギュアを登録します。
	 * @param figure
	 */
	public void addFigure(IFigure figure){
		figureList.add(figure);
	}
	
	/**
	 * 管理するフィギュアを削除します。
	 * @param figure
	 */
	public void removeFigure(IFigure figure){
		figureList.remove(figure);
	}
	
	/**
	 * ダブルクリックされたフィギュアを選択して近似グラフを生成し、選択中のフィギュア外がダブルクリックされると選択を解除します。
	 */
	public void mouseDoubleClicked(MouseEvent e){
		if(e.button == 1){
			if(selectedFigure == null){
				Iterator<IFigure> it = figureList.iterator();
				while(it.hasNext()){
					PolylineObject figure = (PolylineObject)it.next();
					if(figure.containsPoint(e.x, e.y)){
						selectedFigure = figure;
						selectedFigure.setSelected(true);
						((ApproximateGraphDrawable)canvas).createApproximateGraph(figure);
						return;
					}
				}
			}else {
				// A double-click inside the selected figure does nothing, so its approximate graph
				// stays.
				if(!selectedFigure.containsPoint(e.x, e.y)){
					selectedFigure.setSelected(false);
					selectedFigure = null;
					((ApproximateGraphDrawable)canvas).deleteApproximateGraph();
					return;
				}
			}
		}
	}

}
