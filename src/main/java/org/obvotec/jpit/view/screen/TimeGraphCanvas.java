/*
 * Draws time-domain responses on a draw2d panel that holds an axis figure and, when built with
 * createTimeContents, a line-label figure. Property events named "_add_child" and "_remove_child"
 * add and remove line figures. Each added line gets a LineModel with its own edit part, and is
 * recorded in two maps: figure to display model, and display model to figure. Later lookups such
 * as createApproximateGraph depend on these maps. One of the two create methods must run before
 * any child is added, because addFigure needs the panel and the selection listener that they
 * build.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.editpart.AbstractEditPart;
import org.obvotec.jpit.event.GraphCanvasSelectionListener;
import org.obvotec.jpit.event.LabelTransformListener;
import org.obvotec.jpit.event.TransformListener;
import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.ConstraintTotalModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FeaturePointModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.model.LinearExpressionModel;
import org.obvotec.jpit.model.TimeBrokenLineModel;
import org.obvotec.jpit.view.PolylineObject;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;
import org.obvotec.tool.control.SystemInputOutputKey;

public class TimeGraphCanvas extends AbstractGraphCanvas implements ApproximateGraphDrawable {

	/**
	 * @param parent 親合成
	 */
	public TimeGraphCanvas(Composite parent) {
		super(parent);

		// FillLayout lets the canvas contents fill the canvas, while the grab and fill flags make
		// the canvas take all spare room in its parent grid.
		this.canvas.setLayout(new FillLayout());
		GridData canvasLayoutData = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		this.canvas.setLayoutData(canvasLayoutData);
		// Default axis model, used as-is by createContents and overwritten in range and grid by
		// createTimeContents.
		this.axisModel = new AxisModel(0.0, 10.0, 0.0, 3.0, 2.0, 0.3, true);
		this.lineLabelModel = new LineLabelModelContainer();
		this.constraintModel = new ConstraintTotalModel();
	}

	/**
	 * @param xRange 横軸のレンジ
	 * @param yRange 縦軸のレンジ
	 * @param grid X 軸、Y 軸の目盛り間隔
	 */
	public void createTimeContents(double[] xRange, double[] yRange, double[] grid) {
		// Ranges and grid are set before the axis figure is created, so the figure is built from
		// the caller's values and not the defaults.
		this.axisModel.setGridWidth(grid);
		this.axisModel.setXRange(xRange);
		this.axisModel.setYRange(yRange);

		this.panel = new Panel();
		this.panel.setLayoutManager(new XYLayout());

		AbstractEditPart editPart = this.editPartFactory.createEditPart(this.axisModel);
		IFigure axisFigure = editPart.createFigure();
		// The edit part listens to the axis model, so later range, grid or font changes reach the
		// axis figure.
		this.axisModel.addPropertyChangeListener(editPart);

		AbstractEditPart lineNameEditPart = this.editPartFactory.createEditPart(this.lineLabelModel);
		IFigure lineNameFigure = lineNameEditPart.createFigure();
		// The listener object is not stored; only the wiring its constructor makes to the label
		// figure and model remains.
		new LabelTransformListener(lineNameFigure, this.lineLabelModel);
		this.lineLabelModel.addPropertyChangeListener(lineNameEditPart);
		// The label edit part also hears property changes of the axis figure, so the labels can
		// follow changes to the axis.
		axisFigure.addPropertyChangeListener(lineNameEditPart);
		this.panel.add(axisFigure);

		this.selectionListener = new GraphCanvasSelectionListener(this, this.panel);

		// The label figure is added after the axis figure, so draw2d paints it on top of the axis.
		this.panel.add(lineNameFigure);

		this.canvas.setContents(this.panel);
	}

	@Override
	public void createContents() {

		this.panel = new Panel();
		this.panel.setLayoutManager(new XYLayout());

		AbstractEditPart editPart = this.editPartFactory.createEditPart(this.axisModel);
		this.axisModel.addPropertyChangeListener(editPart);
		IFigure figure = editPart.createFigure();
		this.panel.add(figure);

		this.selectionListener = new GraphCanvasSelectionListener(this, this.panel);

		this.canvas.setContents(this.panel);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Any other property name is ignored. For "_remove_child" the removed model is read from
		// getNewValue, not getOldValue.
		if (e.getPropertyName().equals("_add_child")) {
			Object model = e.getNewValue();
			// Connection models get the closed-loop step line. Every other new value is cast to
			// DisplayModel and fails with ClassCastException if it is not one.
			if (model instanceof ConnectionModel)
				this.addStepLine((ConnectionModel) model);
			else
				this.addFigure((DisplayModel) model);
		} else if (e.getPropertyName().equals("_remove_child")) {
			this.removeLine((DisplayModel) e.getNewValue());
		}
	}

	@Override
	protected void addFigure(DisplayModel displayModel) {
		LineModel lineModel = new LineModel();
		this.setDisplayToLine(lineModel, displayModel);
		this.setAxisToLine(lineModel, this.axisModel);

		AbstractEditPart editPart = this.editPartFactory.createEditPart(lineModel);
		lineModel.addPropertyChangeListener(editPart);

		IFigure figure = editPart.createFigure();
		this.selectionListener.addFigure(figure);
		this.panel.add(figure);
		this.lines.add(lineModel);
		displayModel.addLineModel(lineModel);

		this.modelMap.put(figure, displayModel);
		this.figureMap.put(displayModel, figure);

		// The label container is keyed by the expression's input/output key. The entry is made
		// visible and given the line's colour, so the legend matches the drawn line.
		SystemInputOutputKey systemInputOutputKey = displayModel.getExpressionModel().getSystemInputOutputKey();
		this.lineLabelModel.add(systemInputOutputKey);
		this.lineLabelModel.setVisible(systemInputOutputKey, true);
		this.lineLabelModel.setColor(systemInputOutputKey, lineModel.getColor());
	}

	private void addStepLine(ConnectionModel displayModel) {
		// Gain-1 system built from the constant polynomial 1.0; it supplies the "1" in 1+G.
		final DoubleLinearSystem unitSystem = DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(1.0));

		// 結合が更新されても G/(1+G) を描く
		LineModel lineModel = new LineModel() {
			@Override
			public void setExpressionModel(ExpressionModel model) {
				DoubleLinearSystem system = model.getLinearSystem();
				// Every expression set on this line is replaced by G·(1+G)⁻¹. For example, G = 1/s
				// gives (1/s)/(1+1/s) = 1/(s+1). The override exists before setDisplayToLine runs,
				// so an expression set through that call is converted too.
				super.setExpressionModel(new LinearExpressionModel(system.multiply(system.add(unitSystem).inverse())));
			}
		};
		this.setDisplayToLine(lineModel, displayModel);
		this.setAxisToLine(lineModel, this.axisModel);

		AbstractEditPart editPart = this.editPartFactory.createEditPart(lineModel);
		lineModel.addPropertyChangeListener(editPart);

		IFigure figure = editPart.createFigure();
		// Unlike addFigure, the step line is not registered with the selection listener and adds
		// no line-label entry.
		this.panel.add(figure);
		this.lines.add(lineModel);
		displayModel.addLineModel(lineModel);
		this.modelMap.put(figure, displayModel);
		this.figureMap.put(displayModel, figure);
	}

	private void removeLine(DisplayModel model) {
		IFigure line = this.figureMap.get(model);
		// Only the figure leaves the panel; the map entries, the lines list and any label entry
		// stay.
		this.panel.remove(line);
	}

	public void setLineWidth(int lineWidth) {
		// Sets the width on every display model managed by managerModel, which presumably passes
		// it on to their line models.
		List<DisplayModel> list = this.managerModel.getChildren();
		Iterator<DisplayModel> it = list.iterator();
		while (it.hasNext()) {
			DisplayModel model = it.next();
			model.setLineWidth(lineWidth);
		}
	}

	public void setAxisLineWidth(int axisLineWidth) {
		this.axisModel.setLineWidth(axisLineWidth);
	}

	public void setFontSize(int fontSize) {
		this.axisModel.setFontSize(fontSize);
		List<DisplayModel> list = this.managerModel.getChildren();
		for (DisplayModel model : list) {
			model.setFontSize(fontSize);
		}

		this.lineLabelModel.setFontSize(fontSize);
	}

	public void setLineWidth(SystemInputOutputKey key, int lineWidth) {
		// Changes only the legend entry for this key, not the drawn line.
		this.lineLabelModel.setLineWidth(key, lineWidth);
	}

	public void setLineName(String[] lineNames) {
		for (int i = 0; i < lineNames.length; i++) {
			// Name i goes to the key built from (i, 0), so only keys whose second part is 0 can be
			// named here.
			SystemInputOutputKey key = new SystemInputOutputKey(i, 0);
			this.lineLabelModel.setName(key, lineNames[i]);
		}
	}

	public void setScale(double[] scale) {
		this.lineLabelModel.setScale(scale);
	}

	@Override
	public void createApproximateGraph() {

	}

	@Override
	public void createApproximateGraph(final PolylineObject figure) {
		// Returns without drawing anything when there is no model factory, or when the factory
		// yields no feature-point model for the expression.
		if (this.modelFactory == null) {
			return;
		}
		final DisplayModel dispModel = this.modelMap.get(figure);
		final ExpressionModel expModel = dispModel.getExpressionModel();
		final FeaturePointModel fpModel = this.modelFactory.createFeaturePointModel(expModel);
		if (fpModel == null) {
			return;
		}

		// The cast requires the factory to return a TimeBrokenLineModel for this expression.
		final TimeBrokenLineModel blModel = (TimeBrokenLineModel) this.modelFactory.createApproximateGraphModel(expModel);
		fpModel.setModel(expModel);

		// The feature-point model is attached before setFeaturePoints, which reads from it.
		blModel.setFeaturePointModel(fpModel);
		blModel.setFeaturePoints();
		// Visibility and colour come from the source line, and font, ranges and grid come from the
		// axis, so the approximation overlays its line on the same scale.
		blModel.setVisible(dispModel.isVisible());
		blModel.setColor(dispModel.getColor());
		blModel.setFontSize(this.axisModel.getFontSize());
		blModel.setRanges(this.axisModel.getXRange(), this.axisModel.getYRange());
		blModel.setGridWidth(this.axisModel.getGridWidth());

		AbstractEditPart editPart = this.editPartFactory.createEditPart(blModel);
		blModel.addPropertyChangeListener(editPart);

		IFigure line = editPart.createFigure();

		TransformListener listener = new TransformListener(line, blModel, dispModel);
		// The transform listener receives the view folder, giving it a place to report to.
		listener.setViewFolder(this.viewFolder);

		this.lines.add(blModel);
		dispModel.addLineModel(blModel);
		addApproximateGraph(line, editPart, dispModel);

	}

	@Override
	public void deleteApproximateGraph() {
		if (this.approximateGraphList.size() == 0)
			return;

		Iterator<IFigure> it = this.approximateGraphList.iterator();
		while (it.hasNext()) {
			IFigure figure = it.next();
			DisplayModel dispModel = this.modelMap.get(figure);
			this.figureMap.remove(dispModel);
			this.modelMap.remove(figure);
			// The iterator's own remove is used so the list can shrink while it is being walked.
			// Both map entries are dropped first so no lookup still finds the deleted figure.
			it.remove();
			removeApproximateGraph(figure);

		}
	}

	public void setAp(double ap) {
		// Each constraint setter updates the constraint model and then redraws the canvas so the
		// change shows at once.
		this.constraintModel.setAp(ap);
		this.canvas.redraw();
	}

	public void setTs(double ts) {
		this.constraintModel.setTs(ts);
		this.canvas.redraw();
	}

	public void setSb(double sb) {
		this.constraintModel.setSb(sb);
		this.canvas.redraw();
	}

	public void setTd(double td) {
		this.constraintModel.setTd(td);
		this.canvas.redraw();
	}

}
