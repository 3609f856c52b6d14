/*
 * Draws regional pole placement lines on a Draw2D panel and adds approximate graphs built from a
 * line's expression. It works like the plain pole canvas, with some additions. Its selection
 * listener is a RegionalPoleGraphCanvasSelectionListener, which is also told about the open-loop
 * ConnectionModel and the manager model. A separate regional ManagerModel can be attached, and its
 * children feed the same addFigure and propertyChange path. Approximate graph figures are kept in
 * approximateGraphList and their models in lines, so deleteApproximateGraph can remove both.
 * changeFigure swaps the figure drawn for a display model while keeping both lookup maps pointing
 * to it.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.editpart.AbstractEditPart;
import org.obvotec.jpit.editpart.CircleRegionalPoleEditPart;
import org.obvotec.jpit.editpart.ConstantRegionalPoleEditPart;
import org.obvotec.jpit.event.RegionalPoleGraphCanvasSelectionListener;
import org.obvotec.jpit.event.TransformListener;
import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FeaturePointModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.model.RegionalPoleApproximateGraphModel;
import org.obvotec.jpit.view.PolylineObject;

/**
 * 領域極配置グラフCanvasのクラスです。<br/>
 *  
 */
public class RegionalPoleGraphCanvas extends AbstractGraphCanvas implements
        ApproximateGraphDrawable {

	/**
	 * The regional model is set through setRegionalModel, which also registers this canvas as its
	 * listener.
	 */
	private ManagerModel regionalModel;
    /**
     * コンストラクタです。
     * 
     * @param parent 親
     */
    public RegionalPoleGraphCanvas(Composite parent) {
        super(parent);
        this.axisModel = new AxisModel();
    }

    /**
     * {@inheritDoc}<br/>
     * 何もしません。
     */
    @Override
	public void createApproximateGraph() { }

    /**
     * {@inheritDoc}
     */
    @Override
	public void createContents() {
        this.panel = new Panel();
        this.panel.setLayoutManager(new XYLayout());

        AbstractEditPart editPart = this.editPartFactory.createEditPart(this.axisModel);

        // オブジェクトに属性値変更の検知を要求する。
        this.axisModel.addPropertyChangeListener(editPart);

        IFigure figure = editPart.createFigure();
        this.panel.add(figure);

        this.canvas.setContents(this.panel);

        // The selection listener is created here, so setViewFolder and propertyChange, which cast
        // it, depend on createContents having run first.
        this.selectionListener = new RegionalPoleGraphCanvasSelectionListener(this,
                this.panel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void deleteApproximateGraph() {
        // 近似グラフがなければ何もしない
        if (this.approximateGraphList.size() == 0) {
            return;
        }

        // The iterator removes each figure from approximateGraphList as the same figure is taken
        // off the panel.
        for (Iterator<IFigure> it = this.approximateGraphList.iterator(); it.hasNext();) {
            IFigure line = it.next();
            it.remove();
            this.panel.remove(line);
        }
        // The matching approximate models are dropped from lines as well, so the panel and lines
        // stay in step.
        this.lines.removeIf(line -> line instanceof RegionalPoleApproximateGraphModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("_add_child")) { //$NON-NLS-1$
            Object model = e.getNewValue();
            // Besides drawing the connection, the selection listener is given it as the open-loop
            // model, together with the current manager model.
            if (model instanceof ConnectionModel) {
                // ConnectionModelが加えられた場合
                addFigure((ConnectionModel) model);
                ((RegionalPoleGraphCanvasSelectionListener) this.selectionListener)
                        .setOpenLoopModel((ConnectionModel) model);
                ((RegionalPoleGraphCanvasSelectionListener) this.selectionListener)
                        .setManagerModel(this.managerModel);
            } else { // DisplayModelが加えられた場合
                addFigure((DisplayModel) model);
            }
        } else if (e.getPropertyName().equals("_remove_child")) { //$NON-NLS-1$
            Object model = e.getNewValue();
            // When a ConnectionModel is removed, the listener's open-loop model is cleared before
            // its figure is removed.
            if (model instanceof ConnectionModel) {
                ((RegionalPoleGraphCanvasSelectionListener) this.selectionListener)
                        .setOpenLoopModel(null);
            }
            removeFiguer((DisplayModel) model);
        }
    }

    /**
     * 線を削除します。
     * 
     * @param model ライン
     */
    private void removeFiguer(DisplayModel model) {
        // The figure is looked up by removing the model's entry, and it then serves as the key for
        // clearing modelMap, the listener and the panel.
        IFigure line = this.figureMap.remove(model);
        this.modelMap.remove(line);
        this.selectionListener.removeFigure(line);
        this.panel.remove(line);
    }

    /**
     * 領域モデルを設定し、その子の線をPanelに加えます。
     *
     * @param regionalModel 領域モデル
     */
	public void setRegionalModel(ManagerModel regionalModel) {
		this.regionalModel = regionalModel;
		// Registering first means that children added to the regional model later arrive through
		// propertyChange, while existing children are drawn by the loop below.
		this.regionalModel.addPropertyChangeListener(this);
		List<DisplayModel> list = regionalModel.getChildren();
		for (Iterator<DisplayModel> it = list.iterator(); it.hasNext();) {
			DisplayModel displayModel = it.next();
			addFigure(displayModel);	
		}	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addFigure(DisplayModel displayModel) {
        LineModel lineModel = new LineModel();
        setDisplayToLine(lineModel, displayModel);
        setAxisToLine(lineModel, this.axisModel);
        this.lines.add(lineModel);
        AbstractEditPart editPart = this.editPartFactory.createEditPart(lineModel);
        lineModel.addPropertyChangeListener(editPart);
        IFigure figure = editPart.createFigure();

        this.selectionListener.addFigure(figure);
        this.panel.add(figure);

        // Circle and constant regional pole edit parts get a back-reference to this canvas.
        if (editPart instanceof CircleRegionalPoleEditPart) {
            ((CircleRegionalPoleEditPart) editPart).setGraphCanvas(this);
        }
        if (editPart instanceof ConstantRegionalPoleEditPart) {
            ((ConstantRegionalPoleEditPart) editPart).setGraphCanvas(this);
        }

        displayModel.addLineModel(lineModel);
        this.modelMap.put(figure, displayModel);
        this.figureMap.put(displayModel, figure);		
	}
    
    /**
     * {@inheritDoc}
     */
    @Override
	public void createApproximateGraph(PolylineObject figure) {
        // The figure must be one registered in modelMap; an unknown figure gives null here, and
        // the next line would then throw NullPointerException.
        DisplayModel dispModel = this.modelMap.get(figure);
        ExpressionModel expModel = dispModel.getExpressionModel();

        FeaturePointModel fpModel = this.modelFactory.createFeaturePointModel(expModel);
        // If the factory gives no feature point model for the expression, no approximation is
        // drawn.
        if(fpModel == null){
            return;
        }

        // The cast expects the factory to return a RegionalPoleApproximateGraphModel for this
        // expression.
        RegionalPoleApproximateGraphModel apModel = (RegionalPoleApproximateGraphModel) this.modelFactory
                .createApproximateGraphModel(expModel);

        fpModel.setModel(expModel);
        apModel.setFeaturePointModel(fpModel);
        // The approximation takes the source line's visibility and color, plus the axis ranges and
        // grid width.
        apModel.setVisible(dispModel.isVisible());
        apModel.setColor(dispModel.getColor());
        apModel.setRanges(this.axisModel.getXRange(), this.axisModel.getYRange());
        apModel.setGridWidth(this.axisModel.getGridWidth());

        // setFeaturePoints is called only after the feature point model, ranges and grid width
        // have all been set.
        apModel.setFeaturePoints();
        AbstractEditPart editPart = this.editPartFactory.createEditPart(apModel);
        apModel.addPropertyChangeListener(editPart);
        IFigure approximateGraph = editPart.createFigure();

        // The TransformListener is given the new figure, the approximate model and the source
        // display model.
        TransformListener listener = new TransformListener(approximateGraph, apModel, dispModel);
        listener.setViewFolder(this.viewFolder);

        // The model, the figure list and the panel are all updated, and deleteApproximateGraph
        // later undoes each of these.
        this.lines.add(apModel);
        this.approximateGraphList.add(approximateGraph);
        this.panel.add(approximateGraph);
    }
    
    /**
     * 線グラフを直線補間線に変更します。<br/>
     * <p>
     * 第１引数の線グラフをＧＲＡＰＨ上から削除し、第２引数の直線補間線をＧＲＡＰＨ
     * 上に加える。
     * 
     * @param oldFigure 変更する線グラフ
     * @param newFigure 加える直線補間線
     */
    public void changeFigure(IFigure oldFigure, IFigure newFigure) {
        this.panel.remove(oldFigure);
        this.selectionListener.removeFigure(oldFigure);

        // The display model is looked up before the old figure's modelMap entry is removed, so the
        // new figure can be mapped to it.
        DisplayModel dispModel = this.modelMap.get(oldFigure);
        this.modelMap.remove(oldFigure);
        this.figureMap.remove(oldFigure);

        this.panel.add(newFigure);
        this.selectionListener.addFigure(newFigure);
        this.modelMap.put(newFigure, dispModel);
        // This put replaces the display model's entry, so figureMap then leads to newFigure.
        this.figureMap.put(dispModel, newFigure);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void setViewFolder(ViewFolder folder) {
        super.setViewFolder(folder);
        ((RegionalPoleGraphCanvasSelectionListener) this.selectionListener).setViewFolder(folder);
    }

    /**
     * 文字サイズを設定します。
     * 
     * @param fontSize 文字サイズ
     */
    public void setFontSize(int fontSize) {
        this.axisModel.setFontSize(fontSize);

        for (DisplayModel model : this.managerModel.getChildren()) {
            model.setFontSize(fontSize);

        }
        // Besides the axis and the managed children, the line label model also gets the new size.
        this.lineLabelModel.setFontSize(fontSize);
    }
    
    /**
     * フォントサイズを返します。
     * 
     * @return フォントサイズ
     */
    public int getFontSize() {
        return this.axisModel.getFontSize();
    }

}
