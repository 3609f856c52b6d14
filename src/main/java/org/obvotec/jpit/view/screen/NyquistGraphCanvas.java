/*
 * Plots frequency-response lines on a draw2d panel that also holds an axis and a line-label
 * legend. createContents builds the panel with the axis and label figures. propertyChange reacts
 * to child add and remove events by creating a FrequencyLineModel and its figure for an added
 * DisplayModel or ConnectionModel, or by removing one. The lines list and the two maps between
 * figures and display models tie those steps together. The remaining setters forward display
 * options to the axis, the label container or the lines in the list.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.editpart.AbstractEditPart;
import org.obvotec.jpit.event.LabelTransformListener;
import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.FrequencyLineModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.tool.control.SystemInputOutputKey;

public class NyquistGraphCanvas extends AbstractGraphCanvas {
    
    public NyquistGraphCanvas(Composite parent) {
        super(parent);
        this.axisModel = new AxisModel(-4.0, 2.0, -2.0, 2.0, 1.0, 1.0, true);
        this.lineLabelModel = new LineLabelModelContainer();
    }

    public void createContents() {
        // Needs editPartFactory set first, since every figure here comes from edit parts that
        // factory creates.
        this.panel = new Panel();
        this.panel.setLayoutManager(new XYLayout());
        
        AbstractEditPart editPart = this.editPartFactory.createEditPart(this.axisModel);
        // The edit part listens to the axis model so axis changes reach the drawn figure.
        this.axisModel.addPropertyChangeListener(editPart);
        IFigure axisFigure = editPart.createFigure();
        
        AbstractEditPart lineNameEditPart = this.editPartFactory.createEditPart(this.lineLabelModel);
        IFigure lineNameFigure = lineNameEditPart.createFigure();
        new LabelTransformListener(lineNameFigure, this.lineLabelModel);
        this.lineLabelModel.addPropertyChangeListener(lineNameEditPart);
        // The label edit part also listens to the axis figure, so changes on that figure reach the
        // legend.
        axisFigure.addPropertyChangeListener(lineNameEditPart);
        
        // draw2d paints children in the order added, so the legend is drawn over the axis.
        this.panel.add(axisFigure);
        this.panel.add(lineNameFigure);
        this.canvas.setContents(this.panel);
    }

    protected void addFigure(DisplayModel displayModel) {
        // The line gets its display model and this canvas's axis, and its edit part listens to it
        // for redraws.
        FrequencyLineModel line = new FrequencyLineModel();
        setDisplayToLine(line, displayModel);
        setAxisToLine(line, this.axisModel);

        AbstractEditPart editPart = this.editPartFactory.createEditPart(line);
        line.addPropertyChangeListener(editPart);
        IFigure figure = editPart.createFigure();

        this.panel.add(figure);
        // The line is recorded in lines for the frequency setters, in the display model's gain
        // list for removal, and in both maps so a model and its figure can be found from either
        // side.
        this.lines.add(line);
        displayModel.addGainLineModel(line);
        this.modelMap.put(figure, displayModel);
        this.figureMap.put(displayModel, figure);
    }
    
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("_add_child")) { //$NON-NLS-1$
            Object model = e.getNewValue();
            // ConnectionModel is checked first and returns early, so it never reaches addFigure's
            // DisplayModel cast.
            if (model instanceof ConnectionModel) {
                addConnectionLine((ConnectionModel) model);
                return;
            }
            addFigure((DisplayModel) model);
            
        } else if (e.getPropertyName().equals("_remove_child")) { //$NON-NLS-1$
            // For a removal the event's new value carries the removed model.
            removeLine((DisplayModel) e.getNewValue());
        }
    }
    
    /**
     * Builds the same line, edit part and figure as addFigure, but for a ConnectionModel.
     */
    private void addConnectionLine(ConnectionModel displayModel) {
        FrequencyLineModel line = new FrequencyLineModel();
        setDisplayToLine(line, displayModel);
        setAxisToLine(line, this.axisModel);

        AbstractEditPart editPart = this.editPartFactory.createEditPart(line);
        line.addPropertyChangeListener(editPart);
        IFigure figure = editPart.createFigure();

        this.panel.add(figure);
        this.lines.add(line);
        displayModel.addGainLineModel(line);
		this.modelMap.put(figure, displayModel);
		this.figureMap.put(displayModel, figure);
    }
    
    private void removeLine(DisplayModel model) {
        // Finds the figure from the model, then the mapped model back from the figure, and drops
        // both map entries.
        IFigure figure = this.figureMap.get(model);
        DisplayModel dispModel = this.modelMap.get(figure);
        this.figureMap.remove(dispModel);
        this.modelMap.remove(figure);
        dispModel = null;
        // Every line in the model's gain list is taken out of lines, so later frequency setters no
        // longer reach it.
        this.lines.removeAll(model.getGainList());
        this.panel.remove(figure);
    }

    /**
     * @param fontSize The fontSize to set.
     */
    public void setFontSize(int fontSize) {
        // Font size goes to the axis, to each child of managerModel, which must be set, and to the
        // legend; getFontSize reads it back only from the axis.
        this.axisModel.setFontSize(fontSize);
        for (DisplayModel model : this.managerModel.getChildren()) {
            model.setFontSize(fontSize);
        }
        this.lineLabelModel.setFontSize(fontSize);
    }
    /**
     * @return Returns the fontSize.
     */
    public int getFontSize() {
        return this.axisModel.getFontSize();
    }

    public void addLineLabel(SystemInputOutputKey key, String name, Color color, boolean visible, int lineWidth) {
        // The label setters below all address an entry by its SystemInputOutputKey in the label
        // container.
        this.lineLabelModel.add(key, name, color, visible, lineWidth);
    }
    /**
     * @param key
     * @return lineNames
     */
    public String getLineName(SystemInputOutputKey key) {
        return this.lineLabelModel.getName(key);
    }

    public void setLineVisible(SystemInputOutputKey key, boolean visible) {
        this.lineLabelModel.setVisible(key, visible);
    }

    public void setLineNameColor(SystemInputOutputKey key, Color color) {
        this.lineLabelModel.setColor(key, color);
    }

    public void setLineWidth(SystemInputOutputKey key, int lineWidth) {
        this.lineLabelModel.setLineWidth(key, lineWidth);
    }

    public void setLineName(SystemInputOutputKey key, String lineNames) {
        this.lineLabelModel.setName(key, lineNames);
    }
    /**
     * 最小周波数の設定
     * @param min
     */
    public void setFrequencyMinimumPower(double min) {
        // Both add paths in this class store only FrequencyLineModel in lines, which this cast
        // depends on; the same holds for the setters below.
        for (LineModel line : this.lines) {
            ((FrequencyLineModel) line).setFrequencyMinimumPower(min);
        }
    }
    /**
     * 最大周波数の設定
     * @param max
     */
    public void setFrequencyMaximumPower(double max) {
        for (LineModel line : this.lines) {
            ((FrequencyLineModel) line).setFrequencyMaximumPower(max);
        }
    }

    public void setDrawingForNegativeFrequency(boolean isDrawing) {
        for (LineModel line : this.lines) {
            ((FrequencyLineModel) line).setDrawingForNegativeFrequency(isDrawing);
        }
    }

    public void setDrawingForPositiveFrequency(boolean isDrawing) {
        // Each drawing flag is set on every current line; a line added later does not inherit it
        // from here.
        for (LineModel line : this.lines) {
            ((FrequencyLineModel) line).setDrawingForPositiveFrequency(isDrawing);
        }
    }

    public void setDrawingUnitCircle(boolean isDrawing) {
        for (LineModel line : this.lines) {
            ((FrequencyLineModel) line).setDrawingUnitCircle(isDrawing);
        }
    }
}
