/*
 * Maps pole-plot models to edit parts. Axis models reuse the Nyquist axis part, line models get a
 * PoleEditPart and label containers the label part. Any other model type throws.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;

/**
 * 極描画エディットパートファクトリ．
 */
public class PoleEditPartFactory implements EditPartFactory {

	/**
	 * 新しいPoleEditPartFactoryを生成します．
	 */
	public PoleEditPartFactory() {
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
			part = new PoleEditPart();
		} else if (model instanceof LineLabelModelContainer) {
			part = new LineLabelEditPart();
		} else {
			throw new UnsupportedOperationException(Messages.getString("NyquistEditPartFactory.0")); //$NON-NLS-1$
		}

		// The model is attached here, so the caller never has to set it separately.
		part.setModel(model);

		return part;
	}
}
