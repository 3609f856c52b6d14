/*
 * Drags the feature-point handles of an approximate graph figure and applies the motion to an
 * ApproximateGraphModel. A left press finds which of the figure's ovals holds the pointer and
 * stores its position in index. Each drag converts the pixel delta into a model-space difference
 * through the figure and calls translate for that index. A release calls update, refreshes the
 * display model's expression and, when a view folder is set, shows a message. The event source is
 * cast to ApproximateGraph and PolylineObject.
 */
package org.obvotec.jpit.event;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.obvotec.jpit.model.ApproximateGraphModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.FrequencyFeedbackBrokenLineModel;
import org.obvotec.jpit.view.ApproximateGraph;
import org.obvotec.jpit.view.PolylineObject;
import org.obvotec.jpit.view.screen.ViewFolder;

/**
 * 描画Figureをマウスイベントを検出して移動させるListenerです。
 * @see ApproximateGraph
 */
public class TransformListener extends MouseMotionListener.Stub implements MouseListener{

	/**
	 * null means no drag is active; it is set by a press that hits an oval and cleared on release.
	 */
	private Point last;
	/**
	 * The position of the hit oval in getOvals order; a hit in the third oval gives 2.
	 */
	private int index;
	private ApproximateGraphModel model;
	private DisplayModel displayModel;
	private ViewFolder viewFolder;
	
	/**
	 * Figureの移動によるModelの変化を制御するコンストラクタです。<br>
	 * このコンストラクタでModelとFigureを関連づけます。
	 * @param figure
	 * @param blModel
	 * @param dModel
	 */
	public TransformListener(IFigure figure,ApproximateGraphModel blModel,DisplayModel dModel){
		figure.addMouseListener(this);
		figure.addMouseMotionListener(this);
		this.model = blModel;
		this.displayModel = dModel;
	}
	
	/**
	 * ドラッグ操作に伴う、Model変化を受け取ります。
	 */
	public void mouseDragged(MouseEvent me){
		if (last == null) return;
		Point p = me.getLocation();
		Dimension delta = p.getDifference(last);
		// Updated before the model is moved, so each drag event applies only the movement since
		// the previous one.
		last = p;
		ApproximateGraph line = (ApproximateGraph)me.getSource();
		
		double[] dif = line.getDifference(delta, index);
		model.translate(dif,index);
		// Only this model type pushes its expression on every drag; other models refresh it once,
		// on release.
		if(model instanceof FrequencyFeedbackBrokenLineModel){
			displayModel.setExpressionModel(model.getFeaturePointModel().getModel());
		}
	}
	
	public void mouseDoubleClicked(MouseEvent me) {
		
	}
	
	/**
	 * マウスクリックを検出します。このとき、座標が特徴点の領域になければ実行されません。
	 */
	public void mousePressed(MouseEvent me){
		if(me.button!=1)return;
		// Reset on every left press; if no oval is hit, it ends at the list size, but last stays
		// null and drags are ignored.
		index = 0;
		ApproximateGraph line = (ApproximateGraph)me.getSource();
		List<Rectangle> list = line.getOvals();
        Iterator<Rectangle> it = list.iterator();
        while(it.hasNext()){
        	Rectangle rect = it.next();
        	if(rect.contains(me.x, me.y)){
        		((PolylineObject)line).setSelected(true);
        		last = me.getLocation();
        		me.consume();
        		return;
        	}
        	index++;
        }
	}
	
	/**
	 * ドラッグ終了時、内部データをModelに反映させ、更新を行います。
	 */
	public void mouseReleased(MouseEvent me) {
		// Runs on every release, whether or not the press hit an oval, so update and the
		// expression refresh always happen here.
		last = null;
		PolylineObject line = (PolylineObject)me.getSource();
		line.setSelected(false);
		model.update();
		displayModel.setExpressionModel(model.getFeaturePointModel().getModel());

		if(viewFolder!=null)viewFolder.showMessage(Messages.getString("TransformListener.0"));//$NON-NLS-1$
	}
	
	/**
	 * Replaces the model given to the constructor; later drags and releases act on this one.
	 */
	public void setModel(ApproximateGraphModel apModel){
		this.model = apModel;
	}
	
	public void setViewFolder(ViewFolder folder){
		this.viewFolder = folder;
	}
}
