/*
 * Draws one Bode plot, either gain or phase, chosen by the type of the model factory. The calls
 * must come in order: setModelFactory creates the axis model, createContents builds the panel and
 * the selection listener, and only then can setManagerModel add the line figures. Children of the
 * manager model become FrequencyLineModel figures. Broken-line approximations are built on request
 * from the factory's feature point and approximate-graph models and are tracked through the base
 * class.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.editpart.AbstractEditPart;
import org.obvotec.jpit.event.GraphCanvasSelectionListener;
import org.obvotec.jpit.event.TransformListener;
import org.obvotec.jpit.model.ApproximateGraphModel;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FeaturePointModel;
import org.obvotec.jpit.model.FrequencyAxisModel;
import org.obvotec.jpit.model.FrequencyBrokenLineModel;
import org.obvotec.jpit.model.FrequencyLineModel;
import org.obvotec.jpit.model.GainModelFactory;
import org.obvotec.jpit.model.ModelFactory;
import org.obvotec.jpit.view.PolylineObject;

/**
 * ボード線図(ゲイン線図または位相線図)を描くグラフCanvasです．<br>
 * ゲインか位相かはモデルファクトリで決まります．
 */
public class BodeGraphCanvas extends AbstractGraphCanvas implements ApproximateGraphDrawable {

	/**
	 * Set by setModelFactory and used by addFigure to choose whether a line is registered as a
	 * gain line or a phase line on the display model.
	 */
	private boolean isGain;

	/**
	 * @param parent 親合成
	 */
	public BodeGraphCanvas(Composite parent) {
		super(parent);
	}

	/**
	 * モデルファクトリを設定し，ゲイン線図か位相線図かに応じた軸を作成します．
	 */
	@Override
	public void setModelFactory(ModelFactory factory) {
		super.setModelFactory(factory);
		// Any factory other than GainModelFactory gives a phase plot with the phase axis.
		this.isGain = factory instanceof GainModelFactory;
		if (this.isGain) {
			this.axisModel = new FrequencyAxisModel(-2, 2, -60, 40, 1, 20, true);
		} else {
			this.axisModel = new FrequencyAxisModel(-2, 2, -270, 90, 1, 45, true);
		}
	}

	@Override
	public void createContents() {
		this.panel = new Panel();
		this.panel.setLayoutManager(new XYLayout());

		// The axis edit part listens to the axis model, so axis changes repaint its figure.
		AbstractEditPart editPart = this.editPartFactory.createEditPart(this.axisModel);
		this.axisModel.addPropertyChangeListener(editPart);
		IFigure figure = editPart.createFigure();
		this.panel.add(figure);

		// addFigure and removeLine use this listener, so children can be handled only after this
		// method has run.
		this.selectionListener = new GraphCanvasSelectionListener(this, this.panel);

		this.canvas.setContents(this.panel);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Only the two child events are handled; any other property name is ignored.
		if (e.getPropertyName().equals("_add_child")) { //$NON-NLS-1$
			addFigure((DisplayModel) e.getNewValue());
		} else if (e.getPropertyName().equals("_remove_child")) { //$NON-NLS-1$
			removeLine((DisplayModel) e.getNewValue());
		}
	}

	/**
	 * 線を加えます．結合モデルの線は近似の対象にしません．
	 */
	@Override
	protected void addFigure(DisplayModel displayModel) {
		// Each display model gets its own new line model, set up from the display model and the
		// current axis.
		FrequencyLineModel lineModel = new FrequencyLineModel();
		setDisplayToLine(lineModel, displayModel);
		setAxisToLine(lineModel, this.axisModel);

		AbstractEditPart editPart = this.editPartFactory.createEditPart(lineModel);
		lineModel.addPropertyChangeListener(editPart);
		IFigure figure = editPart.createFigure();

		// Lines of connection models are drawn but cannot be selected, and they are never
		// approximated.
		if (!(displayModel instanceof ConnectionModel)) {
			this.selectionListener.addFigure(figure);
		}
		this.panel.add(figure);
		this.lines.add(lineModel);
		if (this.isGain) {
			displayModel.addGainLineModel(lineModel);
		} else {
			displayModel.addPhaseLineModel(lineModel);
		}
		this.modelMap.put(figure, displayModel);
		this.figureMap.put(displayModel, figure);
	}

	private void removeLine(DisplayModel displayModel) {
		IFigure figure = this.figureMap.remove(displayModel);
		// A display model that was never added, or was already removed, is ignored.
		if (figure == null) {
			return;
		}
		this.modelMap.remove(figure);
		this.selectionListener.removeFigure(figure);
		this.panel.remove(figure);
	}

	/**
	 * 近似できるすべての線の折れ線近似を描画します．
	 */
	@Override
	public void createApproximateGraph() {
		// Display models without a figure and connection models are skipped.
		for (DisplayModel displayModel : this.managerModel.getChildren()) {
			IFigure figure = this.figureMap.get(displayModel);
			if (figure != null && !(displayModel instanceof ConnectionModel)) {
				createApproximateGraph((PolylineObject) figure);
			}
		}
	}

	@Override
	public void createApproximateGraph(PolylineObject figure) {
		// A figure not shown by this canvas, such as an approximate graph, has no display model
		// and is ignored.
		DisplayModel dispModel = this.modelMap.get(figure);
		if (dispModel == null) {
			return;
		}
		ExpressionModel expModel = dispModel.getExpressionModel();
		FeaturePointModel fpModel;
		ApproximateGraphModel apModel;
		// The factory may signal an expression without a broken-line approximation either by
		// throwing IllegalArgumentException or by returning null. Both cases draw nothing.
		try {
			fpModel = this.modelFactory.createFeaturePointModel(expModel);
			apModel = this.modelFactory.createApproximateGraphModel(expModel);
		} catch (IllegalArgumentException e) {
			return; // 折れ線近似のない伝達関数
		}
		if (fpModel == null || apModel == null) {
			return;
		}

		// The cast requires the factory to return a FrequencyBrokenLineModel for any expression it
		// supports.
		FrequencyBrokenLineModel blModel = (FrequencyBrokenLineModel) apModel;
		// The feature point model is bound to the expression before it is attached to the broken
		// line.
		fpModel.setModel(expModel);
		blModel.setFeaturePointModel(fpModel);
		blModel.setVisible(dispModel.isVisible());
		blModel.setColor(dispModel.getColor());
		blModel.setFontSize(this.axisModel.getFontSize());
		setAxisToLine(blModel, this.axisModel);

		AbstractEditPart editPart = this.editPartFactory.createEditPart(blModel);
		blModel.addPropertyChangeListener(editPart);
		IFigure line = editPart.createFigure();

		TransformListener listener = new TransformListener(line, blModel, dispModel);
		listener.setViewFolder(this.viewFolder);

		// Adding the model to lines makes later range and grid changes reach the approximation as
		// well.
		this.lines.add(blModel);
		dispModel.addLineModel(blModel);
		addApproximateGraph(line, editPart, dispModel);
	}

	@Override
	public void deleteApproximateGraph() {
		// The list is copied because removeApproximateGraph removes entries from
		// approximateGraphList while the loop runs.
		for (IFigure line : new ArrayList<IFigure>(this.approximateGraphList)) {
			removeApproximateGraph(line);
		}
	}

}
