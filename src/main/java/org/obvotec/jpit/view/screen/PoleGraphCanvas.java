/*
 * Draws an axis and one line per display model on a Draw2D panel that uses an XYLayout. The
 * constructor makes the canvas fill its parent and creates this canvas's own AxisModel.
 * createContents builds the panel, the axis figure and the selection listener, and it must run
 * before any figure is added, since addFigure uses both the panel and the listener. Child add and
 * remove events arrive through propertyChange. The canvas keeps figureMap and modelMap as a
 * two-way lookup between display models and their figures.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.editpart.AbstractEditPart;
import org.obvotec.jpit.event.GraphCanvasSelectionListener;
import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.LineModel;

/**
 * 配置図CanvasのGraphCanvasです。
 *  
 */
public class PoleGraphCanvas extends AbstractGraphCanvas {

    /**
     * コンストラクタです。
     * 
     * @param parent 親
     */
    public PoleGraphCanvas(Composite parent) { 
        super(parent);

        canvas.setLayout(new FillLayout());
        GridData data = new GridData(GridData.FILL_BOTH);
        canvas.setLayoutData(data);
        this.axisModel = new AxisModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void createContents() {
        this.panel = new Panel();
        this.panel.setLayoutManager(new XYLayout());

        AbstractEditPart editPart = this.editPartFactory.createEditPart(this.axisModel);
        // The axis edit part listens to the axis model, so later axis changes such as setFontSize
        // reach the drawn figure.
        this.axisModel.addPropertyChangeListener(editPart);
        IFigure figure = editPart.createFigure();

        this.panel.add(figure);
        this.canvas.setContents(this.panel);
        this.selectionListener = new GraphCanvasSelectionListener(this, this.panel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected void addFigure(DisplayModel displayModel) {
        // Each display model gets a fresh LineModel that takes its display and axis settings
        // before an edit part is made from it.
        LineModel lineModel = new LineModel();
        setDisplayToLine(lineModel, displayModel);
        setAxisToLine(lineModel, this.axisModel);
        this.lines.add(lineModel);
        AbstractEditPart editPart = this.editPartFactory.createEditPart(lineModel);
        lineModel.addPropertyChangeListener(editPart);
        IFigure figure = editPart.createFigure();

        this.selectionListener.addFigure(figure);
        this.panel.add(figure);

        // The line model is linked back into the display model, and both maps are filled so that
        // removeLine can find the figure later.
        displayModel.addLineModel(lineModel);
        this.modelMap.put(figure, displayModel);
        this.figureMap.put(displayModel, figure);
    }

    /**
     * 変更を検知するとこのメソッドが呼び出されます。<br>
     * 子が削除された場合、ＧＲＡＰＨ上からその線を削除します。
     * 
     * @param e イベント
     */
    @Override
	public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("_add_child")) { //$NON-NLS-1$
            Object model = e.getNewValue();
            if (model instanceof ConnectionModel) {
                addFigure((ConnectionModel) model);
            } else {
                // Any other new value is cast to DisplayModel; a value of another type would throw
                // ClassCastException.
                addFigure((DisplayModel) model);
            }

        } else if (e.getPropertyName().equals("_remove_child")) { //$NON-NLS-1$
            // The removed child is read from the event's new value.
            removeLine((DisplayModel) e.getNewValue());

        }
    }

    /**
     * 線を削除します。
     * 
     * @param model ライン
     */
    private void removeLine(DisplayModel model) {
        // The figure is looked up by removing the model's entry, and it then serves as the key for
        // clearing modelMap, the selection listener and the panel.
        IFigure line = this.figureMap.remove(model);
        this.modelMap.remove(line);
        this.selectionListener.removeFigure(line);
        this.panel.remove(line);
    }

    /**
     * 文字サイズを設定します。<br/>
     * <p>
     * 軸と管理下の各モデルの文字サイズを設定する。
     * 
     * @param fontSize フォントサイズ
     */
    public void setFontSize(int fontSize) {
        this.axisModel.setFontSize(fontSize);

        // Only the children of managerModel are updated, together with the axis.
        for (DisplayModel model : this.managerModel.getChildren()) {
            model.setFontSize(fontSize);


        }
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
