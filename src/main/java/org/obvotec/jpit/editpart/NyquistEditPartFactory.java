/*
 * Maps Nyquist-plot models to edit parts: axis models get a NyquistAxisEditPart, line models a
 * NyquistLineEditPart and label containers a LineLabelEditPart. Any other model type throws.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;

/**
 * ナイキスト線図編集パートファクトリークラス．
 */
public class NyquistEditPartFactory implements EditPartFactory {

	/**
	 * 新しいNyquistEditPartFactory編集パートファクトリを生成します．
	 */
	public NyquistEditPartFactory() {
		// NOP
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public AbstractEditPart createEditPart(Object model) {
		AbstractEditPart part;

		if (model instanceof AxisModel) {
			part = new NyquistAxisEditPart();
		} else if (model instanceof LineModel) {
			part = new NyquistLineEditPart();
		} else if (model instanceof LineLabelModelContainer) {
			part = new LineLabelEditPart();
		} else {
			throw new UnsupportedOperationException(Messages.getString("NyquistEditPartFactory.0")); //$NON-NLS-1$
		}

		// The model is attached before returning because each part's createFigure reads it through
		// getModel.
		part.setModel(model);

		return part;
	}
}
