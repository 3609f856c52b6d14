/*
 * Maps impulse-response time-chart models to edit parts: axis models get an AxisEditPart, line
 * models an ImpulseLineEditPart and label containers a LineLabelEditPart. It replaces the
 * inherited factory method without calling it.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;

/**
 * インパルス応答編集パートファクトリークラス．
 */
public class ImpalseTimeLineEditPartFactory extends TimeLineEditPartFactory {

	 /**
	  * 新しいImpalseTimeLineEditPartFactoryクラスを生成します．
	  */
	 public ImpalseTimeLineEditPartFactory() {
		 // NOP
	 }

	 /**
	  * {@inheritDoc}
	  */
	 @Override
	 public AbstractEditPart createEditPart(Object model) {
		 AbstractEditPart part = null;
		
		if (model instanceof AxisModel) {
			part = new AxisEditPart();
		} else if (model instanceof LineModel) {
			part = new ImpulseLineEditPart();
		} else if (model instanceof LineLabelModelContainer) {
			part = new LineLabelEditPart();
		} else {
			// Any other model type fails here instead of yielding null, so every model in this
			// chart must pass one of the three tests.
			throw new UnsupportedOperationException(Messages.getString("TimeLineEditPartFactory.0")); //$NON-NLS-1$
		}
		 
		part.setModel(model);

		return part;
	}
}
