/*
 * Base for graph canvases that draw an axis model and line models as draw2d figures on a Panel
 * inside a FigureCanvas. Subclasses build the panel and axis in createContents and turn each
 * DisplayModel of the manager model into a line figure in addFigure. The maps link display models
 * and figures in both directions. The lines list collects every line model, so range and grid
 * changes reach all of them. Approximate broken-line graphs are tracked separately, with their
 * edit parts, so they can be removed later.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.editpart.AbstractEditPart;
import org.obvotec.jpit.editpart.EditPartFactory;
import org.obvotec.jpit.event.GraphCanvasSelectionListener;
import org.obvotec.jpit.model.AbstractModel;
import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.ConstraintTotalModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.model.ModelFactory;

/**
 * グラフCanvasの原型となるクラス．<br>
 * 軸モデル，線モデルとそれらの図形を管理します．
 */
public abstract class AbstractGraphCanvas implements GraphCanvas, PropertyChangeListener {

	protected FigureCanvas canvas;
	protected Panel panel;
	protected AxisModel axisModel;
	protected LineLabelModelContainer lineLabelModel = new LineLabelModelContainer();
	protected ConstraintTotalModel constraintModel;
	protected EditPartFactory editPartFactory;
	protected ModelFactory modelFactory;
	/**
	 * figureMap and modelMap are kept as inverses of each other, so an entry added to one must
	 * also be added to the other.
	 */
	protected Map<DisplayModel, IFigure> figureMap = new HashMap<DisplayModel, IFigure>();
	protected Map<IFigure, DisplayModel> modelMap = new HashMap<IFigure, DisplayModel>();
	/**
	 * Holds both the plain line models and the approximate ones, and the setXRange, setYRange and
	 * setGridWidth methods walk this list.
	 */
	protected List<LineModel> lines = new ArrayList<LineModel>();
	protected List<IFigure> approximateGraphList = new ArrayList<IFigure>();
	/**
	 * A key present here marks an approximate graph as still shown, and the listener registered in
	 * addApproximateGraph checks this.
	 */
	private Map<IFigure, AbstractEditPart> approximateParts = new HashMap<IFigure, AbstractEditPart>();
	protected GraphCanvasSelectionListener selectionListener;
	protected ManagerModel managerModel;
	protected ViewFolder viewFolder;

	/**
	 * 親の上にグラフを描くCanvasを作成します．<br>
	 * 親にはグラフと制御部を縦に並べるレイアウトを設定します．
	 * 
	 * @param parent 親
	 */
	public AbstractGraphCanvas(Composite parent) {
		// The parent gets a GridLayout, and the canvas fills both directions of its cell.
		parent.setLayout(new GridLayout());
		this.canvas = new FigureCanvas(parent);
		this.canvas.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	/**
	 * グラフの内容(軸など)を作成します．
	 */
	public abstract void createContents();

	/**
	 * 表示モデルの線をPanelに加えます．
	 * 
	 * @param displayModel 表示モデル
	 */
	protected abstract void addFigure(DisplayModel displayModel);

	/**
	 * 管理モデルを設定し，すでにある子の線をPanelに加えます．
	 * 
	 * @param model 管理モデル
	 */
	public void setManagerModel(ManagerModel model) {
		this.managerModel = model;
		// The listener is registered before the existing children are replayed, so children added
		// later arrive through the same propertyChange path.
		model.addPropertyChangeListener(this);
		// Each existing child is sent as a synthetic "_add_child" event. The children are copied
		// first so that handling an event cannot change the list being walked. In subclasses this
		// path uses the panel, so createContents must already have run.
		for (DisplayModel child : new ArrayList<DisplayModel>(model.getChildren())) {
			propertyChange(new PropertyChangeEvent(model, "_add_child", null, child)); //$NON-NLS-1$
		}
	}

	public void setViewFolder(ViewFolder folder) {
		this.viewFolder = folder;
	}

	public void setEditPartFactory(EditPartFactory factory) {
		this.editPartFactory = factory;
	}

	public void setModelFactory(ModelFactory factory) {
		this.modelFactory = factory;
	}

	public GraphCanvasSelectionListener getSelectionListener() {
		return this.selectionListener;
	}

	/**
	 * 表示モデルの式，表示状態，色を線モデルに設定します．
	 */
	protected void setDisplayToLine(LineModel lineModel, DisplayModel displayModel) {
		lineModel.setExpressionModel(displayModel.getExpressionModel());
		lineModel.setVisible(displayModel.isVisible());
		lineModel.setColor(displayModel.getColor());
	}

	/**
	 * 軸モデルの範囲と目盛り間隔を線モデルに設定します．
	 */
	protected void setAxisToLine(LineModel lineModel, AxisModel axis) {
		lineModel.setRanges(axis.getXRange(), axis.getYRange());
		lineModel.setGridWidth(axis.getGridWidth());
	}

	/**
	 * 表示モデルの近似グラフをPanelに加えます．<br>
	 * 表示モデルの伝達関数の種類が変わると，その近似グラフは取り除かれます．
	 * 
	 * @param line 近似グラフ
	 * @param editPart 近似グラフのEditPart
	 * @param displayModel 近似した表示モデル
	 */
	protected void addApproximateGraph(final IFigure line, AbstractEditPart editPart, final DisplayModel displayModel) {
		// The expression's class is recorded now. Later expression changes of the same class keep
		// the graph, and a change to a different class removes it.
		final Class<?> type = displayModel.getExpressionModel().getClass();
		displayModel.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				// If the graph was already removed elsewhere, for example by
				// deleteApproximateGraph, the listener just unregisters itself on the next event.
				if (!AbstractGraphCanvas.this.approximateParts.containsKey(line)) {
					displayModel.removePropertyChangeListener(this);
				} else if (e.getPropertyName().equals(displayModel.P_DISP_EXPRESSION)
						&& displayModel.getExpressionModel().getClass() != type) {
					removeApproximateGraph(line);
					displayModel.removePropertyChangeListener(this);
				}
			}
		});
		this.approximateParts.put(line, editPart);
		this.approximateGraphList.add(line);
		this.panel.add(line);
	}

	/**
	 * 近似グラフをPanelから取り除き，そのモデルの変更を受け取らないようにします．
	 * 
	 * @param line 近似グラフ
	 */
	protected void removeApproximateGraph(IFigure line) {
		// The line must have been added through addApproximateGraph and not yet removed, because
		// its edit part is taken from this map.
		AbstractEditPart editPart = this.approximateParts.remove(line);
		((AbstractModel) editPart.getModel()).removePropertyChangeListener(editPart);
		// Removing the model from lines stops later range and grid changes from reaching the
		// removed graph.
		this.lines.remove(editPart.getModel());
		this.approximateGraphList.remove(line);
		this.panel.remove(line);
	}

	@Override
	public double getAxisXMin() {
		// The axis getters and setters all delegate to axisModel, which the subclass must have
		// created first.
		return this.axisModel.getXMin();
	}

	@Override
	public double getAxisXMax() {
		return this.axisModel.getXMax();
	}

	@Override
	public double getAxisYMin() {
		return this.axisModel.getYMin();
	}

	@Override
	public double getAxisYMax() {
		return this.axisModel.getYMax();
	}

	@Override
	public double getAxisXGridWidth() {
		return this.axisModel.getXGridWidth();
	}

	@Override
	public double getAxisYGridWidth() {
		return this.axisModel.getYGridWidth();
	}

	@Override
	public void setAxisXRange(double min, double max) {
		this.axisModel.setXRange(min, max);
	}

	@Override
	public void setAxisYRange(double min, double max) {
		this.axisModel.setYRange(min, max);
	}

	@Override
	public void setAxisGridWidth(double xGrid, double yGrid) {
		this.axisModel.setGridWidth(xGrid, yGrid);
	}

	@Override
	public void setXRange(double min, double max) {
		// The range is applied to every line model, including approximate ones, but not to the
		// axis model. setAxisXRange handles the axis.
		for (LineModel line : this.lines) {
			line.setXRange(min, max);
		}
	}

	@Override
	public void setYRange(double min, double max) {
		for (LineModel line : this.lines) {
			line.setYRange(min, max);
		}
	}

	@Override
	public void setGridWidth(double xGrid, double yGrid) {
		for (LineModel line : this.lines) {
			line.setGridWidth(new double[] { xGrid, yGrid });
		}
	}

	@Override
	public void setMenu(MenuManager menuManager) {
		// 右ボタンを押したときに作られるので，その場で開きます．
		menuManager.createContextMenu(this.canvas).setVisible(true);
	}

}
