/*
 * Base for parts that pair a model object with a Draw2D figure and react to property events; set
 * the model before createFigure, which subclasses use to store the figure they build.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;

/**
 * グラフのEditPartの抽象クラス
 * 
 */
public abstract class AbstractEditPart implements PropertyChangeListener  {
	private IFigure figure;
	private Object model;

	/**
	 * @return this figure
	 */
	public abstract IFigure createFigure();

	protected IFigure getFigure() {
		return this.figure;
	}

	public void setFigure(IFigure figure) {
		this.figure = figure;
	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

}
